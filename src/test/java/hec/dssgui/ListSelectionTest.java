/*
 * Drives the DSS record viewer ListSelection through real Swing windows. It opens the viewer from
 * a client frame's Tools menu, sorts through SortDialog, tabulates, shows file internals, and
 * saves as a local file or into a folder served over RMI after a login. Actions that open modal
 * dialogs are queued with invokeLater, so the test thread can find those dialogs with waitFor and
 * answer them. Checks of viewer state run on the event thread through invokeAndWait or waitUntil.
 * Every poll gives up after 200 tries 25 ms apart, about five seconds.
 */
package hec.dssgui;

import static org.junit.jupiter.api.Assertions.*;

import hec.client.ClientApp;
import hec.client.HecClientFrame;

import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ListSelectionTest {

   @TempDir
   Path dir;

   /** Waits for a showing window holding a component of the type and returns the component. */
   public static <T> T waitFor(Class<T> type) throws InterruptedException {
      // Only showing windows are searched, and the first match in depth-first order is returned.
      for (int i = 0; i < 200; i++) {
         for (Window w : Window.getWindows()) {
            if (w.isShowing()) {
               List<T> found = SortDialogTest.find(w, type);
               if (!found.isEmpty()) return found.get(0);
            }
         }
         Thread.sleep(25);
      }
      throw new AssertionError("no window with " + type.getSimpleName());
   }

   static int records(String file) {
      // A fresh manager is opened and closed for each count, so repeated polls don't keep the file
      // open.
      CombinedDataManager dm = new CombinedDataManager(false);
      dm.setDSSFileName(file);
      int n = dm.numberRecords();
      dm.close();
      return n;
   }

   static void choose(File f) throws Exception {
      // Once a chooser shows, the file is selected and approved on the event thread, as a user
      // would.
      JFileChooser chooser = waitFor(JFileChooser.class);
      SwingUtilities.invokeAndWait(() -> {
         chooser.setSelectedFile(f);
         chooser.approveSelection();
      });
   }

   /** Waits for the test to hold, checked on the event thread (where the viewer changes its list). */
   static void waitUntil(java.util.function.BooleanSupplier test) throws Exception {
      // A one-element array lets the lambda that runs on the event thread hand its result back to
      // this thread.
      boolean[] ok = new boolean[1];
      for (int i = 0; i < 200 && !ok[0]; i++) {
         SwingUtilities.invokeAndWait(() -> ok[0] = test.getAsBoolean());
         // Sleeps only while the condition is still false; after 200 false checks the assertion
         // fails.
         Thread.sleep(ok[0] ? 0 : 25);
      }
      assertTrue(ok[0]);
   }

   @Test
   void opensFromToolsMenuAndSavesAs() throws Exception {
      String src = dir.resolve("source.dss").toString();
      DssTestFiles.writeHourly(src, "/BASIN/GAGE2/FLOW//1HOUR/OBS/", 1, 2);
      // GAGE2 is written first, yet the viewer lists GAGE1 first, as the next assertion shows.
      DssTestFiles.writeHourly(src, "/BASIN/GAGE1/FLOW//1HOUR/OBS/", 3, 4);
      // Client properties go under the temporary folder; this is set before the frame is made.
      System.setProperty("hec.propertiesDir", dir.toString());
      HecClientFrame[] frame = new HecClientFrame[1];
      SwingUtilities.invokeAndWait(() -> {
         frame[0] = new HecClientFrame(new ClientApp("rss"), "test");
         ListSelection.addToolsMenuItem(frame[0]);
      });
      // addToolsMenuItem leaves the viewer's item as the last entry of the Tools menu.
      JMenuItem item = (JMenuItem) frame[0].getToolsMenu().getMenuComponent(frame[0].getToolsMenu().getMenuComponentCount() - 1);
      // The click is queued rather than waited on because it goes on to show a file chooser.
      SwingUtilities.invokeLater(item::doClick);
      choose(new File(src));
      ListSelection ls = null;
      for (int i = 0; i < 200 && ls == null; i++) {
         for (Window w : Window.getWindows()) {
            if (w instanceof ListSelection && w.isShowing()) ls = (ListSelection) w;
         }
         Thread.sleep(25);
      }
      assertNotNull(ls, "the Tools item opens the viewer");
      final ListSelection viewer = ls;
      try {
         // The empty D part of each written pathname comes back filled with the record's start
         // date.
         assertEquals(Arrays.asList("/BASIN/GAGE1/FLOW/01JAN2020/1HOUR/OBS/", "/BASIN/GAGE2/FLOW/01JAN2020/1HOUR/OBS/"),
               ls.getPathnames());

         // Sort: the viewer takes the order picked in the sort dialog
         SwingUtilities.invokeLater(viewer::sortPathnames);
         SortDialog<?> sort = null;
         for (int i = 0; i < 200 && sort == null; i++) {
            for (Window w : Window.getWindows()) {
               if (w instanceof SortDialog && w.isShowing()) sort = (SortDialog<?>) w;
            }
            Thread.sleep(25);
         }
         assertNotNull(sort);
         final SortDialog<?> s = sort;
         SwingUtilities.invokeAndWait(() -> {
            // Index 1 is GAGE2; moving it to the top and pressing OK should put it first in the
            // viewer.
            SortDialogTest.find(s.getContentPane(), javax.swing.JList.class).get(0).setSelectedIndex(1);
            SortDialogTest.button(s, "Move to Top").doClick();
            SortDialogTest.find(s.getContentPane(), rma.swing.ButtonCmdPanel.class).get(0)
                  .fireButton(rma.swing.ButtonCmdPanel.OK_BUTTON);
         });
         waitUntil(() -> viewer.getPathnames().get(0).contains("GAGE2"));

         // Tabulate and the file internals open on the file's records
         SwingUtilities.invokeAndWait(() -> {
            // Both records share the same two hourly times, so the table has two rows.
            viewer.getList().setSelectionInterval(0, 1);
            Table t = viewer.tabulate();
            assertEquals(2, t.getTable().getRowCount());
            assertEquals(3, t.getTable().getColumnCount());
            t.dispose();
            DebugFileInfo7 internals = viewer.fileInternals();
            assertEquals(viewer.getFirstDataManager().DSSFileName(), internals.getTitle());
            internals.dispose();
         });

         // Save As: ".dss" is added and the records are copied
         SaveAsAction local = new SaveAsAction("Save As...", ls, false);
         SwingUtilities.invokeLater(() -> local.actionPerformed(null));
         choose(dir.resolve("copy").toFile());
         String copy = dir.resolve("copy.dss").toString();
         // Polled, because the copy finishes after the chooser is answered.
         waitUntil(() -> new File(copy).exists() && records(copy) == 2);

         // an existing target is kept when the user answers No
         DssTestFiles.writeHourly(src, "/BASIN/GAGE3/FLOW//1HOUR/OBS/", 5);
         SwingUtilities.invokeLater(() -> local.actionPerformed(null));
         choose(new File(copy));
         JOptionPane pane = waitFor(JOptionPane.class);
         SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.NO_OPTION));
         // Nothing can be polled for when the copy must stay unchanged, so a fixed pause comes
         // before the count.
         Thread.sleep(200);
         assertEquals(2, records(copy));

         // and replaced on Yes
         SwingUtilities.invokeLater(() -> local.actionPerformed(null));
         choose(new File(copy));
         JOptionPane yes = waitFor(JOptionPane.class);
         SwingUtilities.invokeAndWait(() -> yes.setValue(JOptionPane.YES_OPTION));
         waitUntil(() -> new File(copy).exists() && records(copy) == 3);
      } finally {
         // Both windows are disposed on the event thread even when a check fails.
         SwingUtilities.invokeAndWait(() -> {
            viewer.dispose();
            frame[0].dispose();
         });
      }
   }
   @Test
   void savesAsOnServerThroughTheSuitesFileManager() throws Exception {
      String src = dir.resolve("source.dss").toString();
      DssTestFiles.writeHourly(src, "/BASIN/GAGE1/FLOW//1HOUR/OBS/", 1, 2);
      File served = dir.resolve("server").toFile();
      served.mkdirs();
      int port;
      // Port 0 yields a free port number; the socket is closed so the RMI file manager can bind
      // it.
      try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
         port = s.getLocalPort();
      }
      java.rmi.registry.Registry reg = hec.csinterface.StandInFileManager.start(port, served);
      File users = dir.resolve("users.properties").toFile();
      // A users file with one entry, whose password is stored as LoginServer.sha256 gives it, made
      // known through hec.login.usersFile.
      java.nio.file.Files.write(users.toPath(), ("ann=" + hec.login.LoginServer.sha256("pw") + "\n").getBytes());
      System.setProperty("hec.login.usersFile", users.getPath());
      // The server suite factory is found by lookup path; the user must be logged in before Save
      // As on Server can reach the file manager.
      hec.serversuite.ServerSuiteFactory factory = rma.util.lookup.Lookups.forPath(hec.serversuite.ServerSuiteFactory.LOOKUP_PATH)
            .lookup(hec.serversuite.ServerSuiteFactory.class);
      hec.serversuite.data.a server = new hec.serversuite.data.a("Stand-in", "localhost", port);
      factory.getInstance("ann", server).login(factory, server, "ann", "pw".toCharArray(), null);
      ListSelection[] ls = new ListSelection[1];
      SwingUtilities.invokeAndWait(() -> ls[0] = new ListSelection(src));
      try {
         SaveAsAction remote = new SaveAsAction("Save As on Server...", ls[0], true);
         SwingUtilities.invokeLater(() -> remote.actionPerformed(null));
         // the server dialog lists the served folder through the file manager
         hec.csinterface.RmiFileDialog rfd = null;
         for (int i = 0; i < 200 && rfd == null; i++) {
            for (Window w : Window.getWindows()) {
               if (w instanceof hec.csinterface.RmiFileDialog && w.isShowing()) rfd = (hec.csinterface.RmiFileDialog) w;
            }
            Thread.sleep(25);
         }
         assertNotNull(rfd, "no \"FileManager is unavailable.\"");
         final hec.csinterface.RmiFileDialog d = rfd;
         SwingUtilities.invokeAndWait(() -> {
            List<javax.swing.JTextField> fields = SortDialogTest.find(d.getContentPane(), javax.swing.JTextField.class);
            // The first text field shows the served folder with a trailing slash; the second takes
            // the file name, and Open saves there.
            assertEquals(served.getAbsolutePath() + "/", fields.get(0).getText());
            fields.get(1).setText("copy");
            for (javax.swing.JButton b : SortDialogTest.find(d.getContentPane(), javax.swing.JButton.class)) {
               if ("Open".equals(b.getText())) b.doClick();
            }
         });
         String copy = new File(served, "copy.dss").getPath();
         // The source holds one record, so the copy must end with exactly one.
         waitUntil(() -> new File(copy).exists() && records(copy) == 1);
      } finally {
         // Logs off, unexports the registry to free the port, and disposes the viewer, even after
         // a failure.
         hec.serversuite.ServerSuites.logoff("ann");
         java.rmi.server.UnicastRemoteObject.unexportObject(reg, true);
         SwingUtilities.invokeAndWait(ls[0]::dispose);
      }
   }
}
