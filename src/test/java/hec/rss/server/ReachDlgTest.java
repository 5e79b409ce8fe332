/*
 * Drives the reach editor dialog without showing it. The test binds a one-reach system, fills the
 * routing and losses panels through their fields, calls okAction and reads the saved lag and loss
 * fraction back from the reach. It then clicks the losses radio buttons to check that the seepage
 * table is enabled only under the function choice, and is otherwise disabled and painted in the
 * panel's disabled colour.
 */
package hec.rss.server;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import hec.rss.model.ReachElement;
import hec.rss.model.RssSystem;

/** Job F15: the reach editor's routing and losses through its buttons and radio listeners. */
class ReachDlgTest
{
	@Test
	void okSavesLagAndLossRatio()
	{
		RssSystem sys = new RssSystem("net");
		ReachElement r = sys.addElement(new ReachElement("Reach 1"));
		ReachDlg d = new ReachDlg(null, false);
		try
		{
			d.setRssSystem(sys);
			// setRssSystem makes the system's one reach current, so the edits below land on r.
			assertSame(r, d.getCurrentReach());
			d._routingPanel._methodCombo.setSelectedItem("Lag");
			d._routingPanel._lagFld.setValue(2);
			d._lossesPanel.ratioText.setText("0.25");
			d.okAction();
			assertEquals(2, r.getRouting().getShift());
			assertEquals(0.25, r.getLossFraction(), 1e-12);
			assertFalse(d.isCanceled());

			// These clicks come after okAction, so they test the radio listeners on their own.
			d._lossesPanel.reFuncSeepRadio.doClick();
			assertTrue(d._lossesPanel.reSeepTable.isEnabled());
			d._lossesPanel.ratioRadio.doClick();
			assertFalse(d._lossesPanel.reSeepTable.isEnabled());
			assertEquals(LossesPanel.DISABLED_COLOR, d._lossesPanel.reSeepTable.getBackground());
		}
		finally
		{
			d.dispose();
		}
	}
}
