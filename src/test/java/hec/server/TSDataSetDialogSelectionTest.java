/*
 * Builds a TSDataSetDialog with two part rows and two record rows on the event thread. It then
 * follows the Select button while rows in each table are selected and cleared. The button stays
 * off until both tables have a selection and goes off again when either loses it.
 */
package hec.server;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** E22 (selection part): Select is enabled only while a part row and a record row are selected. */
class TSDataSetDialogSelectionTest
{
	@Test
	void selectNeedsBothRows() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			TSDataSetDialog d = new TSDataSetDialog(null, new String[] {"B", "E"},
					new Object[][] {{"UPPER", "1HOUR"}, {"LOWER", "1DAY"}}, new String[] {"Name"},
					new Object[][] {{"Upper"}, {"Lower"}});
			try
			{
				assertFalse(d.jButtonSelect.isEnabled());
				d.jTableParts.setRowSelectionInterval(1, 1);
				assertFalse(d.jButtonSelect.isEnabled());
				// Only now do both tables have a selected row, so the button turns on.
				d.jTableSelect.setRowSelectionInterval(0, 0);
				assertTrue(d.jButtonSelect.isEnabled());
				d.jTableParts.clearSelection();
				assertFalse(d.jButtonSelect.isEnabled());
			}
			finally
			{
				d.dispose();
			}
		});
	}
}
