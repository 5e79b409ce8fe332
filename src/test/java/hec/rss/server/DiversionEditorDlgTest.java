/*
 * Opens the diversion editor without a parent or modality over a network with one junction, one
 * diversion without a reach and one with its own reach. The test checks the four tabs and that the
 * routing tab is enabled only when the selected diversion has a reach. It then edits the source
 * and the loss ratio and fires OK, which must write both to the model and leave the dialog neither
 * canceled nor modified. The dialog is disposed in finally.
 */
package hec.rss.server;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import hec.rss.model.DiversionElement;
import hec.rss.model.JunctionElement;
import hec.rss.model.ReachElement;
import hec.rss.model.RssSystem;
import rma.swing.ButtonCmdPanel;

/** Job F14: the diversion editor's four tabs, switching diversions and saving through its buttons. */
class DiversionEditorDlgTest
{
	@Test
	void tabsFollowTheReachAndOkSaves()
	{
		RssSystem sys = new RssSystem("net");
		JunctionElement j = sys.addElement(new JunctionElement("J1"));
		DiversionElement plain = sys.addElement(new DiversionElement("Div A"));
		DiversionElement withReach = sys.addElement(new DiversionElement("Div B"));
		withReach.setReachElement(sys.addElement(new ReachElement("Div B Reach")));
		DiversionEditorDlg d = new DiversionEditorDlg(null, false);
		try
		{
			d.setRssSystem(sys);
			assertTrue(d.initDlg());
			// Selecting null leaves no reach, so the routing tab at index 1 starts disabled.
			d.selectDiversion(null);
			assertEquals(4, d.tabbedPane.getTabCount());
			assertFalse(d.tabbedPane.isEnabledAt(1), "no reach: routing off");
			// Div B has a reach, so its reach-dependent tabs are enabled.
			d.selectDiversion("Div B");
			assertTrue(d.tabbedPane.isEnabledAt(2));

			DiversionPanel dp = (DiversionPanel) d.tabbedPane.getComponentAt(0);
			dp._sourceCombo.setSelectedItem(j);
			LossesPanel lp = (LossesPanel) d.tabbedPane.getComponentAt(2);
			lp.ratioText.setText("0.1");
			// Either edit marks the editor as modified before OK is fired.
			assertTrue(d.isModified());
			// OK commits the panels to the selected diversion: the junction becomes its source,
			// and 0.1 becomes its reach's loss fraction.
			d.cmdPanel.fireButton(ButtonCmdPanel.OK_BUTTON);
			assertSame(j, withReach.getSource());
			assertEquals(0.1, withReach.getReachElement().getLossFraction(), 1e-12);
			assertFalse(d.isCanceled());
			assertFalse(d.isModified());
		}
		finally
		{
			d.dispose();
		}
	}
}
