package hec.csinterface;

import hec.io.FileLock;
import hec.io.Identifier;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Remote file manager: opens, creates, lists, locks and deletes files on the server.
 */
public interface RmiFileManager extends Remote {
    /**
     * @return the server's identifier of an existing file, or null if there is none.
     */
    Identifier openFile(String user, Identifier id) throws RemoteException;

    /**
     * Creates the file, or the folder when the path ends with "/".
     */
    Identifier newFile(String user, Identifier id) throws RemoteException;

    boolean lockFile(Identifier id, FileLock lock) throws RemoteException;

    boolean unlockFile(Identifier id, FileLock lock) throws RemoteException;

    /**
     * Identifiers of the files and folders in dirPath (dirName is the folder shown).
     */
    Vector getRemoteFileIDList(String user, String dirPath, String dirName) throws RemoteException;

    /**
     * Identifiers of the server's drives (file-system roots).
     */
    Vector getRemoteDriveIDList(String user) throws RemoteException;

    boolean fileExists(String path) throws RemoteException;

    boolean deleteFile(String path) throws RemoteException;
}
