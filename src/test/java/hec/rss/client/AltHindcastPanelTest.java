/*
 * Tests the lookback (hindcast) tab of the alternative editor. Each test starts a client app,
 * builds an alternative with AltFixture and fills a new AltHindcastPanel after setSystem. Panel
 * work runs on the event thread through invokeAndWait, and tearDown disposes every client window.
 * The confirmation test finds its JOptionPane from the test thread after invokeAndWait returns,
 * then closes the dialog's window itself before checking the HTML message.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.client.ClientTestSupport;
import hec.rss.model.HindcastData;
import hec.rss.model.ReservoirElement;
import hec.rss.model.RssAlt;
import hec.rss.model.RssModelVariableConstants;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * G7: a constant starting elevation of the lookback tab is kept with its type and value; the
 * Lookback Elevation confirmation names the outlet's reservoir and its other outlets.
 */
class AltHindcastPanelTest
{
	@AfterEach
	void tearDown() throws Exception
	{
		// Windows from one test are disposed before the next test starts.
		ClientTestSupport.disposeAll();
	}

	@Test
	void constantStartingElevationRoundTrips() throws Exception
	{
		ClientTestSupport.newApp("rss");
		RssAlt alt = AltFixture.alt("A1");
		ReservoirElement res = alt.getSystem().findReservoir("Res1");
		// Start elevation with type 1, the type this test treats as constant, and value 100.0.
		HindcastData hd = new HindcastData(res.getKeyString(), RssModelVariableConstants.START_ELEVATION, 1);
		hd.setValue(100.0);
		List<HindcastData> list = new ArrayList<>();
		list.add(hd);
		alt.setHindcastData(list);
		// A separate alternative receives the save, so the type and value can only come from the
		// panel.
		RssAlt copy = AltFixture.alt("A2");
		SwingUtilities.invokeAndWait(() -> {
			AltHindcastPanel panel = new AltHindcastPanel();
			panel.setSystem(alt.getSystem());
			panel.fillPanel(alt);
			// savePanel returns true when the tab's values are accepted and written.
			assertTrue(panel.savePanel(copy));
		});
		HindcastData saved = copy.getHindcastData(res.getKeyString(), RssModelVariableConstants.START_ELEVATION);
		assertEquals(1, saved.getType());
		assertEquals(100.0, saved.getValue(), 1e-9);
	}

	@Test
	void openingAnotherRowsTypeEditorLeavesTheSelectedRowAlone() throws Exception
	{
		ClientTestSupport.newApp("rss");
		RssAlt alt = AltFixture.alt("A1");
		ReservoirElement res = alt.getSystem().findReservoir("Res1");
		// A controlled outlet gives the table a second row after the reservoir's elevation row.
		hec.rss.model.ReservoirOutletElement main = alt.getSystem().addOutlet(res, new hec.rss.model.ReservoirOutletElement("Main"));
		main.setControlled(true);
		HindcastData elev = new HindcastData(res.getKeyString(), RssModelVariableConstants.START_ELEVATION, 1);
		elev.setValue(100.0);
		List<HindcastData> list = new ArrayList<>();
		list.add(elev);
		// The outlet's start-release row uses type 0, unlike the elevation row's type 1.
		list.add(new HindcastData(main.getControlStructure().getKeyString(), RssModelVariableConstants.START_RELEASE, 0));
		alt.setHindcastData(list);
		SwingUtilities.invokeAndWait(() -> {
			AltHindcastPanel panel = new AltHindcastPanel();
			panel.setSystem(alt.getSystem());
			panel.fillPanel(alt);
			rma.swing.RmaJTable table = SwingProbe.findAll(panel, rma.swing.RmaJTable.class).get(0);
			table.setRowSelectionInterval(0, 0);
			// With row 0 selected, its value column (3) is editable because its type is the
			// constant one.
			assertTrue(table.isCellEnabled(0, 3));
			// a click on the outlet's Time Series type cell opens its editor before the row is selected
			assertTrue(table.editCellAt(1, 2));
			// If the type editor acted on the selected row, row 0's value cell would be disabled
			// here.
			assertTrue(table.isCellEnabled(0, 3), "the constant elevation keeps its editable value");
		});
	}

	@Test
	void lookbackElevationNamesItsReservoirAndTheOtherOutlets() throws Exception
	{
		ClientTestSupport.newApp("rss");
		RssAlt alt = AltFixture.alt("A1");
		ReservoirElement res = alt.getSystem().findReservoir("Res1");
		for (String name : new String[] {"Main", "Gate"})
			alt.getSystem().addOutlet(res, new hec.rss.model.ReservoirOutletElement(name)).setControlled(true);
		AltHindcastPanel panel = new AltHindcastPanel();
		SwingUtilities.invokeAndWait(() -> {
			panel.setSystem(alt.getSystem());
			panel.fillPanel(alt);
			rma.swing.RmaJTable table = SwingProbe.findAll(panel, rma.swing.RmaJTable.class).get(0);
			// The confirmation reads the selected row, here row 1 for outlet Main.
			table.setRowSelectionInterval(1, 1);
			assertEquals("Main", table.getValueAt(1, 0));
			panel.confirmLookbackElev();
		});
		// The dialog is only found after invokeAndWait returns, so the test thread waits for it
		// here.
		javax.swing.JOptionPane pane = SwingProbe.waitFor(javax.swing.JOptionPane.class);
		String message = String.valueOf(pane.getMessage());
		// The dialog's window is disposed on the event thread before the message is checked.
		SwingUtilities.invokeAndWait(() -> javax.swing.SwingUtilities.getWindowAncestor(pane).dispose());
		assertTrue(message.contains("Reservoir: <b>Res1</b>") && message.contains("Outlet: <b>Main</b>"), message);
		// The other outlet of Res1, Gate, is listed as an HTML list item.
		assertTrue(message.contains("<li>Gate</li>"), message);
	}
}
