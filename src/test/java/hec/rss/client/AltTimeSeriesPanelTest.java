/*
 * Tests the time-series tab, which lists each input series as a row of element, parameter, DSS
 * file and pathname parts. filledPanel builds the container panel around an editor, calls
 * setSystem before fillPanel, and takes its first tab. One test sets a workspace folder so a full
 * file path typed into the table is stored relative to it. The other uses the saved fixture
 * workspace, clears its records and adds a global variable before checking the listed rows and the
 * saved pathname.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.client.ClientApp;
import hec.client.ClientTestSupport;
import hec.client.ClientWorkspace;
import hec.client.LocalRmiWorkspace;
import hec.rss.model.RssAlt;

import java.io.File;
import java.nio.file.Path;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import rma.swing.RmaJTable;

/**
 * G5: the time-series tab fills without global variables; a full DSS path is kept relative; an
 * input with no record yet is listed and mapped while a global-variable row stays empty.
 */
class AltTimeSeriesPanelTest
{
	@AfterEach
	void tearDown() throws Exception
	{
		ClientTestSupport.disposeAll();
	}

	/** The time-series tab of the editor's container panel, filled from the alternative. */
	private static AltTimeSeriesPanel filledPanel(AlternativeEditor ed, RssAlt alt)
	{
		// Each call makes a new container, so panels never carry rows over between tests.
		AltTimeSeriesContainerPanel container = new AltTimeSeriesContainerPanel(ed);
		container.setSystem(alt.getSystem());
		container.fillPanel(alt);
		// Tab 0 of the container holds the time-series table panel.
		return (AltTimeSeriesPanel) AltTimeSeriesContainerPanel.getTabbedPane(container).getComponentAt(0);
	}

	@Test
	void fullPathBecomesRelativeToTheWorkspace(@TempDir Path dir) throws Exception
	{
		ClientApp app = ClientTestSupport.newApp("rss");
		// The workspace folder is the base that the file path below is made relative to.
		ClientApp.setWorkspace(new ClientWorkspace(app, new LocalRmiWorkspace(dir.toFile())));
		RssAlt alt = AltFixture.alt("A1");
		SwingUtilities.invokeAndWait(() -> {
			AlternativeEditor ed = new AlternativeEditor(null);
			AltTimeSeriesPanel panel = filledPanel(ed, alt);
			RmaJTable table = AltTimeSeriesPanel.getTimeSeriesTable(panel);
			Vector<Object> row = new Vector<>();
			row.add("Res1");
			row.add("Flow-In");
			// The appended row names only Res1 and its parameter; the file and pathname cells
			// start empty.
			table.appendRow(row);
			int last = table.getRowCount() - 1;
			table.getModel().setValueAt(new File(dir.toFile(), "in.dss").getPath(), last, 3);
			// A file directly inside the workspace folder, given as a full path, reads back as
			// "in.dss".
			assertEquals("in.dss", table.getModel().getValueAt(last, 3));
			ed.dispose();
		});
	}

	@Test
	void inputWithoutARecordIsListedAndAnUnmappedRowSaves(@TempDir Path dir) throws Exception
	{
		RssAlt alt = AltFixture.workspace(dir.toFile(), false);
		alt.getSystem().newGlobalVariable(hec.rss.model.globalvariable.GlobalVariableType.TIME_SERIES, "Demand");
		// After the records are cleared, Res1's input has no record, yet it must still be listed.
		alt.getInputTSDataSet().clearTSRecordList();
		hec.rss.model.GVDataSet gvd = new hec.rss.model.GVDataSet("A1");
		// The global-variable data set is given a file identifier under the workspace's rss
		// folder.
		gvd.setIdentifier(new hec.io.Identifier(new File(dir.toFile(), "rss/A1.gvd").getPath()));
		alt.setInputGVDataSet(gvd);
		SwingUtilities.invokeAndWait(() -> {
			AlternativeEditor ed = new AlternativeEditor(null);
			AltTimeSeriesPanel panel = filledPanel(ed, alt);
			RmaJTable table = AltTimeSeriesPanel.getTimeSeriesTable(panel);
			assertEquals("Res1", table.getModel().getValueAt(0, 0));
			// Two rows: Res1's input and the Demand global-variable row, which is left unmapped.
			assertEquals(2, table.getRowCount());
			table.getModel().setValueAt(new File(dir.toFile(), "input.dss").getPath(), 0, 3);
			// Columns 4 to 8 take pathname parts A, B, C, E and F. Part D is never set, so the
			// path comes out as //RES1/FLOW-LOCAL//1HOUR/OBS/.
			String[] parts = {"", "RES1", "FLOW-LOCAL", "1HOUR", "OBS"};
			for (int c = 0; c < parts.length; c++)
				table.getModel().setValueAt(parts[c], 0, 4 + c);
			assertTrue(panel.savePanel(alt));
			ed.dispose();
		});
		// The first saved record carries the pathname built from the cells, and the empty Demand
		// row did not stop savePanel.
		assertEquals("//RES1/FLOW-LOCAL//1HOUR/OBS/", ((hec.model.TSRecord) alt.getInputTSDataSet().getTSRecords().get(0)).getDSSPathname());
	}
}
