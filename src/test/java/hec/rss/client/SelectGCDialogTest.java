/*
 * Tests the guide-curve credit-reservoir dialog against a stub source. Rows are filled from the
 * source's references and keep the reservoir objects themselves. Cancel leaves the source's vector
 * untouched, while OK replaces it with references that carry the edited minimum and keep the old
 * maximum.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import hec.rss.model.CreditReservoirRef;
import hec.rss.model.ReservoirElement;
import hec.rss.model.RssSystem;
import rma.swing.ButtonCmdPanel;

/** Job F21: guide-curve credit reservoirs; OK saves the rows, Cancel keeps the source. */
class SelectGCDialogTest
{
	/**
	 * A minimal CreditReservoirSource whose vector the dialog reads and replaces, always in
	 * English units.
	 */
	static class Source implements CreditReservoirSource
	{
		Vector refs;
		public Vector getCreditResRefVec() { return refs; }
		public void setCreditResRefVec(Vector r) { refs = r; }
		public int getUnitSystem() { return RssSystem.ENGLISH; }
	}

	@Test
	void okSavesRowsCancelDoesNot()
	{
		RssSystem sys = new RssSystem("net");
		ReservoirElement a = sys.addElement(new ReservoirElement("A"));
		ReservoirElement b = sys.addElement(new ReservoirElement("B"));
		// The only reference starts out pointing at reservoir A with a maximum credit storage of
		// 500.
		CreditReservoirRef ref = new CreditReservoirRef(a);
		ref.setMaxCreditStorage(500);
		Source src = new Source();
		src.refs = new Vector<>(Arrays.asList(ref));
		SelectGCJDialog d = new SelectGCJDialog(null, false);
		try
		{
			SelectGCPanel p = d.getPanel();
			// Fills the table from the source, with A and B as the reservoirs to pick from.
			p.fillPanel(src, Arrays.asList(a, b));
			assertSame(a, SelectGCPanel.getGcTable(p).getValueAt(0, 0), "row keeps the reservoir object");
			// The text "250" typed into column 1 is saved below as a minimum credit storage of
			// 250.
			SelectGCPanel.getGcTable(p).setValueAt("250", 0, 1);
			javax.swing.JTable t = SelectGCPanel.getGcTable(p);
			assertTrue(t.getCellEditor(0, 3).getTableCellEditorComponent(t, true, false, 0, 3) instanceof javax.swing.JCheckBox, "Use is a check box");
			// The buttons are fired without the dialog ever being shown.
			d.getButtonCmdPanel().fireButton(ButtonCmdPanel.CANCEL_BUTTON);
			assertTrue(d.isCanceled());
			// After Cancel the source still holds the very same reference object.
			assertSame(ref, src.refs.get(0), "cancel saves nothing");
			d.getButtonCmdPanel().fireButton(ButtonCmdPanel.OK_BUTTON);
			assertTrue(d.isSaved());
			// OK stores a new reference at index 0, built from the table row, with reservoir A,
			// minimum 250 and the untouched maximum of 500.
			CreditReservoirRef saved = (CreditReservoirRef) src.refs.get(0);
			assertEquals("A", saved.getReservoirName());
			assertEquals(250, saved.getMinCreditStorage(), 1e-9);
			assertEquals(500, saved.getMaxCreditStorage(), 1e-9);
		}
		finally
		{
			// Disposed in finally so a failed assertion does not leave the dialog open.
			d.dispose();
		}
	}
}
