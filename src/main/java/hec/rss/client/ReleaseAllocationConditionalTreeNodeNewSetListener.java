/*
 * Makes a newly created allocation set the only child of the given tree node's conditional. All
 * context is reached through the node's blockNode. The tree node's children are swapped for a
 * single container, with a controller node inside it, that wraps the set. The tree model is then
 * notified so the branch redraws.
 */
package hec.rss.client;

import hec.rss.client.releaseAllocation.NewAllocationSetAction.NewAllocationSetListener;
import hec.rss.model.OpController;
import hec.rss.model.ReleaseAllocationSet;

import javax.swing.tree.DefaultMutableTreeNode;

class ReleaseAllocationConditionalTreeNodeNewSetListener
			implements NewAllocationSetListener {

		final ReleaseAllocationConditionalBlockTreeNode$ReleaseAllocationConditionalTreeNode treeNode;

		ReleaseAllocationConditionalTreeNodeNewSetListener(ReleaseAllocationConditionalBlockTreeNode$ReleaseAllocationConditionalTreeNode argConditionalNode) {
			this.treeNode = argConditionalNode;
		}

		public void newAllocationSetCreated(ReleaseAllocationSet theAllocationSet) {

			OpController controller = ReleaseAllocationConditionalBlockTreeNode.getReservoir(treeNode.blockNode).getReservoirOp().getController();

			// The new container wraps the set together with the tree node's conditional and the
			// block node's reservoir and support.
			DefaultMutableTreeNode node = new ReleaseAllocationConditionalBlockTreeNode$ReleaseAllocationSetContainerTreeNode(treeNode.blockNode, treeNode.blockNode._tree, treeNode.getConditional(), theAllocationSet, ReleaseAllocationConditionalBlockTreeNode.getReservoir(treeNode.blockNode), treeNode.blockNode._support);
			node.add(new OpControllerTreeNode(treeNode.blockNode._tree, null, theAllocationSet, controller));
			treeNode.getConditional().getConditionalChildren().clear();
			// Tree children are removed only when present, while the conditional's model list is
			// always cleared.
			if (treeNode.getChildCount() > 0) {
				treeNode.removeAllChildren();
			}

			// The new set is added to the model before its container joins the tree, keeping the
			// two in step.
			treeNode.getConditional().getConditionalChildren().add(theAllocationSet);
			treeNode.add(node);
			((javax.swing.tree.DefaultTreeModel) treeNode.blockNode._tree.getModel()).nodeStructureChanged(treeNode);
		}
	}
