package hec.rss.client;

import java.util.Arrays;

import javax.swing.Action;
import javax.swing.tree.DefaultMutableTreeNode;

import hec.model.Conditional;
import hec.rss.client.releaseAllocation.NewAllocationSetAction;
import hec.rss.client.releaseAllocation.UseExistingAllocationSetAction;

/** One conditional (IF / ELSE IF / ELSE) of an allocation IF block; its child is the set it selects. */
class ReleaseAllocationConditionalBlockTreeNode$ReleaseAllocationConditionalTreeNode extends DefaultMutableTreeNode
		implements LookupProvider
{
	final ReleaseAllocationConditionalBlockTreeNode blockNode;

	ReleaseAllocationConditionalBlockTreeNode$ReleaseAllocationConditionalTreeNode(ReleaseAllocationConditionalBlockTreeNode blockNode,
			Conditional conditional)
	{
		super(conditional);
		this.blockNode = blockNode;
	}

	Conditional getConditional()
	{
		return (Conditional) getUserObject();
	}

	@Override
	public Lookup getLookup()
	{
		NewAllocationSetAction a = new NewAllocationSetAction(blockNode.getAllocationModel(), blockNode._tree);
		a.addNewAllocationSetListener(new ReleaseAllocationConditionalTreeNodeNewSetListener(this));
		UseExistingAllocationSetAction u = new UseExistingAllocationSetAction(blockNode.getAllocationModel(), blockNode._tree);
		u.addExistingAllocationSetListener(new ReleaseAllocationConditionalTreeNodeExistingSetListener(this));
		return Lookup.of(new ActionListMenuItemProvider(Arrays.<Action>asList(a, u)));
	}
}
