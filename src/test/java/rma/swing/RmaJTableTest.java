/*
 * Checks that RmaJTable keeps a row appended while it has no columns. Once setNumColumns gives it
 * two columns, cells (0, 0) and (0, 1) must read back the appended numbers.
 */
package rma.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Rows appended before the columns are named (AltGlobalTablePanel.loadTableData) keep their values. */
class RmaJTableTest
{
	@Test
	void rowAppendedBeforeItsColumnsKeepsItsValues() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			RmaJTable table = new RmaJTable();
			table.appendRow(new Vector<>(Arrays.asList(990.0, 100.0)));
			table.setNumColumns(2);
			assertEquals(990.0, table.getValueAt(0, 0));
			assertEquals(100.0, table.getValueAt(0, 1));
		});
	}
}
