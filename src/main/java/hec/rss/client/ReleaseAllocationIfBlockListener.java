/*
 * Wraps a newly made ConditionalBlock in a ReleaseAllocationConditionalBlockRef and copies the
 * block's name and description onto it. It stores the reference on the provider's op set and fires
 * NEW_RELEASE_ALLOCATION_SET.
 */
package hec.rss.client;

import hec.model.ConditionalBlock;
import hec.rss.client.releaseAllocation.NewReleaseAllocationIfBlockAction.NewAllocationSetIfBlockListener;
import hec.rss.model.ReleaseAllocationConditionalBlockRef;

/** Listener that assigns a newly created ConditionalBlock as the release allocation object of the op set.
 */
class ReleaseAllocationIfBlockListener implements NewAllocationSetIfBlockListener
{
    ReleaseAllocationOperationsDataProvider$ReleaseAllocationSetContainerTreeNode containerNode;
    ReleaseAllocationOperationsDataProvider provider;

    ReleaseAllocationIfBlockListener(
            ReleaseAllocationOperationsDataProvider$ReleaseAllocationSetContainerTreeNode containerTreeNode,
            ReleaseAllocationOperationsDataProvider provider)
    {
        this.containerNode = containerTreeNode;
        this.provider = provider;
    }

    @Override
    public void newAllocationSetCreated(ConditionalBlock cb)
    {
        ReleaseAllocationConditionalBlockRef ref = new ReleaseAllocationConditionalBlockRef(cb);
        // Name and description are copied once, here; later edits to the block are not carried
        // over by this method.
        ref.setName(cb.getName());
        ref.setDescription(cb.getDescription());
        this.containerNode.provider.opSet.setReleaseAllocationObject(ref);
            // The new value sent is the block itself, not the reference, and the old value is
            // null.
            this.containerNode.provider.propertyChangeSupport.firePropertyChange(
                    "NEW_RELEASE_ALLOCATION_SET", 
                    null,
                    cb);
    }
}
