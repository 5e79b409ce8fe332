/*
 * Covers table global variables from definition to storage: column names and parameters typed into
 * the editor, the columns shown for a report picked after another table, a paired-data record
 * written to the network's tables file and found in its catalog, and a stored table shown when the
 * edit dialog opens. Networks are saved and loaded through an RssRmiWorkspaceImpl rooted at a
 * JUnit temporary folder, so each test has its own files.
 */
package hec.rss.client.globalvariable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.client.ClientTestSupport;
import hec.hecmath.DSS;
import hec.hecmath.DSSFile;
import hec.io.PairedDataContainer;
import hec.rss.client.SwingProbe;
import hec.rss.model.RssSystem;
import hec.rss.model.globalvariable.GlobalVariableType;
import hec.rss.model.globalvariable.TableGlobalVariable;
import hec.rss.server.RssRmiWorkspaceImpl;

import java.nio.file.Path;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** G9: a table variable's columns are defined in the network editor; its tables are listed without a server login. */
class TableGlobalVariableTest
{
	@AfterEach
	void tearDown() throws Exception
	{
		ClientTestSupport.disposeAll();
	}

	@Test
	void columnsDefinedInTheEditorAreKeptInTheNetworkFile(@TempDir Path dir) throws Exception
	{
		ClientTestSupport.newApp("rss");
		RssSystem net = new RssSystem("Net");
		TableGlobalVariable gv = (TableGlobalVariable) net.newGlobalVariable(GlobalVariableType.TABLE, "Curve");
		SwingUtilities.invokeAndWait(() -> {
			GlobalVariableEditor ed = new GlobalVariableEditor(net);
			GlobalVariableEditor.getTree(ed).setSelectionPath(new TreePath(ed.variableNodes().get(0).getPath()));
			JTable columns = SwingProbe.findAll(SwingProbe.findAll(ed, TableVariablePanel.class).get(0), JTable.class).get(0);
			// A new table variable starts with two column rows; column 1 holds the name and column
			// 2 the parameter, and the checks after saving show row 0 is independent and row 1
			// dependent.
			assertEquals(2, columns.getRowCount());
			columns.setValueAt("Pool", 0, 1);
			columns.setValueAt("Elevation", 0, 2);
			columns.setValueAt("Release", 1, 1);
			columns.setValueAt("Flow", 1, 2);
			assertTrue(ed.applyChanges());
			ed.dispose();
		});
		// The edit reaches the variable once applyChanges returns; the reload below shows it also
		// survives saveManager and loadNetwork.
		assertEquals("Elevation", gv.getIndependentList().get(0).getValue());
		RssRmiWorkspaceImpl files = new RssRmiWorkspaceImpl(dir.toString());
		assertTrue(files.saveManager("rss", net));
		TableGlobalVariable back = (TableGlobalVariable) files.loadNetwork("Net").getGlobalVariable("Curve");
		assertEquals("Pool", back.getIndependentList().get(0).getName());
		assertEquals("Flow", back.getDependentList().get(0).getValue());
	}

	@Test
	void aReportOpenedAfterASimpleLookupShowsAllItsColumns() throws Exception
	{
		ClientTestSupport.newApp("rss");
		RssSystem net = new RssSystem("Net");
		TableGlobalVariable curve = (TableGlobalVariable) net.newGlobalVariable(GlobalVariableType.TABLE, "Curve");
		curve.getIndependentList().add(new hec.rss.model.NameValuePair<>("Pool", "Elevation"));
		curve.getDependentList().add(new hec.rss.model.NameValuePair<>("Release", "Flow"));
		TableGlobalVariable report = (TableGlobalVariable) net.newGlobalVariable(GlobalVariableType.TABLE, "Report");
		report.setTableType(hec.rss.model.globalvariable.TableType.REPORT);
		report.getIndependentList().add(new hec.rss.model.NameValuePair<>("Pool", "Elevation"));
		report.getDependentList().add(new hec.rss.model.NameValuePair<>("Release", "Flow"));
		report.getDependentList().add(new hec.rss.model.NameValuePair<>("Spill", "Flow"));
		SwingUtilities.invokeAndWait(() -> {
			GlobalVariableEditor ed = new GlobalVariableEditor(net);
			// Curve, with two columns, is selected before Report so the panel is refilled; all
			// three of Report's columns must then show, Spill in row 2.
			GlobalVariableEditor.getTree(ed).setSelectionPath(new TreePath(ed.variableNodes().get(0).getPath()));
			GlobalVariableEditor.getTree(ed).setSelectionPath(new TreePath(ed.variableNodes().get(1).getPath()));
			JTable columns = SwingProbe.findAll(SwingProbe.findAll(ed, TableVariablePanel.class).get(0), JTable.class).get(0);
			assertEquals(3, columns.getRowCount());
			assertEquals("Spill", columns.getValueAt(2, 1));
			ed.dispose();
		});
	}

	@Test
	void tablesFileIsCatalogedWithoutALogin(@TempDir Path dir) throws Exception
	{
		RssRmiWorkspaceImpl files = new RssRmiWorkspaceImpl(dir.toString());
		assertTrue(files.saveManager("rss", new RssSystem("Net")));
		RssSystem net = files.loadNetwork("Net");
		PairedDataContainer pdc = new PairedDataContainer();
		// One curve of two ordinates, x 990 and 1000 with y 100 and 500, under a pathname whose
		// second part is T1.
		pdc.fullName = "//T1/Elevation-Flow///SIMPLELOOKUPTABLE/";
		pdc.fileName = net.getGlobalVariableTablesFile();
		pdc.xOrdinates = new double[] {990, 1000};
		pdc.yOrdinates = new double[][] {{100, 500}};
		pdc.numberOrdinates = 2;
		pdc.numberCurves = 1;
		// Written straight into the network's tables file, with no client app or workspace set up
		// in this test.
		DSSFile file = DSS.open(pdc.fileName);
		file.write(pdc);
		file.done();
		// The condensed catalog of the tables file, read through the network's DSS file manager,
		// must list just this record.
		List<hec.heclib.dss.CondensedReference> refs = net.getDSSFileManager().getCondensedCatalog(pdc.fileName);
		assertEquals(1, refs.size());
		assertEquals(pdc.fullName, refs.get(0).getFirstPathname());
	}

	@Test
	void storedManualTableIsShownWhenTheDialogOpens(@TempDir Path dir) throws Exception
	{
		hec.client.ClientApp app = ClientTestSupport.newApp("rss");
		// A local workspace on the same temporary folder that the network files below are saved
		// in.
		hec.client.ClientApp.setWorkspace(new hec.client.ClientWorkspace(app, new hec.client.LocalRmiWorkspace(dir.toFile())));
		RssRmiWorkspaceImpl files = new RssRmiWorkspaceImpl(dir.toString());
		assertTrue(files.saveManager("rss", new RssSystem("Net")));
		RssSystem net = files.loadNetwork("Net");
		TableGlobalVariable gv = (TableGlobalVariable) net.newGlobalVariable(GlobalVariableType.TABLE, "Curve");
		gv.getIndependentList().add(new hec.rss.model.NameValuePair<>("Pool", "Elevation"));
		gv.getDependentList().add(new hec.rss.model.NameValuePair<>("Release", "Flow"));
		PairedDataContainer pdc = new PairedDataContainer();
		pdc.fullName = "//T1/Elevation-Flow///SIMPLELOOKUPTABLE/";
		pdc.fileName = net.getGlobalVariableTablesFile();
		pdc.xOrdinates = new double[] {990, 1000};
		pdc.yOrdinates = new double[][] {{100, 500}};
		pdc.numberOrdinates = 2;
		pdc.numberCurves = 1;
		DSSFile file = DSS.open(pdc.fileName);
		file.write(pdc);
		file.done();
		hec.rss.model.RssAlt alt = new hec.rss.model.RssAlt("A1");
		alt.setSystem(net);
		alt.setInputGVDataSet(new hec.rss.model.GVDataSet());
		// Record for this variable's index in the alternative's input data set; setIsDss(false)
		// and the value "T1" point it at the stored table written above.
		hec.rss.model.globalvariable.AltTableGlobalData gd = (hec.rss.model.globalvariable.AltTableGlobalData) alt.getInputGVDataSet().createGVRecord(GlobalVariableType.TABLE, gv.getIndex());
		gd.setIsDss(false);
		gd.setValue("T1");
		SwingUtilities.invokeAndWait(() -> {
			EditTableGlobalVariableDlg dlg = new EditTableGlobalVariableDlg(null, alt, hec.rss.client.AltTimeSeriesPanel.RESSIM_DEFAULT_VARIANT, true);
			dlg.fillPanel(gv);
			JTable grid = SwingProbe.findAll(EditTableGlobalVariableDlg.getTablePanel(dlg), JTable.class).get(0);
			// The grid's first cell must show the first x ordinate, 990, as "990.0".
			assertEquals("990.0", String.valueOf(grid.getValueAt(0, 0)));
		});
	}
}
