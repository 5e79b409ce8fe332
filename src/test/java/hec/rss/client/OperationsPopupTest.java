/*
 * Drives the reservoir editor's Operations tab through its tree popup and rule dialogs, then saves
 * the network through a workspace and reads it back. The helpers build a two-reservoir network,
 * right-click a tree row to fetch a popup item, and round-trip a system through a temporary
 * folder. A click that opens a dialog is queued with SwingProbe.later, and the dialog is then
 * fetched with waitFor. Edits are followed by flush before rows or models are checked. The second
 * test edits each rule card and moves the tree selection away, so the card is written into its
 * rule.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import hec.client.SelectionListDialog;
import hec.rss.model.ElevReleaseOpRule;
import hec.rss.model.FirmEnergyOpRule;
import hec.rss.model.OpSet;
import hec.rss.model.ReleaseFuncOpRule;
import hec.rss.model.ReservoirElement;
import hec.rss.model.RssSystem;
import hec.rss.model.SystemHydropowerOpRule;
import hec.rss.server.RssRmiWorkspaceImpl;
import rma.swing.ButtonCmdPanel;

/** Job F9: the Operations tab's popup adds sets and rules; each rule kind opens its card; all reach the network file. */
class OperationsPopupTest
{
	/**
	 * Builds a system with the reservoirs Lake and Upper, each given the same two-point storage
	 * table.
	 */
	private static RssSystem network()
	{
		RssSystem sys = new RssSystem("net");
		for (String name : new String[] {"Lake", "Upper"})
		{
			// addElement hands back the added reservoir, so its storage function can be filled in
			// the same chain.
			sys.addElement(new ReservoirElement(name)).getStorageFunction().setTable(new double[] {900, 1000}, new double[] {0, 5000});
		}
		return sys;
	}

	/**
	 * Saves under the "rss" manager, then loads with a second workspace on the same folder, so the
	 * returned system comes from the file and not from memory.
	 */
	private static RssSystem saveAndReload(RssSystem sys, Path dir)
	{
		RssRmiWorkspaceImpl ws = new RssRmiWorkspaceImpl(dir.toString());
		assertTrue(ws.saveManager("rss", sys));
		return new RssRmiWorkspaceImpl(dir.toString()).loadNetwork("net");
	}

	/** Right-clicks the row and returns the popup's item of that text (the popup is closed). */
	private static JMenuItem popupItem(JTree tree, int row, String text) throws Exception
	{
		// The click goes to a point two pixels inside the row's bounds with button 3, on the event
		// thread.
		SwingProbe.onEdt(() -> {
			Rectangle r = tree.getRowBounds(row);
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON3));
		});
		JPopupMenu popup = SwingProbe.waitFor(JPopupMenu.class);
		// get() throws when no item has exactly this text, which fails the test.
		JMenuItem item = SwingProbe.findAll(popup, JMenuItem.class).stream().filter(i -> text.equals(i.getText())).findFirst().get();
		// The popup is hidden before returning; the caller still clicks the returned item
		// afterwards.
		SwingProbe.onEdt(() -> popup.setVisible(false));
		return item;
	}

	@Test
	void popupCreatesASetAndARuleThatReachTheNetworkFile(@TempDir Path dir) throws Exception
	{
		RssSystem sys = network();
		// The client app named "rss" is created before the editor dialog is built.
		hec.client.ClientTestSupport.newApp("rss");
		ReservoirEditorDlg d = new ReservoirEditorDlg(null);
		try
		{
			SwingProbe.onEdt(() -> {
				d.setRssSystem(sys);
				// Tab index 1 is selected before the dialog is shown, so the Operations panel is
				// on screen.
				SwingProbe.findAll(d, javax.swing.JTabbedPane.class).get(0).setSelectedIndex(1);
				d.setVisible(true);
			});
			JOperationsPanel p = d._operationsPanel;
			JTree tree = p.getTree();
			assertEquals(1, tree.getRowCount(), "a reservoir without operation sets");
			assertEquals("Lake", tree.getModel().getRoot().toString(), "the root is the reservoir");
			assertTrue(tree.getCellRenderer() instanceof ResTreeCellRenderer, "rule icons");

			// Queued rather than run in place, since it opens the set-name dialog; waitFor then
			// picks up that dialog.
			SwingProbe.later(popupItem(tree, 0, "New Operation Set...")::doClick);
			JOptionPane pane = SwingProbe.waitFor(JOptionPane.class);
			SwingProbe.onEdt(() -> {
				SwingProbe.findAll(pane, JTextField.class).get(0).setText("Normal");
				SwingProbe.findAll(pane, JButton.class).stream().filter(b -> "OK".equals(b.getText())).findFirst().get().doClick();
			});
			SwingProbe.flush();
			// The reservoir row plus the new Normal set.
			assertEquals(2, tree.getRowCount());

			// Row 1 is the Normal set; its New Rule... item first asks for the rule kind.
			SwingProbe.later(popupItem(tree, 1, "New Rule...")::doClick);
			JNameSelectDialog kinds = SwingProbe.waitFor(JNameSelectDialog.class);
			SwingProbe.onEdt(() -> {
				kinds.getList().setSelectedValue("Release Function", false);
				kinds.getButtonCmdPanel().fireButton(ButtonCmdPanel.OK_BUTTON);
			});
			RuleDlg ruleDlg = SwingProbe.waitFor(RuleDlg.class);
			SwingProbe.onEdt(() -> {
				JTextField name = SwingProbe.findAll(ruleDlg, JTextField.class).get(0);
				name.setText("Max Release");
				// Posting the action event commits the typed name, as pressing Enter would.
				name.postActionEvent();
			});
			SwingProbe.flush();
			assertTrue(p.getRuleEditor() instanceof RulePanel, "the new release-function rule opens in RulePanel");

			SwingProbe.later(popupItem(tree, 0, "New Operation Set...")::doClick);
			JOptionPane pane2 = SwingProbe.waitFor(JOptionPane.class);
			SwingProbe.onEdt(() -> {
				SwingProbe.findAll(pane2, JTextField.class).get(0).setText("Flood");
				SwingProbe.findAll(pane2, JButton.class).stream().filter(b -> "OK".equals(b.getText())).findFirst().get().doClick();
			});
			SwingProbe.flush();
			// The rows are now Lake, Normal, Max Release and Flood, so row 3 is the Flood set.
			SwingProbe.later(popupItem(tree, 3, "Add Existing Rule...")::doClick);
			ExistingRuleDlg existing = SwingProbe.waitFor(ExistingRuleDlg.class);
			SwingProbe.onEdt(() -> {
				// Index 0 is the first listed rule, Max Release, as the final count and the file
				// check expect.
				existing.getList().setSelectedIndex(0);
				existing.getButtonCmdPanel().fireButton(ButtonCmdPanel.OK_BUTTON);
			});
			SwingProbe.flush();
			assertEquals(5, tree.getRowCount(), "a copy of Max Release under Flood");
		}
		finally
		{
			// Disposed in finally, so a failed assertion does not leave the dialog open.
			SwingProbe.onEdt(d::dispose);
		}
		// Everything below reads the reloaded system, so it checks what the file holds.
		OpSet set = saveAndReload(sys, dir).findReservoir("Lake").getReservoirOp().getOpSet("Normal");
		assertNotNull(set, "the new set is in the network file");
		assertTrue(set.getRule("Max Release") instanceof ReleaseFuncOpRule);
		assertEquals("Lake", set.getRule("Max Release").getReservoirElement().getName(), "a read rule knows its reservoir");
		assertTrue(set.getReservoirOp().getOpSet("Flood").getRule("Max Release") instanceof ReleaseFuncOpRule);
	}

	@Test
	void eachCardShowsForItsRuleKindAndSavesIntoTheRule(@TempDir Path dir) throws Exception
	{
		RssSystem sys = network();
		ReservoirElement lake = sys.findReservoir("Lake"), upper = sys.findReservoir("Upper");
		OpSet set = new OpSet("Normal");
		lake.getReservoirOp().addOpSet(set);
		ElevReleaseOpRule elev = new ElevReleaseOpRule("Elev");
		FirmEnergyOpRule firm = new FirmEnergyOpRule("Firm");
		SystemHydropowerOpRule system = new SystemHydropowerOpRule("System");
		set.addRule(elev);
		set.addRule(firm);
		set.addRule(system);
		JOperationsPanel p = new JOperationsPanel();
		JTree tree = p.getTree();
		// Selection changes and edits run in one event-thread block. Switching the selected row is
		// what stores the open card into its rule, so each edit is followed by selecting another
		// row before the rule is checked.
		SwingProbe.onEdt(() -> {
			p.setReservoirOp(lake.getReservoirOp());
			// The rows are Lake, Normal, Elev, Firm and System, so row 2 is Elev.
			tree.setSelectionRow(2);
			assertSame(p._elevPanel, p.getRuleEditor());
			p._elevPanel._enableCheck.doClick();
			// Moving to Firm saves the Elev card; the assertion shows that the unchecked box alone
			// reached the rule.
			tree.setSelectionRow(3);
			assertFalse(elev.isEnabled(), "unchecking alone is saved");
			// The test goes back to Elev to change the limit type, then away again to save it.
			tree.setSelectionRow(2);
			p._elevPanel._typeCombo.setSelectedItem("Minimum");
			tree.setSelectionRow(3);
			assertSame(p._firmPanel, p.getRuleEditor());
			javax.swing.JTable energy = p._firmPanel._energyTable;
			assertTrue(energy.editCellAt(0, 1));
			((JTextField) energy.getEditorComponent()).setText("744");
			// Stopping the edit commits the text to the table before the row switch saves the
			// card.
			energy.getCellEditor().stopCellEditing();
			tree.setSelectionRow(4);
			assertSame(p._systemPanel, p.getRuleEditor());
		});
		assertFalse(elev.isEnabled());
		assertEquals(ReleaseFuncOpRule.LIMIT_MIN, elev.getLimitType());
		assertEquals(744.0, firm.getMonthlyEnergy()[0]);

		// Queued because the Contributing Reservoirs... button opens a selection dialog.
		SwingProbe.later(SwingProbe.findAll(p._systemPanel, JButton.class).stream().filter(b -> "Contributing Reservoirs...".equals(b.getText())).findFirst().get()::doClick);
		SelectionListDialog sel = SwingProbe.waitFor(SelectionListDialog.class);
		SwingProbe.onEdt(() -> {
			@SuppressWarnings("unchecked")
			JList<Object> available = SwingProbe.findAll(sel, JList.class).get(0);
			// Upper is moved out of the available list with ">>" and confirmed with OK.
			available.setSelectedValue(upper, false);
			SwingProbe.findAll(sel, JButton.class).stream().filter(b -> ">>".equals(b.getText())).findFirst().get().doClick();
			SwingProbe.findAll(sel, JButton.class).stream().filter(b -> "OK".equals(b.getText())).findFirst().get().doClick();
		});
		SwingProbe.flush();
		// Selecting Elev moves the selection off System, so the System card, now holding Upper, is
		// saved.
		SwingProbe.onEdt(() -> tree.setSelectionRow(2));
		// The rule stores reservoirs by index, so Upper's index is the expected content.
		assertEquals(java.util.List.of(upper.getIndex()), system.getReservoirIndexes());
		SwingProbe.onEdt(sel::dispose);

		// Each edited field from the cards is checked again after the file round trip.
		OpSet back = saveAndReload(sys, dir).findReservoir("Lake").getReservoirOp().getOpSet("Normal");
		ElevReleaseOpRule elev2 = (ElevReleaseOpRule) back.getRule("Elev");
		assertFalse(elev2.isEnabled());
		assertEquals(ReleaseFuncOpRule.LIMIT_MIN, elev2.getLimitType());
		assertEquals(744.0, ((FirmEnergyOpRule) back.getRule("Firm")).getMonthlyEnergy()[0]);
		assertEquals(java.util.List.of(upper.getIndex()), ((SystemHydropowerOpRule) back.getRule("System")).getReservoirIndexes());
	}
}
