package hec.io;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * <p>Installs a thread that checks the files registered with the
 * <code>FileWatcher</code> object. If a registered FileListener detects
 * that the file has been modified, the FileListener's fileChanged
 * method will be called. FileListeners are ref'ed with WeakReferences,
 * so the listener will eventually be removed from the list
 * of listeners when the object is gargage collected.</p>
 *
 */
public class FileWatcher {
  private Timer timer;
  private Map watchedFiles = new HashMap();

  /**
   * Creates a FileWatcher with a polling rate.
   * @param updateTime update rate in ms
   */
  public FileWatcher(long updateTime) {
    // A daemon timer, so it does not keep the JVM running; the first check runs at once, then
    // every updateTime ms, which must be positive.
    this.timer = new Timer(true);
    timer.schedule(new FileChangeChecker(this, null), 0, updateTime);
  }

  /**
   * A cancelled Timer cannot take new tasks, so this watcher cannot be restarted.
   */
  public void stop() {
    timer.cancel();
  }

  /**
   * adds a file to the watcher. If this file is already being watched,
   * the FileLister is added to the list of listeners for the file.
   *
   * @param file the file to watch
   * @param listener the listener to receive change events
   */
  public void addFile(File file,
                      FileListener listener) {
    // The time is taken at registration, so only later changes are reported; a missing file stores
    // -1, so its creation counts as a change.
    FileWatchEntry entry = (FileWatchEntry) watchedFiles.get(file);
    if(null == entry) {
      long modTime = -1L;
      if(file.exists()) {
        modTime = file.lastModified();
      }
      entry = new FileWatchEntry(listener, modTime);
      synchronized(timer) {
        synchronized(watchedFiles) {
          watchedFiles.put(file, entry);
        }
      }
    } else {
        // The same listener added twice is held twice and notified twice.
        List listeners = entry.listeners;
        synchronized(timer) {
          listeners.add(new WeakReference(listener));
        }
    }
  }

  /**
   * Updates the last modified time for a file entry.
   * Should be called if we are keeping a cache for the file.
   * By setting it to something in the future, we are preventing
   * the listeners from being called.
   *
   * @param file the file to peform the update to
   * @param modTime the new last modified time value
   */
  public void updateLastModified(File file, long modTime){
    FileWatchEntry entry = (FileWatchEntry) watchedFiles.get(file);
    // Has no effect for a file that is not being watched.
    if(null != entry) {
      entry.setModTime(modTime);
    }
  }

  /**
   * removes the file from the watcher.  removes all registered
   * listeners.
   *
   * @param file the file to remove
   */
  public void removeFile(File file) {
    synchronized(timer) {
      synchronized(watchedFiles) {
        watchedFiles.remove(file);
      }
    }
  }

  /**
   * checks to see if the watcher is watching the specified file
   *
   * @param file
   * @return true if it is being watched, false otherwise
   */
  public boolean contains(File file) {
    return watchedFiles.containsKey(file);
  }

  /**
   * removes the FileListener from the list of listeners for the
   * file. If that was the last listener for the file, the file
   * will be removed from the list of files being watched.
   *
   * @param file the file which the listener is listening to
   * @param listener the listener to remove
   */
  public void removeListener(File file, FileListener listener) {
    FileWatchEntry entry = (FileWatchEntry) watchedFiles.get(file);
    if(null == entry) {
      return;
    }
    synchronized(timer) {
      for(Iterator i = entry.listeners.iterator(); i.hasNext();) {
        WeakReference ref = (WeakReference)i.next();
        // Matches by identity, and only the first matching reference is removed.
        if(((FileListener)ref.get()) == listener) {
          i.remove();
          break;
        }
      }
      // Cleared weak references still count toward the size until FileChangeChecker prunes them.
      if(0 == entry.listeners.size()) {
        synchronized(watchedFiles) {
          watchedFiles.remove(file);
        }
      }
    }
  }

  /**
   * test main method.
   *
   * @param args not used.
   */
  public static void main(String args[]) {
    FileWatcher watcher = new FileWatcher(1000L);
    watcher.addFile(new File("/dev/apps/bob"), new LoggingFileListener());
    watcher.addFile(new File("/dev/apps/foo"), new LoggingFileListener());
    watcher.addFile(new File("/dev/apps/"), new LoggingFileListener());
    // this to allow polling events
    while(true) {
    }
  }

  /**
   * The timer is the lock for adding and removing entries and listeners, and FileChangeChecker
   * holds the timer as the lock for a scan; entries change under the map's lock too, which
   * FileChangeChecker holds while it copies the map.
   */
  static Map getWatchedFiles(hec.io.FileWatcher w) {
    return w.watchedFiles;
  }
  static Timer getTimer(hec.io.FileWatcher w) {
    return w.timer;
  }
}
