/*
 * When an existing release allocation set is picked, makes it the only child of the given
 * conditional in both the model and the tree. A new container node wrapping the set, with a
 * controller node beneath it, replaces the conditional node's children. The tree model is then
 * told that the node's structure changed, so the view redraws it.
 */
package hec.rss.client;

import hec.model.Conditional;
import hec.rss.client.releaseAllocation.UseExistingAllocationSetAction.ExistingAllocationSetListener;
import hec.rss.model.OpController;
import hec.rss.model.ReleaseAllocationSet;

import javax.swing.tree.DefaultMutableTreeNode;

class ReleaseAllocationConditionalExistingSetListener
		implements ExistingAllocationSetListener {

	final ReleaseAllocationConditionalBlockTreeNode$ReleaseAllocationConditionalTreeNode conditionalNode;
	final Conditional conditional;
	final ReleaseAllocationConditionalBlockTreeNode blockNode;

	ReleaseAllocationConditionalExistingSetListener(ReleaseAllocationConditionalBlockTreeNode argBlockNode, Conditional argConditional, ReleaseAllocationConditionalBlockTreeNode$ReleaseAllocationConditionalTreeNode argConditionalNode) {
		this.blockNode = argBlockNode;
		this.conditional = argConditional;
		this.conditionalNode = argConditionalNode;
	}

	public void exisitingAllocationSetSelected(ReleaseAllocationSet theAllocationSet) {

		// The controller comes from the block node's reservoir operation, not from the chosen set.
		OpController controller = ReleaseAllocationConditionalBlockTreeNode.getReservoir(blockNode).getReservoirOp().getController();

		DefaultMutableTreeNode node = new ReleaseAllocationConditionalBlockTreeNode$ReleaseAllocationSetContainerTreeNode(blockNode, blockNode._tree, conditional, theAllocationSet, ReleaseAllocationConditionalBlockTreeNode.getReservoir(blockNode), blockNode._support);
		// The controller node is placed under the container before the container is attached to
		// the tree.
		node.add(new OpControllerTreeNode(blockNode._tree, null, theAllocationSet, controller));
		// reset the conditional
		conditional.getConditionalChildren().clear();
		conditionalNode.removeAllChildren();
		// The model list and the tree node are cleared and refilled in step, so the conditional
		// ends up with exactly one set, matching its single tree child.
		conditional.getConditionalChildren().add(theAllocationSet);
		conditionalNode.add(node);
		((javax.swing.tree.DefaultTreeModel) blockNode._tree.getModel()).nodeStructureChanged(conditionalNode);
	}
}
