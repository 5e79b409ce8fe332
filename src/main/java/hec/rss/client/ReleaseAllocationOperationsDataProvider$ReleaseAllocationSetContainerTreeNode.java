/*
 * Shows the operation set's current allocation set as a node whose popup carries five actions in
 * order: new set, existing set and new IF block, then a null entry, then rename and delete. All of
 * them act on the provider's tree. Each action's listener gets this node and the provider. The
 * menu is built by ReleaseAllocationMenuItemProvider, which is also handed the provider.
 */
package hec.rss.client;

import java.util.Arrays;

import javax.swing.Action;
import javax.swing.tree.DefaultMutableTreeNode;

import hec.rss.client.releaseAllocation.DeleteReleaseAllocationSetAction;
import hec.rss.client.releaseAllocation.NewAllocationSetAction;
import hec.rss.client.releaseAllocation.NewReleaseAllocationIfBlockAction;
import hec.rss.client.releaseAllocation.OpSetAllocationModel;
import hec.rss.client.releaseAllocation.RenameReleaseAllocationAction;
import hec.rss.client.releaseAllocation.UseExistingAllocationSetAction;
import hec.rss.model.ReleaseAllocationSet;

/**
 * The operation set's allocation set in the release-decision tree. Its popup offers a new set, an
 * existing set, a new IF block, rename and delete, each reported to the provider's listeners.
 */
class ReleaseAllocationOperationsDataProvider$ReleaseAllocationSetContainerTreeNode extends DefaultMutableTreeNode
		implements LookupProvider
{
	final ReleaseAllocationOperationsDataProvider provider;
	private final ReleaseAllocationSet _set;

	ReleaseAllocationOperationsDataProvider$ReleaseAllocationSetContainerTreeNode(ReleaseAllocationOperationsDataProvider provider,
			ReleaseAllocationSet set)
	{
		super(set);
		this.provider = provider;
		_set = set;
	}

	/**
	 * Static accessor so that listener classes in the package can read the set from a node.
	 */
	static ReleaseAllocationSet getReleaseAllocationSet(ReleaseAllocationOperationsDataProvider$ReleaseAllocationSetContainerTreeNode n)
	{
		return n._set;
	}

	@Override
	public Lookup getLookup()
	{
		// One model per popup request, shared by the new-set, existing-set and rename actions and
		// built again on every request.
		OpSetAllocationModel model = new OpSetAllocationModel(provider.opSet.getReservoirOp());
		NewAllocationSetAction newSet = new NewAllocationSetAction(model, provider.tree);
		newSet.addNewAllocationSetListener(new ReleaseAllocationNewSetListener(this, provider));
		UseExistingAllocationSetAction existing = new UseExistingAllocationSetAction(model, provider.tree);
		existing.addExistingAllocationSetListener(new ReleaseAllocationExistingSetListener(this, provider));
		NewReleaseAllocationIfBlockAction ifBlock = new NewReleaseAllocationIfBlockAction(provider.tree);
		ifBlock.addNewAllocationSetIfBlockListener(new ReleaseAllocationIfBlockListener(this, provider));
		RenameReleaseAllocationAction rename = new RenameReleaseAllocationAction(_set, model, provider.tree);
		rename.addRenameAllocationSetListener(new ReleaseAllocationRenameListener(this, provider));
		DeleteReleaseAllocationSetAction delete = new DeleteReleaseAllocationSetAction(_set, provider.tree);
		delete.addDeleteAllocationSetListener(new ReleaseAllocationDeleteListener(this, provider));
		return Lookup.of(new ReleaseAllocationMenuItemProvider(provider,
				Arrays.<Action>asList(newSet, existing, ifBlock, null, rename, delete)));
	}
}
