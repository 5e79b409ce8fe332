/*
 * Reacts to the deletion of a release allocation set. It removes this container node from the
 * provider's tree model, announces the removal as NEW_RELEASE_ALLOCATION_SET with the deleted set
 * as old value and null as new value, and repaints.
 */
package hec.rss.client;

import hec.rss.client.releaseAllocation.DeleteReleaseAllocationSetAction;
import hec.rss.model.ReleaseAllocationSet;

import javax.swing.tree.DefaultTreeModel;

class ReleaseAllocationDeleteListener implements DeleteReleaseAllocationSetAction.DeleteAllocationSetListener
{
    ReleaseAllocationOperationsDataProvider$ReleaseAllocationSetContainerTreeNode containerNode;
    ReleaseAllocationOperationsDataProvider provider;

    ReleaseAllocationDeleteListener(
            ReleaseAllocationOperationsDataProvider$ReleaseAllocationSetContainerTreeNode containerTreeNode,
            ReleaseAllocationOperationsDataProvider provider)
    {
        this.containerNode = containerTreeNode;
        this.provider = provider;
    }

    @Override
    public void deleteAllocationSetSelected(ReleaseAllocationSet rs)
    {
        // Only the set this container node shows is handled; deleting any other set leaves the
        // tree as it is.
        if (rs.equals(ReleaseAllocationOperationsDataProvider$ReleaseAllocationSetContainerTreeNode.getReleaseAllocationSet(containerNode)))
        {
            DefaultTreeModel model = (DefaultTreeModel) this.containerNode.provider.tree.getModel();
            model.removeNodeFromParent(containerNode);
            // An old value of rs and a new value of null tell listeners that no set is assigned
            // any more.
            this.containerNode.provider.propertyChangeSupport.firePropertyChange(
                    "NEW_RELEASE_ALLOCATION_SET", 
                    rs,
                    null);
            this.containerNode.provider.tree.repaint();
        }
    }
}
