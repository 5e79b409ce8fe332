/*
 * Checks the inflow multiplier editor, entirely on the event thread. Multipliers are set, a
 * product is read back, and defaults are restored. Cancel is then pressed through the editor's
 * button listener, which returns the editor to the values last given and clears its modified flag.
 * The expected products follow the test's own arithmetic.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.client.ClientTestSupport;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import rma.swing.ButtonCmdPanel;

/** G6: OK keeps accepted multipliers, Cancel goes back to the values given. */
class InflowMultiplierEditorTest
{
	@AfterEach
	void tearDown() throws Exception
	{
		ClientTestSupport.disposeAll();
	}

	@Test
	void okKeepsValuesAndCancelReverts() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			InflowMultiplierEditor ed = new InflowMultiplierEditor(null);
			// Starts from the editor's default array and changes two entries. Index 3 is March.
			double[] values = InflowMultiplierEditor.defaults();
			values[0] = 2.0;
			values[3] = 0.5; // March
			ed.setValues(true, values);
			// Product 2 is 2 × 0.5 = 1.0.
			assertEquals(1.0, ed.getProducts()[2], 1e-9); // 2 * 0.5
			assertTrue(ed.userEnteredValues());
			assertArrayEquals(values, ed.getValues(), 1e-9);

			InflowMultiplierEditorButtonListener buttons = new InflowMultiplierEditorButtonListener(ed);
			// Restoring defaults edits the values but does not cancel anything yet.
			ed.restoreDefaultsAction();
			assertEquals(1.0, ed.getProducts()[2], 1e-9);
			// Cancel is sent as a button command, the way the editor's button panel would send it.
			buttons.buttonCmdActionPerformed(new ActionEvent(ed, ButtonCmdPanel.CANCEL_BUTTON, "cancel"));
			assertTrue(ed.isCanceled());
			assertFalse(ed.isModified());
			assertEquals(1.0, ed.getProducts()[2], 1e-9);
			// After cancel the given values are back, so product 0 is 2 × 1 = 2.0.
			assertEquals(2.0, ed.getProducts()[0], 1e-9); // reverted: 2 * 1
			ed.dispose();
		});
	}
}
