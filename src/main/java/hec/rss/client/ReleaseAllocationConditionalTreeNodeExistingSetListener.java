package hec.rss.client;

import hec.rss.client.releaseAllocation.UseExistingAllocationSetAction.ExistingAllocationSetListener;
import hec.rss.model.OpController;
import hec.rss.model.ReleaseAllocationSet;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Makes a picked existing allocation set the only child of the conditional held by the given tree
 * node. The block node, tree, reservoir and support are all reached through that tree node's
 * blockNode. The model list and the tree children are replaced together, and the tree model is
 * told the node changed.
 */
class ReleaseAllocationConditionalTreeNodeExistingSetListener
		implements ExistingAllocationSetListener {

	final ReleaseAllocationConditionalBlockTreeNode$ReleaseAllocationConditionalTreeNode treeNode;

	ReleaseAllocationConditionalTreeNodeExistingSetListener(ReleaseAllocationConditionalBlockTreeNode$ReleaseAllocationConditionalTreeNode argConditionalNode) {
		this.treeNode = argConditionalNode;
	}

	public void exisitingAllocationSetSelected(ReleaseAllocationSet theAllocationSet) {

		OpController controller = ReleaseAllocationConditionalBlockTreeNode.getReservoir(treeNode.blockNode).getReservoirOp().getController();
		// The container is built for the tree node's own conditional, with a controller node added
		// beneath it.
		DefaultMutableTreeNode node = new ReleaseAllocationConditionalBlockTreeNode$ReleaseAllocationSetContainerTreeNode(treeNode.blockNode, treeNode.blockNode._tree, treeNode.getConditional(), theAllocationSet, ReleaseAllocationConditionalBlockTreeNode.getReservoir(treeNode.blockNode), treeNode.blockNode._support);
		node.add(new OpControllerTreeNode(treeNode.blockNode._tree, null, theAllocationSet, controller));
		treeNode.getConditional().getConditionalChildren().clear();
		// The model list is cleared every time, but tree children are removed only when some
		// exist.
		if (treeNode.getChildCount() > 0) {
			treeNode.removeAllChildren();
		}
		treeNode.getConditional().getConditionalChildren().add(theAllocationSet);
		// The order matches the model: one set in the conditional and one container under the tree
		// node.
		treeNode.add(node);
		((javax.swing.tree.DefaultTreeModel) treeNode.blockNode._tree.getModel()).nodeStructureChanged(treeNode);
	}
}
