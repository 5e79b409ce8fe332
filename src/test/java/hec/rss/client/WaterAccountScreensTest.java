/*
 * Exercises the water-account set editor on a small three-element network, and the Connectivity
 * dialog. network() builds the shared fixture and roundTrip() writes a network as text and reads
 * it into a new RssSystem, so tests can check what survives saving. Each test keeps its open
 * window in _window for the AfterEach hook to dispose. Tests select tab 1 before using the account
 * panel and tab 2 before using the yield panel.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import hec.rss.model.JunctionElement;
import hec.rss.model.ReservoirElement;
import hec.rss.model.RssSystem;
import hec.rss.model.Storage;
import hec.rss.model.WaterAccount;
import hec.rss.model.WaterAccountSet;
import rma.swing.ButtonCmdPanel;

/** F18: the water-account editor's Locations and Yield Analysis tabs, and the Connectivity dialog. */
class WaterAccountScreensTest
{
	private java.awt.Window _window;

	@AfterEach
	void dispose()
	{
		if (_window != null)
			_window.dispose();
	}

	/**
	 * Upper drains into the Confluence junction, which drains into Lower; both reservoirs get the
	 * same two-point storage function built from {0, 10} and {0, 100}. The modified flag is
	 * cleared last so the tests can see whether the editor sets it.
	 */
	private static RssSystem network()
	{
		RssSystem sys = new RssSystem("net");
		ReservoirElement upper = sys.addElement(new ReservoirElement("Upper"));
		JunctionElement j = sys.addElement(new JunctionElement("Confluence"));
		ReservoirElement lower = sys.addElement(new ReservoirElement("Lower"));
		upper.setStorageFunction(new Storage(new double[] {0, 10}, new double[] {0, 100}));
		lower.setStorageFunction(new Storage(new double[] {0, 10}, new double[] {0, 100}));
		upper.setDownstreamElement(j);
		j.setDownstreamElement(lower);
		sys.setModified(false);
		return sys;
	}

	/**
	 * Closing the writer in try-with-resources flushes its buffer into the StringWriter before
	 * that text is read back.
	 */
	private static RssSystem roundTrip(RssSystem sys) throws Exception
	{
		StringWriter sw = new StringWriter();
		try (BufferedWriter bw = new BufferedWriter(sw))
		{
			sys.writeData(bw);
		}
		RssSystem back = new RssSystem();
		back.readData(new BufferedReader(new StringReader(sw.toString())));
		return back;
	}

	@Test
	void newSetWithAccountLocationsIsSavedIntoTheNetwork() throws Exception
	{
		RssSystem sys = network();
		WaterAccountSetEditor ed = new WaterAccountSetEditor(null);
		_window = ed;
		ed.fillForm(sys);
		ed.getTree().addAccount(new WaterAccount("Irrigation", 100));
		ed.getTabs().setSelectedIndex(1);
		WaterAccountPanel p = ed.getAccountPanel();
		assertTrue(p.getUseCheck().isSelected(), "the first account is shown");
		p.getAvailableList().setSelectedValue("Lower", false);
		p.selectLocationAction();
		// OK on the editor's first command panel commits the form into the network given to
		// fillForm.
		SwingProbe.findAll(ed.getContentPane(), ButtonCmdPanel.class).get(0).fireButton(ButtonCmdPanel.OK_BUTTON);

		assertTrue(sys.isModified());
		assertEquals(1, sys.getWaterAccountSetList().size(), "the new set joins the network");
		RssSystem back = roundTrip(sys);
		WaterAccountSet set = back.getWaterAccountSetList().get(0);
		WaterAccount a = set.getWaterAccount("Irrigation");
		assertEquals(100.0, a.getInitialVolume());
		// Both the initial volume of 100 and the location picked in the form must survive the
		// write and read.
		assertEquals(Arrays.asList("Lower"), a.getLocations());
	}

	@Test
	void switchingAccountKeepsEachAccountsLocations()
	{
		RssSystem sys = network();
		WaterAccountSet set = new WaterAccountSet("S");
		WaterAccount a = new WaterAccount("A", 1), b = new WaterAccount("B", 2);
		b.getLocations().add("Upper");
		set.addWaterAccount(a);
		set.addWaterAccount(b);
		sys.getWaterAccountSetList().add(set);
		WaterAccountSetEditor ed = new WaterAccountSetEditor(null);
		_window = ed;
		ed.fillForm(sys);
		ed.getTabs().setSelectedIndex(1);
		WaterAccountPanel p = ed.getAccountPanel();
		p.getAvailableList().setSelectedValue("Lower", false);
		p.selectLocationAction();
		// Switching the combo to B must first store A's picked location into A, then load B's
		// "Upper" into the selected list.
		p.getAccountCombo().setSelectedItem(b);
		assertEquals(Arrays.asList("Lower"), a.getLocations(), "left account saved on switch");
		assertEquals(Arrays.asList((Object) "Upper"), p.getSelectedLocations());
		assertTrue(ed.isModified());
	}

	@Test
	void yieldTabCountsStepsOfTheEditorsAccounts()
	{
		RssSystem sys = network();
		WaterAccountSetEditor ed = new WaterAccountSetEditor(null);
		_window = ed;
		ed.fillForm(sys);
		ed.getTree().addAccount(new WaterAccount("Irrigation", 100));
		ed.getTabs().setSelectedIndex(2);
		WaterAccountYieldAnalysisPanel y = ed.getYieldPanel();
		y.getDemandField().setText("30");
		// With a demand of 30 the single account is expected to take 4 steps; the non-numeric
		// demand "x" is refused and the field gets the last good value back, formatted as "30.0".
		y.getRunButton().doClick();
		assertEquals("Irrigation: 4 steps\n", y.getResults());
		y.getDemandField().setText("x");
		y.getRunButton().doClick();
		assertEquals("30.0", y.getDemandField().getText(), "a bad demand is put back");
	}

	@Test
	void connectivityMarksElementsDownstream()
	{
		RssSystem sys = network();
		// A null entry makes the element list one longer than the real elements; the dialog still
		// has to show exactly three rows.
		sys.getElementList().add(null); // an unused index
		ConnectivityDlg.createMenuItem(null, () -> sys).doClick();
		ConnectivityDlg d = null;
		for (java.awt.Window w : java.awt.Window.getWindows())
			if (w instanceof ConnectivityDlg && w.isVisible())
				d = (ConnectivityDlg) w;
		_window = d;
		// Column 0 holds the row label, so the position of a name in this list is its table
		// column: Upper is 1 and Lower is 3.
		List<String> cols = Arrays.asList("", "Upper", "Confluence", "Lower");
		assertEquals(3, d.getTable().getRowCount());
		// Row 0, Upper, is marked under Lower because Lower lies downstream of it; row 2, Lower,
		// has nothing under Upper.
		assertEquals("X", d.getTable().getValueAt(0, cols.indexOf("Lower")));
		assertEquals("", d.getTable().getValueAt(2, cols.indexOf("Upper")));
		// Selecting row 1, column 3 must be reported by getSelectedCell as "Row=1, Column=3".
		d.getTable().changeSelection(1, 3, false, false);
		assertEquals("Row=1, Column=3", d.getSelectedCell().toString());
	}
}
