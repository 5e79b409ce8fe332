/*
 * After a release allocation set is renamed, tells the tree model that the container node changed,
 * so the tree redraws the node with its new label.
 */
package hec.rss.client;

import hec.rss.client.releaseAllocation.RenameReleaseAllocationAction.RenameAllocationSetListener;
import hec.rss.model.ReleaseAllocationSet;

import javax.swing.tree.DefaultTreeModel;

class ReleaseAllocationRenameListener implements RenameAllocationSetListener
{
    ReleaseAllocationOperationsDataProvider$ReleaseAllocationSetContainerTreeNode containerNode;
    ReleaseAllocationOperationsDataProvider provider;

    ReleaseAllocationRenameListener(
            ReleaseAllocationOperationsDataProvider$ReleaseAllocationSetContainerTreeNode containerTreeNode,
            ReleaseAllocationOperationsDataProvider provider)
    {
        this.containerNode = containerTreeNode;
        this.provider = provider;
    }

    @Override
    public void releaseAllocationSetRenamed(ReleaseAllocationSet rs)
    {
        DefaultTreeModel model = (DefaultTreeModel) this.containerNode.provider.tree.getModel();
        // Unlike the delete listener, this acts for any renamed set without comparing it to the
        // node's own set. nodeChanged refreshes only this node, not its children.
        model.nodeChanged(containerNode);
        this.containerNode.provider.tree.repaint();
    }
}
