/*
 * Checks that FileWatcher, built with a 50L polling period, calls a registered listener once a
 * watched file's modification time moves forward, and that removeFile drops the file from the
 * watch.
 */
package hec.io;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** C8: the file watcher polls files and tells listeners of changes. */
class FileWatcherTest {
	@TempDir
	Path dir;

	@Test
	void changedFileIsReported() throws Exception {
		File f = dir.resolve("w.txt").toFile();
		Files.writeString(f.toPath(), "one");
		// The first write is dated ten seconds back, so the later write's timestamp is sure to
		// differ even on file systems with coarse time resolution.
		f.setLastModified(System.currentTimeMillis() - 10_000);
		CountDownLatch changed = new CountDownLatch(1);
		FileListener listener = file -> {
			if (file.equals(f)) changed.countDown();
		};
		FileWatcher w = new FileWatcher(50L);
		try {
			w.addFile(f, listener);
			assertTrue(w.contains(f));
			Files.writeString(f.toPath(), "two");
			f.setLastModified(System.currentTimeMillis());
			// The latch waits up to five seconds for the polling thread; await returns false on
			// timeout, which fails the test.
			assertTrue(changed.await(5, TimeUnit.SECONDS));
			w.removeFile(f);
			assertFalse(w.contains(f));
		} finally {
			// stop ends the polling in finally, so no watcher thread outlives the test, even after
			// a failed assertion.
			w.stop();
		}
	}
}
