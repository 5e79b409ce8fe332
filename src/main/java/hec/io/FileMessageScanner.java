/*
 * All the work happens in the constructor. It gets the remote file manager from the manager's
 * workspace, and it opens the named file, or creates it when opening returns null. It then reads
 * the file line by line and tests each line against every filter in list order, so a line matching
 * several filters is reported once per match. An RMI failure, a missing file or a read error is
 * printed to standard output and ends the constructor early.
 */
package hec.io;

import hec.csinterface.RmiFileManager;
import hec.lang.UserId;
import hec.model.Manager;
import hec.rmi.csinterface.RmiWorkspace;

import java.io.BufferedReader;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * Opens a file and passes each line that starts with a filter's word to the
 * manager as an error, warning or plain message, depending on the filter's type.
 */
public class FileMessageScanner {
  private Identifier fileId;
  private Identifier fileHandle;
  private String currentWord;
  private String pendingLine;
  private RmiFileManager fileManager;
  private List filters;
  private MessageFilter currentFilter;
  private int currentType;
  /**
   * Type codes compared with MessageFilter.getType(); a filter with any other type can match a
   * line but prints nothing.
   */
  private static int TYPE_ERROR   = 0;
  private static int TYPE_WARNING = 1;
  private static int TYPE_INFO    = 2;

  public FileMessageScanner(String fileName, Manager manager, List filters) {
    try {
      fileManager = ((RmiWorkspace)manager.getWorkspace().getRemote()).getFileManager();
    }
    catch (RemoteException re) {
      System.out.println("RMI Error getting file manager "+fileName+" Error:"+re);
      return;
    }
    fileId = new Identifier(fileName);
    try {
      fileHandle = fileManager.openFile(UserId.getUserId(), fileId);
      if (fileHandle == null) {
        // A null handle from openFile sends the request to newFile instead, so the file is created
        // when it is not there.
        fileHandle = fileManager.newFile(UserId.getUserId(), fileId);
      }
    }
    catch (RemoteException re) {
      System.out.println("RMI Error opening file "+fileId.getPath()+" Error:"+re);
      return;
    }
    BufferedReader buffy = null;
    try {
      HecFile f = fileHandle.getFile();
      if (f == null) {
        System.out.println(f);
        System.out.println("Failed to get file for "+fileId.getPath());
        return;
      }
      buffy = f.getBufferedReader();
      String s;
      while ((s = buffy.readLine()) != null) {
        for (int filterIndex=0; filterIndex<filters.size(); ++filterIndex) {
          currentWord = ((MessageFilter)filters.get(filterIndex)).getWord();
          currentType = ((MessageFilter)filters.get(filterIndex)).getType();
          // Prefix match only; the word must start the line exactly, with case kept.
          if (s.startsWith(currentWord)) {
            if (currentType == TYPE_ERROR) {
              manager.printErrorMessage(s);
            }
            else if (currentType == TYPE_WARNING) {
              manager.printWarningMessage(s);
            }
            else if (currentType == TYPE_INFO) {
              manager.printMessage(s);
            }
          }
        }
      }
    }
    catch (IOException ioe) {
      System.out.println("IOError reading file "+fileId.getPath()+" Error:"+ioe);
    }
    finally {
      // Closes the reader whether reading finished or failed; an error while closing is ignored.
      if (buffy != null) {
        try {
          buffy.close();
        }
        catch (IOException ioe) {
        }
      }
    }
  }
}
