/*
 * Checks the reservoir trees and their icons, and the dialog that picks an allocation set. A small
 * reservoir with a dam and two gates is built fresh for each test and fills the physical tree, the
 * allocation set dialog and the reservoir editor. The tree test also checks the icon renderer and
 * the tree-node factory on single nodes. The dialog test moves an outlet up in the allocation list
 * and checks that the set itself takes the new order, and that Cancel and OK decide which set is
 * picked. The editor test checks which card shows for each selected row and which rule editor
 * shows for each operation row.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.Test;

import hec.model.ConditionalBlock;
import hec.rss.model.OpRuleRef;
import hec.rss.model.OpSet;
import hec.rss.model.ReleaseFuncOpRule;
import hec.rss.model.ReleaseAllocationSet;
import hec.rss.model.ReservoirDamElement;
import hec.rss.model.ReservoirElement;
import hec.rss.model.ReservoirOutletElement;
import hec.rss.model.RssSystem;
import hec.rss.model.ScriptOpRule;
import rma.swing.ButtonCmdPanel;

/** Jobs F8 (reservoir trees and icons) and F12 (pick and reorder an allocation set). */
class ReservoirTreesTest
{
	/**
	 * Builds a new network each call and returns only its reservoir; tests that need the network
	 * reach it through getSystem.
	 */
	private static ReservoirElement reservoir()
	{
		RssSystem sys = new RssSystem("net");
		ReservoirElement res = sys.addElement(new ReservoirElement("Lake"));
		sys.addOutlet(res, new ReservoirDamElement("Dam"));
		sys.addOutlet(res, new ReservoirOutletElement("Gate A"));
		sys.addOutlet(res, new ReservoirOutletElement("Gate B"));
		return res;
	}

	@Test
	void treeNodesAndRuleIcons()
	{
		ResPhysicalJTree tree = new ResPhysicalJTree();
		tree.setReservoir(reservoir());
		TreeNode root = (TreeNode) tree.getModel().getRoot();
		assertTrue(root instanceof ReservoirTreeNode);
		assertTrue(root.getChildAt(0) instanceof PoolTreeNode);
		assertTrue(root.getChildAt(1) instanceof DamTreeNode);
		// The root has five children: the pool first, the dam second and the pump last, with the
		// two gates in between, although only the ends are checked.
		assertEquals(5, root.getChildCount());
		assertTrue(root.getChildAt(4) instanceof PumpTreeNode);

		ResTreeCellRenderer r = new ResTreeCellRenderer();
		OpRuleRef ref = new OpRuleRef(new ScriptOpRule("Script"));
		Icon ruleIcon = r.resolveIcon(ref, 0);
		assertNotNull(ruleIcon, "a rule reference gets its rule-type icon");
		// Wrapping the reference in a plain tree node yields the same icon instance, so the
		// renderer looks through to the node's user object.
		assertSame(ruleIcon, r.resolveIcon(new DefaultMutableTreeNode(ref), 0));
		assertNotNull(r.resolveIcon(root, 0));
		// A node with no user object maps to nothing, and null means the renderer's default icon.
		assertNull(r.resolveIcon(new DefaultMutableTreeNode(), 0), "nothing mapped: default icon");

		assertTrue(TreeNodeFactory.getDefault().createTreeNode(new JTree(), new ConditionalBlock("If")) instanceof ConditionalBlockTreeNode);
		DefaultMutableTreeNode plain = new DefaultMutableTreeNode();
		// A value that is already a tree node is returned as it is, and a null tree is accepted
		// here.
		assertSame(plain, TreeNodeFactory.getDefault().createTreeNode(null, plain));
	}

	@Test
	void allocationSetDialogReordersAndOkTakesTheSet()
	{
		ReservoirElement res = reservoir();
		// Both sets have an empty description.
		ReleaseAllocationSet s1 = new ReleaseAllocationSet("Set 1", ""), s2 = new ReleaseAllocationSet("Set 2", "");
		ReleaseAllocationSetDialog d = new ReleaseAllocationSetDialog(null, res, Arrays.asList(s1, s2));
		try
		{
			ReleaseAllocationPanel p = d.getReleaseAllocationPanel();
			JTree tree = ReleaseAllocationPanel.getTree(p);
			// Selecting row 0 fills the sequential list from the first set.
			tree.setSelectionRow(0);
			ReleaseAllocationPanel.AllocationPanel.SequentialPanel sp = p.getSequentialPanel();
			javax.swing.JList<?> list = ReleaseAllocationPanel.AllocationPanel.SequentialPanel.getList(sp);
			assertEquals(3, list.getModel().getSize());
			Object last = list.getModel().getElementAt(2);
			list.setSelectedIndex(2);
			// Up moves the selected entry from index 2 to index 1.
			ReleaseAllocationPanel.AllocationPanel.SequentialPanel.getUpButton(sp).doClick();
			assertSame(last, list.getModel().getElementAt(1));
			// The moved element's index is now the second key of the set's fraction map for this
			// reservoir, so the reorder is written into s1 itself.
			assertEquals(((hec.rss.model.Element) last).getIndex(),
					s1.getReleaseAllocation(res.getIndex()).getFractions().keySet().toArray()[1], "order kept in the set");
			assertTrue(p.isModified());

			d.getSetCombo().setSelectedItem(s2);
			// Cancel leaves no selected set even though the combo shows s2.
			d.getButtonCmdPanel().fireButton(ButtonCmdPanel.CANCEL_BUTTON);
			assertNull(d.getSelectedSet());
			d.getButtonCmdPanel().fireButton(ButtonCmdPanel.OK_BUTTON);
			assertSame(s2, d.getSelectedSet(), "OK (id 8) takes the shown set");
		}
		finally
		{
			d.dispose();
		}
	}

	@Test
	void reservoirEditorShowsTheNodesCardAndTheRuleEditor() throws Exception
	{
		ReservoirElement res = reservoir();
		OpSet set = new OpSet("Normal");
		set.addRule(new ReleaseFuncOpRule("Max Release"));
		res.getReservoirOp().addOpSet(set);
		hec.client.ClientTestSupport.newApp("rss");
		ReservoirEditorDlg d = new ReservoirEditorDlg(null);
		try
		{
			d.setRssSystem(res.getSystem());
			// Row 0 is the reservoir root, so row 1 is the pool and row 2 the dam, which shows the
			// outlet card.
			d._tree.setSelectionRow(1);
			assertEquals("PoolPanel", d.getShownCard());
			d._tree.setSelectionRow(2);
			assertEquals("OutletPanel", d.getShownCard());
			JTree ops = d._operationsPanel.getTree();
			ops.setSelectionRow(ops.getRowCount() - 1);
			assertTrue(d._operationsPanel.getRuleEditor() instanceof RulePanel, "the release-function rule opens in RulePanel");
			// The row above the rule is the operation set, which fills the release allocation
			// tree.
			ops.setSelectionRow(ops.getRowCount() - 2);
			assertTrue(ReleaseAllocationPanel.getTree(d._operationsPanel._releaseAllocationPanel).getRowCount() > 0,
				"an operation set shows its release decision tree");
		}
		finally
		{
			d.dispose();
		}
	}
}
