/*
 * Thread that undoes an owner's file lock in order: it releases the lock and clears the owner's
 * reference, closes the channel, then deletes the lock file.
 */
package hec.io;

import java.io.File;
import java.io.IOException;

class LockFileCleanupThread extends Thread {

  final File lockFile;
  final FileLockOwner owner;

  LockFileCleanupThread(FileLockOwner owner, String name, File file) {
    super(name);
    this.owner = owner;
    lockFile = file;
  }

  @Override
  public void run() {
    if (FileLockOwner.getLock(owner) != null) {
      try {
        FileLockOwner.getLock(owner).release();
        // The reference is cleared only after a successful release.
        FileLockOwner.setLock(owner, null);
      } catch (IOException e) {
        System.out.println("createLockFile:failed to release application file lock " + e);
      }
    }
    // release file channel
    if (FileLockOwner.getChannel(owner) != null) {
      try {
        FileLockOwner.getChannel(owner).close();
      } catch (IOException e) {
      }
    }
    // delete file
    lockFile.delete();
  }
}
