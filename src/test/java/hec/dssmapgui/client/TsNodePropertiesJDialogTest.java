/*
 * Drives the time-series icon properties dialog of the map client on the Swing event thread,
 * against a real client frame whose properties directory and DSS files sit in a per-test temporary
 * folder. setUp builds one frame, installs the glyph with two layers, Gages and Lakes, and places
 * one node holding a single data set. Most tests open the dialog for that node and read or edit
 * its data-set rows, which end with a blank row for new entries. The threshold test instead edits
 * that set directly. Each dialog is disposed in a finally block before tearDown disposes the
 * frame.
 */
package hec.dssmapgui.client;

import static org.junit.jupiter.api.Assertions.*;

import hec.client.ClientApp;
import hec.client.ClientMode;
import hec.client.HecClientFrame;
import hec.dssmapgui.model.TimeSeriesIconLayerItem;
import hec.dssmapgui.model.TsNodeManager;
import hec.model.TsDataSetName;
import hec.model.TsNode;

import java.awt.Color;
import java.nio.file.Path;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import rma.swing.ButtonCmdPanel;

class TsNodePropertiesJDialogTest {

   /**
    * JUnit makes a fresh temporary folder for each test; it receives the properties directory and
    * the DSS files named below.
    */
   @TempDir
   Path dir;
   HecClientFrame frame;
   DmgTSLocationGlyph glyph;
   TsNode node;

   @BeforeEach
   void setUp() throws Exception {
      // Set before any client object is built, so the client's properties go to the temporary
      // folder.
      System.setProperty("hec.propertiesDir", dir.toString());
      // invokeAndWait runs the construction on the event thread and blocks until it ends, so every
      // field is assigned before a test body starts.
      SwingUtilities.invokeAndWait(() -> {
         ClientApp app = new ClientApp("rss");
         app.setSimulationDSSFilename(dir.resolve("sim.dss").toString());
         frame = new HecClientFrame(app, "test");
         // Module names are held on ClientMode itself and are copied into the data set below, so
         // this name is among them.
         ClientMode.addTSIconModuleName("Modeling");
         glyph = DmgTSLocationGlyph.install(frame, new ClientMode(frame, "Map"));
         glyph.getManager().addLayer(new TimeSeriesIconLayerItem("Gages"));
         glyph.getManager().addLayer(new TimeSeriesIconLayerItem("Lakes"));
         // The node that the tests edit; the dialog opened for it is titled Icon 1 Properties.
         node = glyph.newNodeAtCentre(frame.getMapPanel());
         // A raw Vector, as setDataNameList takes it; the single set is tied to every registered
         // module and to both layers, so the first test has a layer to remove.
         Vector sets = new Vector();
         TsDataSetName first = new TsDataSetName("/BASIN/GAGE1/FLOW//1HOUR/OBS/", dir.resolve("obs.dss").toString());
         first.setModules(new Vector(ClientMode.getTSIconModuleNames()));
         first.setLayers(new Vector(glyph.getManager().getAllLayers()));
         sets.add(first);
         node.setDataNameList(sets);
      });
   }

   @AfterEach
   void tearDown() throws Exception {
      // Disposed on the event thread, like all other Swing work here.
      SwingUtilities.invokeAndWait(() -> frame.dispose());
   }

   /**
    * Renames the node, changes its icon, fills the blank row to make a second set, gives both sets
    * an icon type and one layer, then applies and checks the node.
    */
   @Test
   void nodeDialogEditsNameIconAndDataSets() throws Exception {
      SwingUtilities.invokeAndWait(() -> {
         TsNodePropertiesJDialog dlg = glyph.openProperties(frame.getMapPanel(), node);
         try {
            assertEquals("Icon 1 Properties", dlg.getTitle());
            assertEquals(2, dlg._dataNameList.size(), "the set plus the blank row");
            dlg.jTextFieldName.setText("Gage 1");
            dlg.jComboBoxIcon.setSelectedItem("Square");
            // Column 0 takes the pathname and column 1 the file name; once row 1, the former blank
            // row, holds both, the list grows from 2 to 3 because a fresh blank row follows it.
            dlg._dataNamesTableModel.setValueAt("/BASIN/GAGE2/STAGE//1HOUR/OBS/", 1, 0);
            dlg._dataNamesTableModel.setValueAt(dir.resolve("obs.dss").toString(), 1, 1);
            assertEquals(3, dlg._dataNameList.size(), "filling the blank row adds one");
            // every set needs an icon type; give both one through the data set dialog
            for (int row = 0; row < 2; row++) {
               // Selecting the row tells editDataSetProperties which set to edit; the data-set
               // dialog it opens is then reached through _dataSetPropertiesDialog.
               dlg._dataNamesTable.setRowSelectionInterval(row, row);
               dlg.editDataSetProperties();
               TSNodeDataSetProperties p = dlg._dataSetPropertiesDialog;
               // Unchecking the second layer box leaves Gages as the only layer, which the final
               // assertions expect; OK writes the choices back into the row's set.
               p._iconTypeBoxes.get(0).setSelectedItem("Circle");
               ((JCheckBox) p._layerCheckBoxes.get(1)).setSelected(false);
               p.OKButton.doClick();
            }
            // apply_action reports success, and the edits are copied onto the node.
            assertTrue(dlg.apply_action());
         } finally {
            dlg.dispose();
         }
      });
      // These checks run on the test thread after invokeAndWait has returned, so all event-thread
      // work is done; the node holds 2 sets, not 3, so the trailing blank row is not stored.
      assertEquals("Gage 1", node.getName());
      assertEquals("Square", node.getIconName());
      assertEquals(2, node.getDataNameList().size());
      TsDataSetName d = (TsDataSetName) node.getDataNameList().get(1);
      assertEquals("/BASIN/GAGE2/STAGE//1HOUR/OBS/", d.pathname());
      assertEquals("Circle", d.iconTypes.get(0));
      assertEquals(1, d.layers.size());
      assertEquals("Gages", d.layers.get(0).toString());
   }

   /**
    * Writes one record to obs.dss, then follows the browse path through the file chooser, the DSS
    * record list and its Add button, and checks the row that the dialog gains.
    */
   @Test
   void browsedDssRecordsBecomeDataSets() throws Exception {
      String file = dir.resolve("obs.dss").toString();
      // The record is written with a dated D part and two values, so the browser has an entry to
      // list.
      hec.io.TimeSeriesContainer tsc = new hec.io.TimeSeriesContainer();
      tsc.fullName = "/BASIN/GAGE9/FLOW/01JAN2020/1HOUR/OBS/";
      tsc.interval = 60;
      tsc.values = new double[] {1, 2};
      tsc.numberValues = 2;
      int start = new hec.heclib.util.HecTime("01Jan2020", "0100").value();
      // start + 60 is one interval later, matching interval = 60.
      tsc.times = new int[] {start, start + 60};
      hec.dssgui.CombinedDataManager dm = new hec.dssgui.CombinedDataManager(false);
      dm.setDSSFileName(file);
      // writeData returns 0 on success; the manager is closed before the browser reads the file.
      assertEquals(0, dm.writeData(tsc, 0, 0));
      dm.close();
      // A one-element array, because the lambda can only assign through an effectively final
      // local.
      TsNodePropertiesJDialog[] dlg = new TsNodePropertiesJDialog[1];
      SwingUtilities.invokeAndWait(() -> dlg[0] = glyph.openProperties(frame.getMapPanel(), node));
      try {
         // invokeLater rather than invokeAndWait, because the action opens the file chooser and
         // waits on it; blocking here would leave the test thread unable to answer the chooser.
         SwingUtilities.invokeLater(() -> new BrowseDssAction(dlg[0]).actionPerformed(null));
         javax.swing.JFileChooser chooser = hec.dssgui.ListSelectionTest.waitFor(javax.swing.JFileChooser.class);
         SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(new java.io.File(file));
            chooser.approveSelection();
         });
         hec.dssgui.ListSelection browser = null;
         // Polls every 25 ms for at most 200 rounds, about five seconds, for a showing browser
         // window, and stops once one is found.
         for (int i = 0; i < 200 && browser == null; i++) {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
               if (w instanceof hec.dssgui.ListSelection && w.isShowing()) browser = (hec.dssgui.ListSelection) w;
            }
            Thread.sleep(25);
         }
         assertNotNull(browser, "the DSS browser is found through its lookup path");
         // Copied to a final local so the lambda can use it.
         final hec.dssgui.ListSelection b = browser;
         SwingUtilities.invokeAndWait(() -> {
            // Selects the first listed record and clicks each button labelled Add.
            b.getList().setSelectedIndex(0);
            for (javax.swing.JButton button : hec.dssgui.SortDialogTest.find(b.getContentPane(), javax.swing.JButton.class)) {
               if ("Add".equals(button.getText())) button.doClick();
            }
            // Row 0 holds the set from setUp, so the added record lands at row 1, with its D part
            // 01JAN2020 cleared and the browsed file as its file name.
            TsDataSetName added = (TsDataSetName) dlg[0]._dataNameList.get(1);
            assertEquals("/BASIN/GAGE9/FLOW//1HOUR/OBS/", added.pathname(), "D part cleared");
            assertEquals(file, added.filename());
         });
      } finally {
         // Runs even when the browser was not found, so no dialog outlives the test.
         SwingUtilities.invokeAndWait(() -> dlg[0].closePropertiesDialog());
      }
   }

   /**
    * Fills a pathname into the blank row, selects row 0 and replaces it from a reference set; the
    * GAGE1 set must go, while the GAGE2 row after it stays.
    */
   @Test
   void replacingARowKeepsTheRowsAfterIt() throws Exception {
      SwingUtilities.invokeAndWait(() -> {
         TsNodePropertiesJDialog dlg = glyph.openProperties(frame.getMapPanel(), node);
         try {
            dlg._dataNamesTableModel.setValueAt("/BASIN/GAGE2/STAGE//1HOUR/OBS/", 1, 0);
            dlg._dataNamesTable.setRowSelectionInterval(0, 0);
            hec.dssgui.DataReferenceSet refs = new hec.dssgui.DataReferenceSet();
            // The reference carries a dated D part, and the replacement row stores the pathname
            // with that part cleared.
            refs.add(new hec.dssgui.DataReference("/BASIN/GAGE9/FLOW/01JAN2020/1HOUR/OBS/", dir.resolve("obs.dss").toString()));
            dlg.replacePathnames(refs);
            Vector<String> paths = new Vector<>();
            // Pathnames are gathered from all rows, so the checks do not depend on where the
            // replacement lands.
            for (Object d : dlg._dataNameList) paths.add(((TsDataSetName) d).pathname());
            assertTrue(paths.contains("/BASIN/GAGE2/STAGE//1HOUR/OBS/"), paths.toString());
            assertTrue(paths.contains("/BASIN/GAGE9/FLOW//1HOUR/OBS/"), paths.toString());
            assertFalse(paths.contains("/BASIN/GAGE1/FLOW//1HOUR/OBS/"), paths.toString());
         } finally {
            dlg.dispose();
         }
      });
   }

   /**
    * The threshold editor accepts limits only in ascending order, and only then writes them, with
    * the cumulative settings, into the data set.
    */
   @Test
   void thresholdEditorKeepsAscendingLimitsOnly() throws Exception {
      SwingUtilities.invokeAndWait(() -> {
         TsDataSetName set = (TsDataSetName) node.getDataNameList().get(0);
         ThresholdColorBarEditor ed = new ThresholdColorBarEditor(null, set, new Vector());
         try {
            // Rows 10 then 5 are descending, so OK through the command listener is refused: isOk
            // stays false and the set's threshold array stays empty.
            ed._model.addRow(new Object[] {"10", Color.GREEN});
            ed._model.addRow(new Object[] {"5", Color.RED});
            new ThresholdColorBarCmdListener(ed).buttonCmdActionPerformed(
                  new java.awt.event.ActionEvent(ed, ButtonCmdPanel.OK_BUTTON, "OK"));
            assertFalse(ed.isOk());
            assertEquals(0, set.thresholdValues.length);
            // Changing the second limit to 20 gives 10, 20, which is ascending, and ok() then
            // accepts it.
            ed._model.setValueAt("20", 1, 0);
            // Choosing cumulative enables the hours field; choosing regular at the end disables it
            // again.
            ed._cumulative.doClick();
            assertTrue(ed._hours.isEnabled());
            ed._hours.setText("6");
            ed.ok();
            assertTrue(ed.isOk());
            assertArrayEquals(new double[] {10, 20}, set.thresholdValues);
            assertTrue(set.cumulative);
            // The text 6 in the hours field is stored as the number 6.
            assertEquals(6, set.cumulativeHours);
            ed._regular.doClick();
            assertFalse(ed._hours.isEnabled());
         } finally {
            ed.dispose();
         }
      });
   }
   /**
    * Selecting a run in the simulation tree sets the client's simulation DSS file to that run's
    * output file, and clearing the selection sets it to null.
    */
   @Test
   void chosenRunNamesTheSimulationDssFile() throws Exception {
      SwingUtilities.invokeAndWait(() -> {
         hec.rss.client.RSimSimulationMode sim = new hec.rss.client.RSimSimulationMode(frame);
         hec.rss.model.RssRun run = sim.createSimulation("S", "d", new hec.heclib.util.HecTime("02Jan2020 0000"),
               new hec.heclib.util.HecTime("03Jan2020 0000"), new hec.heclib.util.HecTime("01Jan2020 0000"),
               java.util.Collections.singletonList(new hec.rss.model.RssAlt("A"))).getRuns().get(0).getRssRun();
         // The last tree row is expected to be the run just created.
         sim.getTree().setSelectionRow(sim.getTree().getRowCount() - 1);
         assertEquals(run.getDSSOutputFile(), ClientApp.app().getSimulationDSSFilename());
         sim.getTree().clearSelection();
         assertNull(ClientApp.app().getSimulationDSSFilename());
         assertTrue(ClientMode.getTSIconModuleNames().contains("Map"), "the glyph's mode shows icons");
         // with no run chosen, browsed records are still added
         TsNodePropertiesJDialog dlg = glyph.openProperties(frame.getMapPanel(), node);
         try {
            hec.dssgui.DataReferenceSet refs = new hec.dssgui.DataReferenceSet();
            refs.add(new hec.dssgui.DataReference("/BASIN/GAGE9/FLOW/01JAN2020/1HOUR/OBS/", dir.resolve("obs.dss").toString()));
            dlg.addPathnames(refs);
            assertEquals("/BASIN/GAGE9/FLOW//1HOUR/OBS/", ((TsDataSetName) dlg._dataNameList.get(1)).pathname());
         } finally {
            dlg.dispose();
         }
      });
   }
}
