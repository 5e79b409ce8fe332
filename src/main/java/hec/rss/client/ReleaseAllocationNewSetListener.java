/*
 * When a new release allocation set is created, this wraps it in a ReleaseAllocationSetRef and
 * makes that the op set's allocation object. It then fires NEW_RELEASE_ALLOCATION_SET with a null
 * old value and the new set.
 */
package hec.rss.client;

import hec.rss.client.releaseAllocation.NewAllocationSetAction.NewAllocationSetListener;
import hec.rss.model.ReleaseAllocationSet;
import hec.rss.model.ReleaseAllocationSetRef;

class ReleaseAllocationNewSetListener implements NewAllocationSetListener
{
    ReleaseAllocationOperationsDataProvider$ReleaseAllocationSetContainerTreeNode containerNode;
    ReleaseAllocationOperationsDataProvider provider;
    ReleaseAllocationNewSetListener(ReleaseAllocationOperationsDataProvider$ReleaseAllocationSetContainerTreeNode containerNode, ReleaseAllocationOperationsDataProvider provider)
    {
        this.containerNode = containerNode;
        this.provider = provider;
    }
    public void newAllocationSetCreated(ReleaseAllocationSet allocationSet)
    {
        ReleaseAllocationSetRef ref = new ReleaseAllocationSetRef(allocationSet);
        
        containerNode.provider.opSet.setReleaseAllocationObject(ref);
        // With a null old value, PropertyChangeSupport never suppresses the event as unchanged.
        containerNode.provider.propertyChangeSupport.firePropertyChange(
                "NEW_RELEASE_ALLOCATION_SET", 
                null,
                allocationSet);
    }
}
