/*
 * Feeds FileChangeMonitor VFS events by hand instead of waiting on its watch thread, for a folder
 * and file whose names contain spaces. Changes queue per user until checkForFileChanges hands them
 * over and empties the queue. A repeat of a pending change on the same path is dropped. Once the
 * listener is removed, and again once all the user's listeners are cleared, deletions reach no
 * one.
 */
package hec.server;

import static org.junit.jupiter.api.Assertions.*;

import hec.model.FileChangeInfo;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.commons.vfs2.FileChangeEvent;
import org.apache.commons.vfs2.VFS;
import org.junit.jupiter.api.Test;

class FileChangeMonitorTest {
    @Test
    void changesUnderAWatchedFolderWithSpacesReachItsUser() throws Exception {
        // Not a @TempDir: the monitor thread keeps watching the folder after the test.
        Path dir = Files.createTempDirectory("fcm").resolve("run data");
        FileChangeMonitor m = new FileChangeMonitor();
        // Only the parent folder exists at this point, so addListener has to create the watched
        // folder.
        assertTrue(m.addListener("alice", dir.toString()));
        assertTrue(Files.isDirectory(dir), "a missing folder is created");

        // the file is not made: the monitor thread would report it as well, at a time of its own
        Path file = dir.resolve("out put.txt");
        m.fileCreated(new FileChangeEvent(VFS.getManager().resolveFile(file.toUri())));
        m.fileChanged(new FileChangeEvent(VFS.getManager().resolveFile(file.toUri())));
        m.fileChanged(new FileChangeEvent(VFS.getManager().resolveFile(file.toUri())));

        List<FileChangeInfo> got = m.checkForFileChanges("alice");
        // Three events give two entries, because the second FileChanged matches the still pending
        // first one.
        assertEquals(2, got.size(), "repeats of a pending change are dropped");
        assertEquals(file.toString(), got.get(0).getPath());
        assertEquals(FileChangeInfo.FileChangeType.FileCreated, got.get(0).getType());
        assertEquals(FileChangeInfo.FileChangeType.FileChanged, got.get(1).getType());
        // After a handover the queue is empty and the call returns null, not an empty list; a user
        // with no listener also gets null.
        assertNull(m.checkForFileChanges("alice"), "each change is handed over once");
        assertNull(m.checkForFileChanges("bob"));

        m.removeListener("alice", dir.toString());
        m.fileDeleted(new FileChangeEvent(VFS.getManager().resolveFile(file.toUri())));
        assertNull(m.checkForFileChanges("alice"));

        m.clearAllListenersForUser("alice");
        m.fileDeleted(new FileChangeEvent(VFS.getManager().resolveFile(file.toUri())));
        // The delete event after clearing must not create a folder at the file's path.
        assertFalse(Files.exists(file), "a deleted file's path is not made again as a folder");
    }
}
