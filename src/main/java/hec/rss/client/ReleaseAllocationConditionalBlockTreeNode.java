/*
 * Builds the subtree for an operation set's IF block of allocation sets. It makes a conditional
 * node per branch, a set node per ReleaseAllocationSet in that branch, and an OpControllerTreeNode
 * under each set for the reservoir op's controller. The block node holds the tree, the op set and
 * a PropertyChangeSupport that its set nodes share. Its popup offers a New and a Use Existing set
 * action for each branch, and their listeners receive the block, the branch's Conditional and its
 * node.
 */
package hec.rss.client;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import hec.model.Conditional;
import hec.model.ConditionalBlock;
import hec.rss.client.releaseAllocation.NewAllocationSetAction;
import hec.rss.client.releaseAllocation.OpSetAllocationModel;
import hec.rss.client.releaseAllocation.UseExistingAllocationSetAction;
import hec.rss.model.OpSet;
import hec.rss.model.ReleaseAllocationConditionalBlockRef;
import hec.rss.model.ReleaseAllocationSet;
import hec.rss.model.ReservoirElement;

/**
 * An operation set's IF block of allocation sets: one child per conditional, each holding the set it
 * selects. The popup sets a new or existing set for each conditional.
 */
public class ReleaseAllocationConditionalBlockTreeNode extends DefaultMutableTreeNode implements LookupProvider
{
	final JTree _tree;
	final PropertyChangeSupport _support = new PropertyChangeSupport(this);
	final OpSet _opSet;

	public ReleaseAllocationConditionalBlockTreeNode(JTree tree, OpSet opSet, ReleaseAllocationConditionalBlockRef ref)
	{
		super(ref);
		_tree = tree;
		_opSet = opSet;
		ConditionalBlock block = ref.getConditionalBlock();
		// Must follow the _opSet assignment above, since getReservoir reads _opSet.
		ReservoirElement res = getReservoir(this);
		for (Object o : block.getConditionalChildren())
		{
			Conditional c = (Conditional) o;
			ReleaseAllocationConditionalBlockTreeNode$ReleaseAllocationConditionalTreeNode cn =
					new ReleaseAllocationConditionalBlockTreeNode$ReleaseAllocationConditionalTreeNode(this, c);
			// Children of a conditional that aren't ReleaseAllocationSet get no node; a branch
			// holding two sets would get two set nodes.
			for (Object s : c.getConditionalChildren())
			{
				if (s instanceof ReleaseAllocationSet)
				{
					ReleaseAllocationSet set = (ReleaseAllocationSet) s;
					DefaultMutableTreeNode sn = new ReleaseAllocationConditionalBlockTreeNode$ReleaseAllocationSetContainerTreeNode(
							this, tree, c, set, res, _support);
					sn.add(new OpControllerTreeNode(tree, null, set, res.getReservoirOp().getController()));
					cn.add(sn);
				}
			}
			add(cn);
		}
	}

	static ReservoirElement getReservoir(ReleaseAllocationConditionalBlockTreeNode n)
	{
		return n._opSet.getReservoirOp().getReservoirElement();
	}

	OpSetAllocationModel getAllocationModel()
	{
		// A new model on each call, wrapping the reservoir op of this op set.
		return new OpSetAllocationModel(_opSet.getReservoirOp());
	}

	public void addPropertyChangeListener(PropertyChangeListener l) { _support.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(PropertyChangeListener l) { _support.removePropertyChangeListener(l); }

	/** For each conditional: a new set, or an existing one, replaces what it selects. */
	@Override
	public Lookup getLookup()
	{
		List<Action> items = new ArrayList<>();
		// Every child is taken to be a conditional node, as the constructor adds them; any other
		// child would fail the cast. With IF, ELSE IF and ELSE branches the popup lists six items,
		// two per branch, in child order.
		for (int i = 0; i < getChildCount(); i++)
		{
			ReleaseAllocationConditionalBlockTreeNode$ReleaseAllocationConditionalTreeNode cn =
					(ReleaseAllocationConditionalBlockTreeNode$ReleaseAllocationConditionalTreeNode) getChildAt(i);
			NewAllocationSetAction a = new NewAllocationSetAction(getAllocationModel(), _tree);
			// Labels take the branch node's text, which DefaultMutableTreeNode draws from its
			// Conditional's toString.
			a.putValue(Action.NAME, "New Allocation Set for " + cn + "...");
			a.addNewAllocationSetListener(new ReleaseAllocationConditionalNewSetListener(this, cn.getConditional(), cn));
			UseExistingAllocationSetAction u = new UseExistingAllocationSetAction(getAllocationModel(), _tree);
			u.putValue(Action.NAME, "Use Existing Set for " + cn + "...");
			u.addExistingAllocationSetListener(new ReleaseAllocationConditionalExistingSetListener(this, cn.getConditional(), cn));
			items.add(a);
			items.add(u);
		}
		return Lookup.of(new ActionListMenuItemProvider(items));
	}
}
