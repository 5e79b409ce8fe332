/*
 * Exercises the process-wide file manager against a temporary directory, and a FileManagerOpener
 * that forwards to an in-memory RmiFileManager. The first test creates a nested file through
 * getFile, then checks caching, existence, counting, filtered listing and recursive deletion. The
 * second drives the opener's open, create, lock and unlock calls and how it handles a failing
 * remote listing.
 */
package hec.io;

import static org.junit.jupiter.api.Assertions.*;

import hec.csinterface.RmiFileManager;

import java.io.BufferedWriter;
import java.io.File;
import java.nio.file.Path;
import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** C6: file-manager singleton and the remote file opener. */
class FileServicesTest {
	@TempDir
	Path dir;

	@Test
	void fileManagerCreatesListsCountsAndDeletes() throws Exception {
		// Both calls return the same instance, so the HecFile cached by the first getFile is the
		// same object the second getFile returns.
		FileManager fm = FileManagerImpl.getFileManager();
		assertSame(fm, FileManagerImpl.getFileManager());
		String path = dir.resolve("a/b/data.txt").toString();
		HecFile f = fm.getFile(path);
		// getFile creates the missing parent directories before anything is written to the file.
		assertTrue(new File(path).getParentFile().isDirectory());
		try (BufferedWriter w = f.getBufferedWriter()) {
			w.write("x");
		}
		assertSame(f, fm.getFile(path));
		assertTrue(fm.fileExists(path));
		// Three entries lie under the temp directory (a, a/b and data.txt), so directories are
		// counted as well as files.
		assertEquals(3, fm.getFileCount(dir.toString()));
		// With true, data.txt two levels down is found; without it only the top level is searched,
		// and that level holds just directory a.
		assertEquals(1, fm.list(dir.toString(), (d, n) -> n.endsWith(".txt"), true).size());
		assertEquals(0, fm.list(dir.toString(), (d, n) -> n.endsWith(".txt")).size());
		assertTrue(fm.deleteDirectory(dir.resolve("a").toFile()));
		assertFalse(fm.fileExists(path));
		assertEquals("data.txt", new Identifier(path).getName());
	}

	/**
	 * In-memory RmiFileManager: openFile answers only for paths that exist on disk, locks are a
	 * set keyed on the id so a second lock on one id fails, and the file listing always throws
	 * RemoteException.
	 */
	static class Remote implements RmiFileManager {
		final Set<Identifier> locked = new HashSet<>();

		public Identifier openFile(String user, Identifier id) { return new File(id.getPath()).exists() ? id : null; }
		public Identifier newFile(String user, Identifier id) { return id; }
		public boolean lockFile(Identifier id, FileLock lock) { return locked.add(id); }
		public boolean unlockFile(Identifier id, FileLock lock) { return locked.remove(id); }
		public Vector getRemoteFileIDList(String user, String dirPath, String dirName) throws RemoteException {
			throw new RemoteException("down");
		}
		public Vector getRemoteDriveIDList(String user) { return new Vector(); }
		public boolean fileExists(String path) { return false; }
		public boolean deleteFile(String path) { return false; }
		public boolean makeDirectory(String user, String path) { return false; }
	}

	@Test
	void openerLocksOnceAndSurvivesRemoteErrors() {
		Remote remote = new Remote();
		FileManagerOpener opener = new FileManagerOpener(remote, "me");
		Identifier id = new Identifier(dir.resolve("x.dss").toString());
		// x.dss was never written, so the remote openFile returns null and the opener passes that
		// through.
		assertNull(opener.openFile(id, false));
		assertEquals(id, opener.createFile(id));
		assertTrue(opener.lockFile(id, new FileLock("me", "here")));
		// This lock fails even though the FileLock names another user, because Remote keys only on
		// the id.
		assertFalse(opener.lockFile(id, new FileLock("you", "there")));
		assertTrue(opener.unlockFile(id, null));
		// The RemoteException thrown by the listing is caught inside the opener and comes back as
		// null.
		assertNull(opener.getFileList(dir.toString(), "x"));
		assertSame(remote, opener.getRmiFileManager());
		// A fully qualified class name maps to a relative path made of a folder and a file name.
		assertEquals("sia/plan.ssys", ModelFileNames.getFileNameforClass("hec.sid.model.SidPlanData"));
	}
}
