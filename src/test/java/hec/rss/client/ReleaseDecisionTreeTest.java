/*
 * Exercises popup actions of the release-allocation tree: choosing an existing allocation set
 * through its dialog, and editing an IF branch's condition value. opSet builds a reservoir with a
 * dam and a gate outlet and one op set. top builds the panel's tree for that op set and returns
 * its first node. item finds a popup action on a node by its name. Actions that open dialogs are
 * queued with SwingProbe.later, the dialog is found with waitFor, and flush is called before the
 * model is checked.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;

import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.Test;

import hec.model.Conditional;
import hec.model.ConditionalBlock;
import hec.rss.model.OpSet;
import hec.rss.model.ReleaseAllocationConditionalBlockRef;
import hec.rss.model.ReleaseAllocationSet;
import hec.rss.model.ReleaseAllocationSetRef;
import hec.rss.model.ReservoirDamElement;
import hec.rss.model.ReservoirElement;
import hec.rss.model.ReservoirOutletElement;
import hec.rss.model.RssSystem;
import rma.swing.ButtonCmdPanel;

/** Jobs F11/F12 (Use Existing opens the set dialog) and F20 (the IF branch's value editor). */
class ReleaseDecisionTreeTest
{
	private static OpSet opSet()
	{
		RssSystem sys = new RssSystem("net");
		ReservoirElement res = sys.addElement(new ReservoirElement("Lake"));
		sys.addOutlet(res, new ReservoirDamElement("Dam"));
		sys.addOutlet(res, new ReservoirOutletElement("Gate"));
		OpSet set = new OpSet("Normal");
		res.getReservoirOp().addOpSet(set);
		return set;
	}

	/** The top node of the op set's release-decision tree. */
	private static TreeNode top(OpSet set)
	{
		// The data provider links the tree to the op set; the root's child 0 is the node for the
		// op set's allocation object.
		ReleaseAllocationPanel p = new ReleaseAllocationPanel();
		p.setReleaseAllctionDataProvider(new ReleaseAllocationOperationsDataProvider(set));
		JTree tree = ReleaseAllocationPanel.getTree(p);
		return ((TreeNode) tree.getModel().getRoot()).getChildAt(0);
	}

	private static Action item(Object node, String name)
	{
		// Actions come from the node's MenuItemProvider; null entries are skipped, and null is
		// returned when no action has the name, which the ELSE check relies on.
		for (Action a : ((LookupProvider) node).getLookup().lookup(MenuItemProvider.class).getMenuItems())
		{
			if (a != null && name.equals(a.getValue(Action.NAME))) return a;
		}
		return null;
	}

	@Test
	void useExistingPicksTheSetInTheSetDialog() throws Exception
	{
		OpSet set = opSet();
		// A second op set that refers to Flood Set makes that set available to pick.
		ReleaseAllocationSet other = new ReleaseAllocationSet("Flood Set", "");
		OpSet flood = new OpSet("Flood");
		flood.setReleaseAllocationObject(new ReleaseAllocationSetRef(other));
		set.getReservoirOp().addOpSet(flood);
		Action use = item(top(set), "Use Existing Allocation Set...");
		SwingProbe.later(() -> use.actionPerformed(null));
		ReleaseAllocationSetDialog d = SwingProbe.waitFor(ReleaseAllocationSetDialog.class);
		try
		{
			// Picking a set reloads the dialog's preview tree, whose first node is then expected
			// to be the reservoir Lake.
			assertEquals(2, d.getSetCombo().getItemCount(), "the default set and the other op set's");
			SwingProbe.onEdt(() -> {
				d.getSetCombo().setSelectedItem(other);
				assertEquals("Lake", ReleaseAllocationPanel.getTree(d.getReleaseAllocationPanel()).getModel()
						.getChild(ReleaseAllocationPanel.getTree(d.getReleaseAllocationPanel()).getModel().getRoot(), 0).toString());
				d.getButtonCmdPanel().fireButton(ButtonCmdPanel.OK_BUTTON);
			});
			SwingProbe.flush();
			// OK must have stored a reference to the chosen set in the Normal op set.
			assertSame(other, ((ReleaseAllocationSetRef) set.getReleaseAllocationObject()).getReleaseAlloctionSet());
			assertFalse(d.isDisplayable(), "the dialog is disposed");
		}
		finally
		{
			// Disposed in finally as well, so a failed check does not leave the dialog open.
			d.dispose();
		}
	}

	@Test
	void branchPopupEditsTheConditionValue() throws Exception
	{
		OpSet set = opSet();
		ConditionalBlock block = new ConditionalBlock("Wet");
		Conditional ifc = new Conditional(Conditional.IF);
		block.addConditional(ifc);
		block.addConditional(new Conditional(Conditional.ELSE));
		set.setReleaseAllocationObject(new ReleaseAllocationConditionalBlockRef(block));
		TreeNode blockNode = top(set);
		// Child 1 is the ELSE branch, which offers no Edit Condition action.
		assertNull(item(blockNode.getChildAt(1), "Edit Condition..."), "ELSE has no condition");
		Action edit = item(blockNode.getChildAt(0), "Edit Condition...");

		SwingProbe.later(() -> edit.actionPerformed(null));
		ConditionalPanel cp = SwingProbe.waitFor(ConditionalPanel.class);
		SwingProbe.onEdt(() -> {
			// Typing 12.5 into constant field 1 and pressing OK should store it as constant 0 and
			// set the value type to constant.
			ConditionalPanel.getValueConstantField1(cp).setText("12.5");
			press(cp, ButtonCmdPanel.OK_BUTTON);
		});
		SwingProbe.flush();
		assertEquals(12.5, ifc.getConstant(0));
		assertEquals(Conditional.VALUE_CONSTANT, ifc.getValueType());

		SwingProbe.later(() -> edit.actionPerformed(null));
		ConditionalPanel again = SwingProbe.waitFor(ConditionalPanel.class);
		SwingProbe.onEdt(() -> {
			// Reopening the editor fills the field from the branch's stored value.
			assertEquals("12.5", ConditionalPanel.getValueConstantField1(again).getText(), "filled from the branch");
			ConditionalPanel.getValueConstantField1(again).setText("99");
			// Cancel must discard the typed 99.
			press(again, ButtonCmdPanel.CANCEL_BUTTON);
		});
		SwingProbe.flush();
		assertEquals(12.5, ifc.getConstant(0), "Cancel keeps the value");
	}

	private static void press(ConditionalPanel cp, int button)
	{
		// Fires the button through the first ButtonCmdPanel in the window that holds the
		// ConditionalPanel.
		Window w = SwingUtilities.getWindowAncestor(cp);
		SwingProbe.findAll(w, ButtonCmdPanel.class).get(0).fireButton(button);
	}
}
