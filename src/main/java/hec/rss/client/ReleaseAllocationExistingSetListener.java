/*
 * When the user picks an existing release allocation set, this wraps it in a
 * ReleaseAllocationSetRef and makes that the provider's op set allocation object. It then fires
 * NEW_RELEASE_ALLOCATION_SET with the chosen set as new value.
 */
package hec.rss.client;

import hec.rss.client.releaseAllocation.UseExistingAllocationSetAction.ExistingAllocationSetListener;
import hec.rss.model.ReleaseAllocationSet;
import hec.rss.model.ReleaseAllocationSetRef;

class ReleaseAllocationExistingSetListener implements ExistingAllocationSetListener
{
    ReleaseAllocationOperationsDataProvider$ReleaseAllocationSetContainerTreeNode containerNode;
    ReleaseAllocationOperationsDataProvider provider;
    ReleaseAllocationExistingSetListener(ReleaseAllocationOperationsDataProvider$ReleaseAllocationSetContainerTreeNode containerNode, ReleaseAllocationOperationsDataProvider provider)
    {
        this.containerNode = containerNode;
        this.provider = provider;
    }
    public void exisitingAllocationSetSelected(ReleaseAllocationSet allocationSet)
    {
        
        ReleaseAllocationSetRef ref = new ReleaseAllocationSetRef(allocationSet);
        // This replaces whatever allocation object the op set held before, whether a set reference
        // or a conditional block reference.
        containerNode.provider.opSet.setReleaseAllocationObject(ref);
        containerNode.provider.propertyChangeSupport.firePropertyChange(
                "NEW_RELEASE_ALLOCATION_SET", 
                null,
                allocationSet);
    }
}
