/*
 * Tests RmiFileChooserField and RmiFileDialog against a workspace. Covered are mask-filtered
 * listing, setting the text and firing listeners on OK, choosing without a workspace, folder
 * listing from a LocalRmiWorkspace, cancel, and a read-only field. displayFileChooserDialog shows
 * a modal dialog and blocks the test thread until it closes. whenDialogShows therefore starts a
 * daemon thread that waits for the dialog and drives it on the event thread. The fake workspace in
 * openWorkspace serves the temp folder and reports a file as opened only when it exists on disk.
 */
package hec.csinterface;

import static org.junit.jupiter.api.Assertions.*;

import hec.client.ClientApp;
import hec.client.ClientTestSupport;
import hec.client.ClientWorkspace;
import hec.io.Identifier;
import hec.rmi.csinterface.RmiWorkspace;

import java.awt.Window;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RmiFileChooserFieldTest {
    @TempDir
    Path dir;

    @AfterEach
    void close() throws Exception {
        ClientTestSupport.disposeAll();
    }

    /**
     * Builds a fresh app and installs a proxy workspace as the global one; unhandled methods
     * return null.
     */
    private void openWorkspace() throws Exception {
        ClientApp app = ClientTestSupport.newApp("rss");
        RmiWorkspace ws = (RmiWorkspace) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { RmiWorkspace.class },
                (p, m, a) -> {
                    switch (m.getName()) {
                    case "getWorkspacePath": return dir.toString();
                    // The second argument is an Identifier; it is returned only if its path
                    // exists, otherwise null.
                    case "openFile": return Files.exists(Path.of(((Identifier) a[1]).getPath())) ? a[1] : null;
                    // newFile returns the Identifier it was given.
                    case "newFile": return a[1];
                    default: return null;
                    }
                });
        ClientApp.setWorkspace(new ClientWorkspace(app, ws));
    }

    /** Runs action on the file dialog once it shows (from another thread, as the dialog is modal). */
    private static void whenDialogShows(Consumer<RmiFileDialog> action) {
        Thread t = new Thread(() -> {
            // Tries up to 200 times at 50 ms intervals, about 10 seconds, each check running on
            // the event thread.
            for (int i = 0; i < 200; i++) {
                AtomicReference<RmiFileDialog> found = new AtomicReference<>();
                try {
                    SwingUtilities.invokeAndWait(() -> {
                        for (Window w : Window.getWindows()) {
                            // Only a showing RmiFileDialog counts; if several are showing, the
                            // last one found is used.
                            if (w instanceof RmiFileDialog && w.isShowing()) {
                                found.set((RmiFileDialog) w);
                            }
                        }
                    });
                    if (found.get() != null) {
                        SwingUtilities.invokeAndWait(() -> action.accept(found.get()));
                        // Returns after the first run so the action is applied only once.
                        return;
                    }
                    Thread.sleep(50);
                } catch (Exception e) {
                    // Any failure ends the thread quietly, leaving the dialog open.
                    return;
                }
            }
        });
        // Daemon so that a dialog which never shows does not keep the JVM running.
        t.setDaemon(true);
        t.start();
    }

    @Test
    void choosingAFileSetsThePathAndFires() throws Exception {
        Files.createFile(dir.resolve("keys.dss"));
        Files.createFile(dir.resolve("notes.txt"));
        // One .dss file, one .txt file and one subfolder are listed when the dialog opens.
        Files.createDirectory(dir.resolve("runs"));
        openWorkspace();
        // The starting text names a file that does not exist.
        RmiFileChooserField field = new RmiFileChooserField(dir.resolve("new.dss").toString(), 0, false);
        // The *.dss mask lets keys.dss through and hides notes.txt.
        field.setFilters(Arrays.asList("*.dss"));
        List<String> fired = new ArrayList<>();
        field.addActionListener(e -> fired.add(field.getText()));
        List<Object> listed = new ArrayList<>();
        whenDialogShows(d -> {
            for (int k = 0; k < d.jL_files.getModel().getSize(); k++) {
                listed.add(d.jL_files.getModel().getElementAt(k).toString());
            }
            // The number of folders is added after the file names: only "runs", giving 1.
            listed.add(d.jL_directorys.getModel().getSize());
            d.setDefaultFilename("keys.dss");
            RmiFileDialog.okPressed(d);
        });
        assertTrue(field.displayFileChooserDialog());
        assertEquals(Arrays.asList("keys.dss", 1), listed, "only files passing the mask; one folder");
        String chosen = dir.resolve("keys.dss").toString();
        assertEquals(chosen, field.getText());
        // The listener fired once, carrying the full path of the chosen file.
        assertEquals(Arrays.asList(chosen), fired);
        assertTrue(field.isModified());
    }

    @Test
    void choosingAFileWithoutAWorkspaceKeepsTheChoice() throws Exception {
        Files.createFile(dir.resolve("keys.dss"));
        // No workspace is set in this test before the dialog opens.
        ClientTestSupport.newApp("rss");
        RmiFileChooserField field = new RmiFileChooserField(dir.resolve("keys.dss").toString(), 0, false);
        // OK is pressed with the dialog's initial file name, the field's own text.
        whenDialogShows(RmiFileDialog::okPressed);
        assertTrue(field.displayFileChooserDialog());
        assertEquals(dir.resolve("keys.dss").toString(), field.getText());
        assertNotNull(field.getSelectedFile());
    }

    @Test
    void workspaceFoldersListAsFolders() throws Exception {
        Files.createDirectory(dir.resolve("rss"));
        Files.createFile(dir.resolve("input.dss"));
        // A real LocalRmiWorkspace over the temp folder replaces the proxy.
        ClientApp.setWorkspace(new ClientWorkspace(ClientTestSupport.newApp("rss"), new hec.client.LocalRmiWorkspace(dir.toFile())));
        SwingUtilities.invokeAndWait(() -> {
            // Non-modal, so it can be driven directly on the event thread without the helper
            // thread.
            RmiFileDialog d = new RmiFileDialog((java.awt.Frame) null, false);
            d.changeDirectory(dir.toString());
            assertEquals(1, d.jL_directorys.getModel().getSize());
            assertEquals("rss", ((Identifier) d.jL_directorys.getModel().getElementAt(0)).getName());
            // The rss folder shows only among folders, leaving input.dss as the single file.
            assertEquals(1, d.jL_files.getModel().getSize(), "only input.dss");
            d.dispose();
        });
    }

    @Test
    void cancelKeepsTheTextAndReturnsFalse() throws Exception {
        openWorkspace();
        RmiFileChooserField field = new RmiFileChooserField(dir.resolve("old.dss").toString(), 0, false);
        whenDialogShows(RmiFileDialog::cancelPressed);
        // Cancel returns false and leaves the text unchanged.
        assertFalse(field.displayFileChooserDialog());
        assertEquals(dir.resolve("old.dss").toString(), field.getText());

        field.setEditable(false);
        // With the field read-only, the call returns false without a dialog, so no helper thread
        // is started.
        assertFalse(field.displayFileChooserDialog(), "a read-only field opens no dialog");
    }
}
