/*
 * Covers four helpers. ProcessOutputReader copies each line of a stream to an OutputSink, and
 * LockFileCleanupThread releases a FileLockOwner's lock and removes its file. PeriodicLogger is
 * started and shut down, and its thread factory makes daemon threads. FileMessageScanner reads a
 * log through a workspace's file manager and reports the lines that match MessageFilter entries to
 * a Manager, by kind.
 */
package hec.io;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import hec.csinterface.RmiFileManager;
import hec.model.Manager;
import hec.rmi.csinterface.RmiWorkspace;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** C9: process output draining, lock-file cleanup and the heartbeat logger. */
class ProcessOutputAndLockTest {
	@TempDir
	Path dir;

	@Test
	void outputLinesGoToTheSinkByKind() throws Exception {
		List<String> got = new ArrayList<>();
		OutputSink sink = new OutputSink() {
			public void printMessage(String m) { got.add("out:" + m); }
			public void printErrorMessage(String m) { got.add("err:" + m); }
		};
		// With false, lines go to printMessage; the reader built below with true sends them to
		// printErrorMessage.
		ProcessOutputReader out = new ProcessOutputReader(sink, new ByteArrayInputStream("a\nb\n".getBytes(StandardCharsets.UTF_8)), false);
		out.start();
		// join waits for the reader thread so the list is complete before the check; the 5000 ms
		// bound keeps a stuck reader from hanging the test.
		out.join(5000);
		ProcessOutputReader err = new ProcessOutputReader(sink, new ByteArrayInputStream("c".getBytes(StandardCharsets.UTF_8)), true);
		// run is called on the test thread, so no join is needed, and the final line is delivered
		// even without a trailing newline.
		err.run();
		assertEquals(List.of("out:a", "out:b", "err:c"), got);
	}

	@Test
	void cleanupReleasesTheLockAndDeletesTheFile() {
		File lock = dir.resolve("app.lock").toFile();
		FileLockOwner owner = new FileLockOwner();
		assertTrue(owner.createLockFile(lock));
		assertNotNull(FileLockOwner.getLock(owner));
		// run is called directly rather than through start, so the cleanup has finished before the
		// checks.
		new LockFileCleanupThread(owner, "cleanup", lock).run();
		assertNull(FileLockOwner.getLock(owner));
		assertFalse(lock.exists());
	}

	@Test
	void heartbeatRunsOnADaemonThreadUntilShutdown() {
		// The heartbeat logger is started and then shut down at once; the test only needs shutdown
		// to return.
		PeriodicLogger logger = PeriodicLogger.runAtFixedRate(true);
		logger.shutdown();
		assertNotNull(new PeriodicLoggerThreadFactory().newThread(() -> { }));
		assertTrue(new PeriodicLoggerThreadFactory().newThread(() -> { }).isDaemon());
	}

	@Test
	void logScannerReportsFilteredLinesByType() throws Exception {
		File log = dir.resolve("run.log").toFile();
		Files.writeString(log.toPath(), "ERROR bad\nWARNING odd\nINFO fine\nother\n");
		// The dynamic proxy answers openFile with its second argument, the Identifier passed in,
		// and returns null for every other method.
		RmiFileManager files = (RmiFileManager) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {RmiFileManager.class}, (p, m, a) -> m.getName().equals("openFile") ? a[1] : null);
		// The workspace proxy hands out the file proxy from getFileManager, so the scanner can
		// reach the log through the manager's workspace.
		RmiWorkspace ws = (RmiWorkspace) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {RmiWorkspace.class}, (p, m, a) -> m.getName().equals("getFileManager") ? files : null);
		List<String> got = new ArrayList<>();
		// Records each message with a prefix for its kind, so the order and the routing of reports
		// can be checked together.
		Manager manager = new Manager() {
			private static final long serialVersionUID = 1L;

			@Override
			public void printMessage(String m) { got.add("i:" + m); }

			@Override
			public void printErrorMessage(String m) { got.add("e:" + m); }

			@Override
			public void printWarningMessage(String m) { got.add("w:" + m); }
		};
		manager.setWorkspace(ws);
		List<MessageFilter> filters = List.of(new MessageFilter("ERROR", MessageFilter.ERROR),
				new MessageFilter("WARNING", MessageFilter.WARNING), new MessageFilter("INFO", MessageFilter.INFO));
		// The constructor alone does the scan. By the next line every matching line has been
		// reported in file order, and the line other, which matches no filter, has been dropped.
		new FileMessageScanner(log.getPath(), manager, filters);
		assertEquals(List.of("e:ERROR bad", "w:WARNING odd", "i:INFO fine"), got);
	}
}
