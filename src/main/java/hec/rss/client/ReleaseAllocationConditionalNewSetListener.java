/*
 * When a new release allocation set is created, attaches it as the only child of the given
 * conditional in both the model and the tree. A container node for the set, holding a controller
 * node for the reservoir's controller, replaces the conditional node's children. The tree model is
 * then notified so the view redraws that branch.
 */
package hec.rss.client;

import hec.model.Conditional;
import hec.rss.client.releaseAllocation.NewAllocationSetAction.NewAllocationSetListener;
import hec.rss.model.OpController;
import hec.rss.model.ReleaseAllocationSet;

import javax.swing.tree.DefaultMutableTreeNode;

class ReleaseAllocationConditionalNewSetListener
			implements NewAllocationSetListener {

		final ReleaseAllocationConditionalBlockTreeNode$ReleaseAllocationConditionalTreeNode conditionalNode;
		final Conditional conditional;
		final ReleaseAllocationConditionalBlockTreeNode blockNode;

		ReleaseAllocationConditionalNewSetListener(ReleaseAllocationConditionalBlockTreeNode argBlockNode, Conditional argConditional, ReleaseAllocationConditionalBlockTreeNode$ReleaseAllocationConditionalTreeNode argConditionalNode) {
			this.blockNode = argBlockNode;
			this.conditional = argConditional;
			this.conditionalNode = argConditionalNode;
		}

		public void newAllocationSetCreated(ReleaseAllocationSet theAllocationSet) {

			// The controller is looked up through the block node's reservoir operation.
			OpController controller = ReleaseAllocationConditionalBlockTreeNode.getReservoir(blockNode).getReservoirOp().getController();

			DefaultMutableTreeNode node = new ReleaseAllocationConditionalBlockTreeNode$ReleaseAllocationSetContainerTreeNode(blockNode, blockNode._tree, conditional, theAllocationSet, ReleaseAllocationConditionalBlockTreeNode.getReservoir(blockNode), blockNode._support);
			node.add(new OpControllerTreeNode(blockNode._tree, null, theAllocationSet, controller));
			// Clearing both the model children and the tree children first means the new set
			// replaces whatever was attached, instead of being added beside it.
			conditional.getConditionalChildren().clear();
			conditionalNode.removeAllChildren();
			conditional.getConditionalChildren().add(theAllocationSet);
			conditionalNode.add(node);
			((javax.swing.tree.DefaultTreeModel) blockNode._tree.getModel()).nodeStructureChanged(conditionalNode);
		}
	}
