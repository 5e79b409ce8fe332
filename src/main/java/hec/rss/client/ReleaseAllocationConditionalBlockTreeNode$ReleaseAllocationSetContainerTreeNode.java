/*
 * Holds the allocation set that one conditional selects as a tree node. It remembers the
 * conditional, reservoir, tree and the block node's PropertyChangeSupport. Its popup has only New
 * Allocation Set, whose listener receives this node and the block node.
 */
package hec.rss.client;

import java.beans.PropertyChangeSupport;
import java.util.Arrays;

import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import hec.model.Conditional;
import hec.rss.client.releaseAllocation.NewAllocationSetAction;
import hec.rss.model.ReleaseAllocationSet;
import hec.rss.model.ReservoirElement;

/** The allocation set a conditional selects; "New Allocation Set" replaces it under the same conditional. */
class ReleaseAllocationConditionalBlockTreeNode$ReleaseAllocationSetContainerTreeNode extends DefaultMutableTreeNode
		implements LookupProvider
{
	final ReleaseAllocationConditionalBlockTreeNode blockNode;
	final JTree _parentTree;
	final Conditional _conditionalParent;
	final ReservoirElement _reservoir;
	/**
	 * The same PropertyChangeSupport instance that the block node created, passed in rather than
	 * made here.
	 */
	final PropertyChangeSupport _support;

	ReleaseAllocationConditionalBlockTreeNode$ReleaseAllocationSetContainerTreeNode(ReleaseAllocationConditionalBlockTreeNode blockNode,
			JTree tree, Conditional conditional, ReleaseAllocationSet set, ReservoirElement reservoir, PropertyChangeSupport support)
	{
		super(set);
		this.blockNode = blockNode;
		_parentTree = tree;
		_conditionalParent = conditional;
		_reservoir = reservoir;
		_support = support;
	}

	/**
	 * Rebuilds the action, and through the block a new allocation model, on every popup request.
	 */
	@Override
	public Lookup getLookup()
	{
		NewAllocationSetAction a = new NewAllocationSetAction(blockNode.getAllocationModel(), _parentTree);
		a.addNewAllocationSetListener(new ReleaseAllocationSetContainerNewSetListener(this, blockNode));
		return Lookup.of(new ActionListMenuItemProvider(Arrays.<Action>asList(a)));
	}
}
