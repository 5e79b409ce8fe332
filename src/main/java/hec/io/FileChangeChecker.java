/*
 * Timer task that, on each run, compares every watched file's stored modification time with its
 * current one and notifies that entry's listeners when the time has grown. It copies the map under
 * the map's lock so the scan can iterate without holding it, and it does the scan under the
 * timer's lock.
 */
package hec.io;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimerTask;

class FileChangeChecker extends TimerTask {

  final FileWatcher w;
  private FileChangeChecker(FileWatcher w) {
    this.w = w;
  }
  @Override
  public void run() {
    Map watchedFileClone;
    synchronized (FileWatcher.getWatchedFiles(w)) {
      watchedFileClone = new HashMap(FileWatcher.getWatchedFiles(w));
    }
    synchronized (FileWatcher.getTimer(w)) {
      Iterator mapIterator = watchedFileClone.keySet().iterator();

      while (mapIterator.hasNext()) {
        File file = (File) mapIterator.next();
        // Reads the live map, not the copy; a file removed after the copy gives null and is
        // skipped.
        FileWatchEntry entry = (FileWatchEntry) FileWatcher.getWatchedFiles(w).get(file);
        if (entry == null) {
          mapIterator.remove();
          continue;
        }

        long lastModTime = entry.getModTime();
        // A missing file reads as -1, so deleting a file never fires, but a file that was absent
        // when registered fires once it appears.
        long currentModTime = -1L;
        if (file.exists()) {
          currentModTime = file.lastModified();
        }

        // update timestamp and fire event if file has been updated
        if (currentModTime > lastModTime) {
          entry.setModTime(currentModTime);
          notifyListeners(entry, file);
        }
      }
    }
  }

  private void notifyListeners(FileWatchEntry entry, File file) {
    // Iterates backward so removing cleared weak references keeps the indexes still to visit
    // valid.
    for (int i = entry.listeners.size() - 1; i >= 0; i--) {
      FileListener fileListener = (FileListener) ((WeakReference) entry.listeners.get(i)).get();
      if (fileListener == null) {
        entry.listeners.remove(i);
        continue;
      }
      fileListener.fileChanged(file);
    }
  }

  FileChangeChecker(FileWatcher w, AccessTag tag) {
    this(w);
  }
}
