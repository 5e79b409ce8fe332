package hec.rss.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hec.client.ClientTestSupport;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** G10: clearing the multi-curve table leaves a header row over empty data rows. */
class PairedValuesTablePanelTest
{
	@AfterEach
	void tearDown() throws Exception
	{
		ClientTestSupport.disposeAll();
	}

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
				if (table.getColumnCount() == 2)
					header = table.getRowCount();
				if (table.getColumnCount() == 3)
					data = table.getRowCount();
			}
			assertEquals(1, header);
			assertEquals(10, data);
			assertEquals(null, panel.savePanel());
		});
	}
}
