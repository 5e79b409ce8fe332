/*
 * Checks that the element list report's table selects a row on a single click and reports an edit
 * on a double click, while the table itself stays uneditable. The mouse events are built by hand
 * and sent on the event dispatch thread. The report is filled with a two-reservoir network, and
 * its table listener collects the names it is given. ClientTestSupport.disposeAll runs after the
 * test.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.client.ClientTestSupport;
import hec.rss.model.ReservoirElement;
import hec.rss.model.RssSystem;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** F: the element list's table is not editable, yet a click selects a row and a double-click edits it. */
class ElementListClickTest
{
	@AfterEach
	void tearDown() throws Exception
	{
		ClientTestSupport.disposeAll();
	}

	private static void click(JTable t, int row, int count)
	{
		// Aims at the centre of column 1 of the given row, spacing included, so every event lands
		// inside that cell.
		Rectangle r = t.getCellRect(row, 1, true);
		// Sends press, release and click in the order a real click produces. The click event
		// carries no button-down mask because the button is up by then, and count makes it a
		// single or a double click.
		for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
			t.dispatchEvent(new MouseEvent(t, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_CLICKED ? 0 : InputEvent.BUTTON1_DOWN_MASK,
				r.x + r.width / 2, r.y + r.height / 2, count, false, MouseEvent.BUTTON1));
	}

	@Test
	void clickSelectsAndDoubleClickEdits() throws Exception
	{
		RssSystem sys = new RssSystem("Net");
		sys.addElement(new ReservoirElement("Upper"));
		sys.addElement(new ReservoirElement("Lower"));
		List<String> edited = new ArrayList<>();
		// A one-slot array lets the lambda running on the event thread hand the report back to the
		// test thread.
		ElementListReport[] report = new ElementListReport[1];
		SwingUtilities.invokeAndWait(() -> {
			report[0] = new ElementListReport();
			report[0].addReportsTableListener((type, name) -> edited.add(name));
			report[0].fillForm(sys, ElementListReport.RESERVOIR_LIST);
			report[0].setVisible(true);
		});
		JTable t = ElementListReport.getCpTable(report[0]);
		// invokeAndWait returns only after the events are handled, so the selection can be checked
		// right away.
		SwingUtilities.invokeAndWait(() -> click(t, 1, 1));
		assertEquals(1, t.getSelectedRow());
		assertTrue(report[0].getJMenuBar().getMenu(1).getItem(0).isEnabled(), "Edit");
		// Selection works even though no cell in the table can be edited.
		assertTrue(!t.isEditing() && !t.isCellEditable(1, 1));
		SwingUtilities.invokeAndWait(() -> click(t, 0, 2));
		// Only row 0's double click reaches the listener, so the single click on row 1 added
		// nothing to the list.
		assertEquals(List.of(String.valueOf(t.getValueAt(0, 0))), edited);
	}
}
