/*
 * Per-file state for FileWatcher: the last seen modification time and the listeners, held as weak
 * references so collected ones can be pruned.
 */
package hec.io;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class FileWatchEntry {
  List listeners = new ArrayList();
  private long modTime;

  public FileWatchEntry(FileListener listener, long modTime){
    this.modTime = modTime;
    listeners.add(new WeakReference(listener));
  }

  public void setModTime(long modTime) {
    this.modTime = modTime;
  }

  public long getModTime() {
    return modTime;
  }
}
