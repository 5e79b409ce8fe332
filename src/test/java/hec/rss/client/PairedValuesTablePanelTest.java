/*
 * Checks PairedValuesTablePanel's table layout after clear, and what savePanel returns from typed
 * cells. The panel holds separate JTables, which a recursive component walk collects. The first
 * test tells them apart by column count, and the second types through each table's cell editor as
 * a user would.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hec.client.ClientApp;
import hec.client.ClientTestSupport;
import hec.client.ClientWorkspace;
import hec.client.LocalRmiWorkspace;
import hec.io.PairedDataContainer;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Path;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** G10: clearing the multi-curve table leaves a header row over empty data rows; typed curve headers are saved. */
class PairedValuesTablePanelTest
{
	@AfterEach
	void tearDown() throws Exception
	{
		ClientTestSupport.disposeAll();
	}

	/**
	 * Depth-first walk that adds every JTable in container order; the second test relies on the
	 * header table coming first.
	 */
	private static void tables(Component c, java.util.List<JTable> out)
	{
		if (c instanceof JTable)
			out.add((JTable) c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				tables(child, out);
	}

	@Test
	void clearKeepsOneHeaderRow() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			PairedValuesTablePanel panel = new PairedValuesTablePanel();
			panel.clear();
			java.util.List<JTable> t = new java.util.ArrayList<>();
			tables(panel, t);
			int header = -1;
			int data = -1;
			for (JTable table : t)
			{
				// Here two columns mark the header table and three mark the data table.
				if (table.getColumnCount() == 2)
					header = table.getRowCount();
				if (table.getColumnCount() == 3)
					data = table.getRowCount();
			}
			assertEquals(1, header);
			// After clear there are ten empty data rows, and with no values savePanel gives null.
			assertEquals(10, data);
			assertEquals(null, panel.savePanel());
		});
	}

	private static void type(JTable t, int row, int col, String text)
	{
		// Going through the cell editor lets the table's own editor convert the text, as typing
		// would.
		t.editCellAt(row, col);
		((JTextComponent) t.getEditorComponent()).setText(text);
		t.getCellEditor().stopCellEditing();
	}

	@Test
	void typedCurveHeadersAreSavedAsLabels(@TempDir Path dir) throws Exception
	{
		// A client workspace on the temporary folder is installed before the panel is built.
		ClientApp.setWorkspace(new ClientWorkspace(ClientTestSupport.newApp("rss"), new LocalRmiWorkspace(dir.toFile())));
		SwingUtilities.invokeAndWait(() -> {
			PairedValuesTablePanel panel = new PairedValuesTablePanel();
			panel.fillPanel(null, 2, 0, 0);
			java.util.List<JTable> t = new java.util.ArrayList<>();
			tables(panel, t);
			// the header row's curve cells take numbers (its double editor stores a Double)
			type(t.get(0), 0, 1, "950");
			type(t.get(0), 0, 2, "1000");
			// Data row 0 gets x value 0 and curve values 10 and 20.
			type(t.get(1), 0, 0, "0");
			type(t.get(1), 0, 1, "10");
			type(t.get(1), 0, 2, "20");
			PairedDataContainer pdc = panel.savePanel();
			// The header entries come back as labels printed from Double values, so "950" becomes
			// "950.0".
			assertArrayEquals(new String[] {"950.0", "1000.0"}, pdc.labels);
		});
	}
}
