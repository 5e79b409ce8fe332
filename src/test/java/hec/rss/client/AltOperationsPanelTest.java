/*
 * Tests the operations tab, which maps each reservoir to an operation set. Each test builds an
 * AltOperationsPanel around an AlternativeEditor with no parent, calls setSystem before fillPanel
 * on the event thread, and disposes the editor at the end. The tests cover saving the selection to
 * another alternative, keeping the water-account set across repeated fills, and pasting a set name
 * into the table.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.client.ClientTestSupport;
import hec.rss.model.OpSet;
import hec.rss.model.ReservoirElement;
import hec.rss.model.RssAlt;
import hec.rss.model.WaterAccountSet;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** G4: the operation set chosen for a reservoir is saved; the model's set list is left alone. */
class AltOperationsPanelTest
{
	@AfterEach
	void tearDown() throws Exception
	{
		ClientTestSupport.disposeAll();
	}

	@Test
	void operationSetSelectionRoundTrips() throws Exception
	{
		ClientTestSupport.newApp("rss");
		RssAlt alt = AltFixture.alt("A1");
		ReservoirElement res = alt.getSystem().findReservoir("Res1");
		OpSet flood = new OpSet("Flood");
		res.getReservoirOp().addOpSet(flood);
		// Flood is the second set, so its index differs from Normal's; the alternative selects
		// Flood by index.
		alt.addResOpSetSelection(res.getIndex(), flood.getIndex());
		RssAlt copy = AltFixture.alt("A2");
		SwingUtilities.invokeAndWait(() -> {
			AlternativeEditor ed = new AlternativeEditor(null);
			AltOperationsPanel ops = new AltOperationsPanel(ed);
			ops.setSystem(alt.getSystem());
			ops.fillPanel(alt);
			// Row 0 is Res1, and column 1 holds the selected OpSet object itself rather than its
			// name.
			assertEquals(flood, ops.operationsTable.getCell(0, 1));
			assertTrue(ops.savePanel(copy));
			ed.dispose();
		});
		// The copy receives Flood's index for Res1's index.
		assertEquals(flood.getIndex(), copy.getResOpSetSelection(res.getIndex()));
		// Normal plus Flood: saving the tab must add or drop no set from the reservoir's own list.
		assertEquals(2, res.getReservoirOp().getOperationSets().size());
	}

	@Test
	void waterAccountSetIsKeptWhenTheTabIsFilledAgain() throws Exception
	{
		ClientTestSupport.newApp("rss");
		RssAlt alt = AltFixture.alt("A1");
		ReservoirElement res = alt.getSystem().findReservoir("Res1");
		OpSet normal = res.getReservoirOp().getOperationSet("Normal");
		WaterAccountSet set = new WaterAccountSet("Accounts");
		// The account set refers to Res1's Normal set by indexes, and is added to the network's
		// list before the alternative selects it.
		set.addReservoirOpSet(res.getIndex(), normal.getIndex());
		alt.getSystem().getWaterAccountSetList().add(set);
		alt.addResOpSetSelection(res.getIndex(), normal.getIndex());
		alt.setWaterAccountSet(set);
		SwingUtilities.invokeAndWait(() -> {
			AlternativeEditor ed = new AlternativeEditor(null);
			AltOperationsPanel ops = new AltOperationsPanel(ed);
			// the editor fills the tab again on every switch back to the alternative
			for (int i = 0; i < 2; i++)
			{
				// setSystem comes before each fillPanel, as the editor does on every switch.
				ops.setSystem(alt.getSystem());
				ops.fillPanel(alt);
			}
			assertTrue(ops.savePanel(alt));
			ed.dispose();
		});
		// The same set object survives two fills and a save.
		assertEquals(set, alt.getWaterAccountSet());
	}

	@Test
	void pastedOperationSetNameIsStored() throws Exception
	{
		ClientTestSupport.newApp("rss");
		RssAlt alt = AltFixture.alt("A1");
		ReservoirElement res = alt.getSystem().findReservoir("Res1");
		OpSet flood = new OpSet("Flood");
		res.getReservoirOp().addOpSet(flood);
		SwingUtilities.invokeAndWait(() -> {
			AlternativeEditor ed = new AlternativeEditor(null);
			AltOperationsPanel ops = new AltOperationsPanel(ed);
			ops.setSystem(alt.getSystem());
			ops.fillPanel(alt);
			// Selecting row 0, column 1 first makes that cell the paste target.
			ops.operationsTable.changeSelection(0, 1, false, false);
			// paste returns 0 here, and the text "Flood" is stored as the OpSet of that name.
			assertEquals(0, ops.operationsTable.paste("Flood"));
			assertEquals(flood, ops.operationsTable.getCell(0, 1));
			ed.dispose();
		});
	}
}
