package hec.io;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

/**
 * Holds an operating-system lock on a lock file for the program's lifetime; a shutdown hook
 * (LockFileCleanupThread) releases it and deletes the file.
 */
public class FileLockOwner {
	private java.nio.channels.FileLock _lock;
	private FileChannel _channel;

	public FileLockOwner() {
	}

	/** Locks the file (creating it); returns false if another process holds it. */
	public boolean createLockFile(File file) {
		try {
			File parent = file.getParentFile();
			if (parent != null) parent.mkdirs();
			_channel = new RandomAccessFile(file, "rw").getChannel();
			_lock = _channel.tryLock();
			if (_lock == null) {
				_channel.close();
				_channel = null;
				return false;
			}
			Runtime.getRuntime().addShutdownHook(new LockFileCleanupThread(this, "LockFileCleanup", file));
			return true;
		} catch (IOException e) {
			System.out.println("createLockFile: " + e);
			return false;
		}
	}

	/** Releases the lock and deletes the file now, as the shutdown hook would. */
	public void release(File file) {
		new LockFileCleanupThread(this, "LockFileCleanup", file).run();
	}

	static java.nio.channels.FileLock getLock(FileLockOwner owner) {
		return owner._lock;
	}

	static void setLock(FileLockOwner owner, java.nio.channels.FileLock lock) {
		owner._lock = lock;
	}

	static FileChannel getChannel(FileLockOwner owner) {
		return owner._channel;
	}
}
