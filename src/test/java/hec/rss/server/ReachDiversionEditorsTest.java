/*
 * Checks that what the reach editor and the diversion editor save survives saving the workspace
 * and reloading it, and that a fresh dialog shows it again. network() builds a lagged reach into a
 * junction and a diversion with its own reach. The tests fill each editor's tables and fields
 * through type(), commit them, save and reload through reopen(), and compare the reloaded tables
 * cell by cell with rows(). Each test uses two dialogs, one to edit the original system and one to
 * show the reloaded copy, and disposes both in finally.
 */
package hec.rss.server;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import hec.rss.client.ObsDataPanel;
import hec.rss.model.DiversionElement;
import hec.rss.model.JunctionElement;
import hec.rss.model.ReachElement;
import hec.rss.model.RouteElement;
import hec.rss.model.RssSystem;
import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJTable;

/** Jobs F14, F15: what the reach and diversion editors edit is saved, reopened and shown again. */
class ReachDiversionEditorsTest
{
	/**
	 * The same observed-flow pathname is used for typing and for the expected rows.
	 */
	private static final String PATH = "//UPPER/FLOW/01JAN2020/1HOUR/OBS/";

	/** The example workspace's reach, junction and a diversion with its own reach. */
	private static RssSystem network()
	{
		RssSystem sys = new RssSystem("Example");
		ReachElement reach = sys.addElement(new ReachElement("Upper to Lower"));
		// The route has a shift of 1 and two equal response coefficients. The tests expect the
		// editor to open it as "Lag" and to keep this route through later method changes.
		reach.setRouting(new RouteElement(1, new double[] {0.5, 0.5}));
		JunctionElement j = sys.addElement(new JunctionElement("Confluence"));
		reach.setDownstreamElement(j);
		DiversionElement d = sys.addElement(new DiversionElement("Canal"));
		d.setSource(j);
		d.setReachElement(sys.addElement(new ReachElement("Canal Reach")));
		return sys;
	}

	/**
	 * The system is saved through the workspace into dir and reloaded by name as a new object
	 * graph, so the caller's objects are not what gets checked.
	 */
	private static RssSystem reopen(Path dir, RssSystem sys)
	{
		RssRmiWorkspaceImpl ws = new RssRmiWorkspaceImpl(dir.toString());
		assertTrue(ws.saveManager("rss", sys));
		RssSystem back = ws.loadNetwork(sys.getName());
		assertNotNull(back);
		return back;
	}

	/** Types the rows into the table as a user would (text cells). */
	private static void type(RmaJTable t, String... cells)
	{
		// Cells are laid out row-major, and writing starts at row 0, so the table should be empty
		// and the cell count a multiple of the column count. For example, four cells in two
		// columns append two rows, and cell 3 goes to row 1, column 1.
		int cols = t.getColumnCount();
		t.appendRows(cells.length / cols);
		for (int i = 0; i < cells.length; i++)
		{
			t.setValueAt(cells[i], i / cols, i % cols);
		}
	}

	private static String[] rows(RmaJTable t)
	{
		String[] s = new String[t.getRowCount() * t.getColumnCount()];
		for (int i = 0; i < s.length; i++)
		{
			Object o = t.getValueAt(i / t.getColumnCount(), i % t.getColumnCount());
			// Double cells are printed with String.valueOf, so a stored 100 compares as "100.0";
			// any other object, null included, becomes its String.valueOf text.
			s[i] = o instanceof Double ? String.valueOf(((Double) o).doubleValue()) : String.valueOf(o);
		}
		return s;
	}

	@Test
	void reachEditorKeepsMethodTablesSeepageAndObservedRows(@TempDir Path dir)
	{
		RssSystem sys = network();
		ReachDlg d = new ReachDlg(null, false);
		ReachDlg d2 = new ReachDlg(null, false);
		try
		{
			d.setRssSystem(sys);
			d.selectReach((ReachElement) sys.findElement("Upper to Lower"));
			assertEquals("Lag", d._routingPanel.getMethod(), "a lagged route opens as Lag");
			d._routingPanel._methodCombo.setSelectedItem("Variable Lag & K");
			type(d._routingPanel._lagTable, "100", "2", "500", "1");
			type(d._routingPanel._kTable, "100", "3.5", "500", "1.5");
			d._lossesPanel.constSeepRadio.doClick();
			d._lossesPanel.constSeepText.setText("5.5");
			// The second observed row has no pathname; after the save only the first row comes
			// back.
			type(d._obsDataPanel.getTable(), "Flow", "obs.dss", PATH, "Flow", "obs.dss", "");
			// okAction commits every panel to the selected reach before the workspace is saved.
			d.okAction();

			RssSystem back = reopen(dir, sys);
			ReachElement br = (ReachElement) back.findElement("Upper to Lower");
			// Switching to "Variable Lag & K" stores the tables as the reach's function, while the
			// route's shift and coefficients stay as they were.
			assertArrayEquals(new double[] {0.5, 0.5}, br.getRouting().getResponse(), "the compute's route is kept");
			assertEquals(1, br.getRouting().getShift());
			assertEquals("Variable Lag & K", br.getFunction().toString());
			d2.setRssSystem(back);
			d2.selectReach(br);
			assertEquals("Variable Lag & K", d2._routingPanel.getMethod());
			assertArrayEquals(new String[] {"100.0", "2.0", "500.0", "1.0"}, rows(d2._routingPanel._lagTable));
			assertArrayEquals(new String[] {"100.0", "3.5", "500.0", "1.5"}, rows(d2._routingPanel._kTable));
			assertTrue(d2._lossesPanel.constSeepRadio.isSelected());
			assertEquals("5.5", d2._lossesPanel.constSeepText.getText());
			// Choosing constant seepage leaves the loss fraction at 0.
			assertEquals(0.0, br.getLossFraction());
			assertArrayEquals(new String[] {"Flow", "obs.dss", PATH}, rows(d2._obsDataPanel.getTable()), "rows without a pathname are dropped");
			// Observed flow is recorded as the reach's key string followed by ":1".
			assertEquals(new Vector<>(Arrays.asList(br.getKeyString() + ":1")), br.getObsDataVector(), "observed Flow is model variable 1");

			// Lag keeps the response coefficients; a blank constant is no constant
			d2._routingPanel._methodCombo.setSelectedItem("Lag");
			// With "Lag" chosen, the lag field sets the route's shift to 2 and leaves the
			// coefficients alone.
			d2._routingPanel._lagFld.setValue(2);
			// Emptying the constant field stores an invalid constant instead of 0, as the
			// isValidValue check below shows.
			d2._lossesPanel.constSeepText.setText("");
			d2._lossesPanel.ratioRadio.doClick();
			d2._lossesPanel.ratioText.setText("0.2");
			d2.applyAction();
			assertEquals(2, br.getRouting().getShift());
			assertArrayEquals(new double[] {0.5, 0.5}, br.getRouting().getResponse());
			assertEquals(ReachElement.RATIO_SEEPAGE, br.getSeepageType());
			assertFalse(rma.util.RMAConst.isValidValue(br.getConstSeepage()));
			// The pattern match yields −1 if the reloaded element is not a reach, which fails the
			// assertion instead of throwing.
			assertEquals(0.2, reopen(dir, back).findElement("Upper to Lower") instanceof ReachElement r ? r.getLossFraction() : -1);
		}
		finally
		{
			d.dispose();
			d2.dispose();
		}
	}

	@Test
	void diversionEditorKeepsFractionConstantRoutingSeepageAndObservedRows(@TempDir Path dir)
	{
		RssSystem sys = network();
		DiversionEditorDlg d = new DiversionEditorDlg(null, false);
		DiversionEditorDlg d2 = new DiversionEditorDlg(null, false);
		try
		{
			d.setRssSystem(sys);
			assertTrue(d.initDlg());
			d.selectDiversion("Canal");
			DiversionPanel dp = (DiversionPanel) d.tabbedPane.getComponentAt(0);
			RoutingPanel rp = (RoutingPanel) d.tabbedPane.getComponentAt(1);
			LossesPanel lp = (LossesPanel) d.tabbedPane.getComponentAt(2);
			ObsDataPanel op = (ObsDataPanel) d.tabbedPane.getComponentAt(3);
			dp._fractionFld.setText("0.25");
			dp._constantFld.setText("30");
			rp._methodCombo.setSelectedItem("SSARR");
			// The SSARR table is typed as two rows, 0→12 and 1000→6.
			type(rp._ssarrPanel._tsTable, "0", "12", "1000", "6");
			lp.reFuncSeepRadio.doClick();
			// Choosing the seepage function enables its table, which is filled with two rows, 0→0
			// and 800→20.
			type(lp.reSeepTable, "0", "0", "800", "20");
			type(op.getTable(), "Flow", "canal.dss", "//CANAL/FLOW/01JAN2020/1HOUR/OBS/");
			d.cmdPanel.fireButton(ButtonCmdPanel.OK_BUTTON);

			RssSystem back = reopen(dir, sys);
			d2.setRssSystem(back);
			assertTrue(d2.initDlg());
			d2.selectDiversion("Canal");
			dp = (DiversionPanel) d2.tabbedPane.getComponentAt(0);
			rp = (RoutingPanel) d2.tabbedPane.getComponentAt(1);
			lp = (LossesPanel) d2.tabbedPane.getComponentAt(2);
			op = (ObsDataPanel) d2.tabbedPane.getComponentAt(3);
			assertEquals("0.25", dp._fractionFld.getText());
			// The constant is stored as a number and shown again as "30.0", while the fraction is
			// shown as "0.25", as typed.
			assertEquals("30.0", dp._constantFld.getText());
			assertEquals("Confluence", String.valueOf(dp._sourceCombo.getSelectedItem()));
			assertEquals("SSARR", rp.getMethod());
			assertArrayEquals(new String[] {"0.0", "12.0", "1000.0", "6.0"}, rows(rp._ssarrPanel._tsTable));
			assertTrue(lp.reFuncSeepRadio.isSelected());
			assertTrue(lp.reSeepTable.isEnabled());
			assertArrayEquals(new String[] {"0.0", "0.0", "800.0", "20.0"}, rows(lp.reSeepTable));
			assertArrayEquals(new String[] {"Flow", "canal.dss", "//CANAL/FLOW/01JAN2020/1HOUR/OBS/"}, rows(op.getTable()));
			// Filling the panels from the reloaded diversion must not mark the editor as modified.
			assertFalse(d2.isModified(), "filling the panels leaves the editor unmodified");

			// saving the reopened diversion unchanged keeps the fraction and constant
			d2.cmdPanel.fireButton(ButtonCmdPanel.OK_BUTTON);
			DiversionElement bd = back.findDiversion("Canal");
			assertEquals(0.25, bd.getFraction());
			assertEquals(30.0, bd.getConstant());
		}
		finally
		{
			d.dispose();
			d2.dispose();
		}
	}
}
