/*
 * Adapts the FileOpener calls to a remote RmiFileManager, sending the user name given at
 * construction with the open, create and list requests. Lock and unlock send only the identifier
 * and lock details. Every RemoteException is caught and printed to standard output, and the call
 * then returns null or false. Callers must therefore treat null or false as failure, not as an
 * empty result. The write flag of openFile is not used.
 */
package hec.io;

import hec.appInterface.FileOpener;
import hec.csinterface.RmiFileManager;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Vector;

public class FileManagerOpener implements FileOpener, Serializable {
  
	private static final long serialVersionUID = 2841817484931239336L;

	public FileManagerOpener( RmiFileManager manager, String user ) {
    _fileManager = manager;
    _user = user;
  }

  @Override
  public Identifier openFile( Identifier id, boolean write ) {
    Identifier linkID = null;

    try {
      // The identifier returned by the remote manager is given back as is, and is null if the call
      // failed.
      linkID = _fileManager.openFile( _user, id );
    }
    catch ( RemoteException e ) {
      System.out.println( "Error opening file: " + id.getPath() + " Error: " + e.getMessage() );
    }

    // direcly use link id
    return linkID;
  }

  @Override
  public Identifier createFile( Identifier fileID ) {
    Identifier id = null;
    
      try {
        id = _fileManager.newFile( _user, fileID );
      }
      catch ( RemoteException ex ) {
        System.out.println( "Error creating file: " + fileID.getPath() + " Error: " + ex.getMessage() );
      }

   return id;
    
  }

  @Override
  public boolean lockFile( Identifier id, FileLock lockInfo ) {
    boolean locked = false;

    try {
      // The user name is not sent, so the lock is judged only by the identifier and lockInfo.
      locked = _fileManager.lockFile( id, lockInfo );
    }
    catch ( RemoteException e ) {
      System.out.println( "Error locking file: " + id.getPath() + " Error:" + e.getMessage() );
    }

    return locked;
  }

  @Override
  public boolean unlockFile( Identifier id, FileLock lockInfo ) {
    boolean unlocked = false;

    try {
      unlocked = _fileManager.unlockFile( id, lockInfo );
    }
    catch ( RemoteException e ) {
      System.out.println( "Error unlocking file: " + id.getPath() + " Error: " + e.getMessage() );
    }

    return unlocked;
  }

  @Override
  public List getFileList( String dirPath, String dirName ) {
    Vector folderIDList = null;

    try {
      // The returned Vector stands in for the List, and is null rather than empty when the remote
      // call fails.
      folderIDList = _fileManager.getRemoteFileIDList( _user, dirPath, dirName );
    }
    catch ( RemoteException e ) {
      System.out.println( "Error getting file list for " + dirPath + " Error: " + e.getMessage() );
    }

    return folderIDList;
  }

  @Override
  public List getDriveList() {
    Vector driveIDList = null;

    try {
      driveIDList = _fileManager.getRemoteDriveIDList( _user );
    }
    catch ( RemoteException e ) {
      System.out.println( "Error getting drive list. Error: " + e.getMessage() );
    }

    return driveIDList;
  }

  public RmiFileManager getRmiFileManager() {
    return _fileManager;
  }

  // data members
  private RmiFileManager _fileManager;

  private String         _user;

}
