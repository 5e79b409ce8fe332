/*
 * Builds a small network with a reservoir, a dam and a gate, saves it and reloads it through a
 * workspace, and opens the reservoir editor on the reloaded copy. The test then moves through the
 * editor's tree to switch cards, and edits the pool's evaporation table, the pump count and
 * limits, and the gate's capacity rows and name. It selects the pool again to check the card
 * refills from the reservoir, then closes the window and saves and reloads to check every edit
 * reached the network. Last, it reopens the editor on the reloaded network to check the pump card
 * refills, and that a count that is not a number leaves the stored rows alone.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import hec.client.ClientTestSupport;
import hec.rss.model.ReservoirDamElement;
import hec.rss.model.ReservoirElement;
import hec.rss.model.ReservoirOutletElement;
import hec.rss.model.RssSystem;
import hec.rss.server.RssRmiWorkspaceImpl;
import rma.swing.RmaJTable;

/** Job F9: the reservoir editor's pool, pump and outlet cards fill from the network and store their edits into it. */
class ReservoirCardsTest
{
	/**
	 * The editor opened by open(); the lambdas passed to SwingProbe.onEdt read it on the event
	 * thread, and a second open() replaces it.
	 */
	private ReservoirEditorDlg _dlg;

	/**
	 * JUnit runs this after each test, including a failed one, so the dialog the test opened does
	 * not outlive it.
	 */
	@AfterEach
	void close() throws Exception
	{
		ClientTestSupport.disposeAll();
	}

	private void open(RssSystem sys) throws Exception
	{
		// The network is handed to the dialog before it is shown, and all three steps run on the
		// event thread.
		SwingProbe.onEdt(() -> {
			_dlg = new ReservoirEditorDlg(null);
			_dlg.setRssSystem(sys);
			_dlg.setVisible(true);
		});
	}

	/** Selects the first row whose node is of the class (and, when given, holds the element's name). */
	private void select(Class<?> nodeClass, String name) throws Exception
	{
		SwingProbe.onEdt(() -> {
			// getRowCount counts only the rows the tree currently shows, so a node under a
			// collapsed parent is not found; the walk is top to bottom and the first match wins.
			for (int i = 0; i < _dlg._tree.getRowCount(); i++)
			{
				TreePath p = _dlg._tree.getPathForRow(i);
				// The cast assumes every shown row holds an ElementTreeNode; any other node type
				// throws ClassCastException here.
				ElementTreeNode n = (ElementTreeNode) p.getLastPathComponent();
				if (nodeClass.isInstance(n) && (name == null || name.equals(n.getElement().getName())))
				{
					_dlg._tree.setSelectionPath(p);
					return;
				}
			}
			// Reached only when no row matched; the failure is raised inside the event-thread
			// task.
			fail("no node " + nodeClass.getSimpleName() + " " + name);
		});
	}

	@Test
	void cardEditsReachTheSavedNetwork(@TempDir Path dir) throws Exception
	{
		ClientTestSupport.newApp("rss");
		RssSystem built = new RssSystem("Cards");
		ReservoirElement lake = built.addElement(new ReservoirElement("Lake"));
		// The storage table runs from elevation 900 at storage 0 to 1100 at 80000.
		lake.getStorageFunction().setTable(new double[] {900, 1100}, new double[] {0, 80000});
		built.addOutlet(lake, new ReservoirDamElement("Dam"));
		ReservoirOutletElement gate = built.addOutlet(lake, new ReservoirOutletElement("Gate"));
		// The gate's two capacity rows, 900 to 0 and 1100 to 5000, are the ones the outlet card
		// shows later.
		gate.setCapacity(new double[] {900, 1100}, new double[] {0, 5000});
		RssRmiWorkspaceImpl ws = new RssRmiWorkspaceImpl(dir.toString());
		assertTrue(ws.saveManager("rss", built));
		// The editor works on this loaded copy, not on built, so the final save at the end writes
		// sys.
		RssSystem sys = ws.loadNetwork("Cards");
		open(sys);

		select(PoolTreeNode.class, null);
		SwingProbe.onEdt(() -> {
			assertEquals("PoolPanel", _dlg.getShownCard());
			// Column 1 holds the monthly value: rows 1 and 6 are checked later as evap[1] and
			// evap[6].
			_dlg._evapCard.avgEvapTable.setValueAt("0.25", 1, 1);
			_dlg._evapCard.avgEvapTable.setValueAt("0.5", 6, 1);
			// A zero press time switches the card to time series, which is why the average table
			// is later disabled.
			_dlg._evapCard.tsEvapRadio.doClick(0);
		});
		select(PumpTreeNode.class, null);
		SwingProbe.onEdt(() -> {
			assertEquals("PumpPanel", _dlg.getShownCard());
			// A new reservoir shows a pump count of 0.
			assertEquals("0", _dlg._pumpCard.getPumpCountField().getText());
			_dlg._pumpCard.getPumpCountField().setText("2");
			// setText fires no focus event, so the test calls focusLost(null) on the count
			// listener itself; that is what grows the limits table to two rows, and the listener
			// must cope with a null event.
			for (FocusListener l : _dlg._pumpCard.getPumpCountField().getFocusListeners())
			{
				if (l instanceof PumpCountFocusListener) l.focusLost(null);
			}
			RmaJTable t = _dlg._pumpCard.getOperatingLimitsTable();
			t.setValueAt("10", 0, 0);
			t.setValueAt("50", 0, 1);
			t.setValueAt("300", 0, 2);
			// Row 1 gets only its first cell; its third cell stays blank, which saves as negative
			// infinity and reloads as null.
			t.setValueAt("12", 1, 0);
		});
		select(OutletTreeNode.class, "Gate");
		SwingProbe.onEdt(() -> {
			RmaJTable t = _dlg._controllerCard.getCapacityTable();
			assertEquals(2, t.getRowCount(), "the gate's capacity rows");
			// The cell holds a Double, so the expected value is 5000.0 and not the text "5000".
			assertEquals(5000.0, t.getValueAt(1, 1));
			t.setValueAt("6000", 1, 1);
			// The 1000 row is appended after the 1100 row, yet after the save it sits between 900
			// and 1100, because the rows are stored in elevation order.
			t.appendRow(new Vector<>(Arrays.asList("1000", "4000")));
			// A row with a blank elevation and a non-numeric flow is left out on save, so the
			// stored arrays keep three entries.
			t.appendRow(new Vector<>(Arrays.asList("", "n/a")));
			// The gate is looked up under this new name after the reload.
			_dlg._controllerCard._nameField.setText("Main Gate");
		});
		select(PoolTreeNode.class, null);
		SwingProbe.onEdt(() -> {
			// The text "0.25" typed earlier reads back as a Double, which shows the pool card was
			// refilled from the reservoir rather than kept.
			assertEquals(0.25, _dlg._evapCard.avgEvapTable.getValueAt(1, 1), "filled again from the reservoir");
			assertTrue(_dlg._evapCard.isTimeSeries());
			assertFalse(_dlg._evapCard.avgEvapTable.isEnabled(), "time series: the average table is off");
			// This edit is made while the pool card is still shown, so only the window-closing
			// event below can store it.
			_dlg._evapCard.avgEvapTable.setValueAt("0.75", 11, 1);
			_dlg.dispatchEvent(new WindowEvent(_dlg, WindowEvent.WINDOW_CLOSING));
		});

		// sys is the network the editor edited in place, so saving it captures everything the
		// cards stored.
		assertTrue(ws.saveManager("rss", sys));
		RssSystem back = ws.loadNetwork("Cards");
		ReservoirElement res = back.findReservoir("Lake");
		double[] evap = res.getMonthlyEvaporation();
		assertEquals(0.25, evap[1]);
		assertEquals(0.5, evap[6]);
		assertEquals(0.75, evap[11], "stored on close");
		assertTrue(res.isEvaporationTimeSeries());
		double[][] pumps = res.getPumpLimits();
		assertEquals(2, pumps.length);
		assertArrayEquals(new double[] {10, 50, 300}, pumps[0]);
		assertEquals(12, pumps[1][0]);
		assertEquals(Double.NEGATIVE_INFINITY, pumps[1][2], "blank cell: not given");
		ReservoirOutletElement g = (ReservoirOutletElement) back.findElement("Main Gate");
		assertArrayEquals(new double[] {900, 1000, 1100}, g.getCapacityElevations(), "rows in elevation order, the incomplete one left out");
		assertArrayEquals(new double[] {0, 4000, 6000}, g.getCapacityFlows());

		// The first dialog is disposed before open() replaces _dlg with a dialog on the reloaded
		// network.
		ClientTestSupport.disposeAll();
		open(back);
		select(PumpTreeNode.class, null);
		SwingProbe.onEdt(() -> {
			assertEquals("2", _dlg._pumpCard.getPumpCountField().getText());
			assertEquals(300.0, _dlg._pumpCard.getOperatingLimitsTable().getValueAt(0, 2));
			// The blank cell that saved as negative infinity comes back as an empty cell, not as a
			// number.
			assertNull(_dlg._pumpCard.getOperatingLimitsTable().getValueAt(1, 2));
			_dlg._pumpCard.getPumpCountField().setText("x");
		});
		// Moving to another node is what makes the pump card store its values, including the count
		// "x".
		select(OutletTreeNode.class, "Main Gate");
		// res belongs to back, the network the second dialog edits, so this checks the effect of
		// the invalid count.
		assertEquals(2, res.getPumpLimits().length, "a count that is no number keeps the rows");
	}
}
