/*
 * Replaces an existing allocation container, and any siblings it has, with a container for a newly
 * created set. The container's own conditional parent, support and block node supply the context.
 * The conditional's children become just the new set. The parent tree node's children become just
 * the new container, and the tree model is told that the parent's structure changed.
 */
package hec.rss.client;

import hec.rss.client.releaseAllocation.NewAllocationSetAction.NewAllocationSetListener;
import hec.rss.model.OpController;
import hec.rss.model.ReleaseAllocationSet;

import javax.swing.tree.DefaultMutableTreeNode;

class ReleaseAllocationSetContainerNewSetListener
			implements NewAllocationSetListener {

		final ReleaseAllocationConditionalBlockTreeNode$ReleaseAllocationSetContainerTreeNode containerNode;
		final ReleaseAllocationConditionalBlockTreeNode blockNode;

		ReleaseAllocationSetContainerNewSetListener(ReleaseAllocationConditionalBlockTreeNode$ReleaseAllocationSetContainerTreeNode argContainerNode, ReleaseAllocationConditionalBlockTreeNode argBlockNode) {
			this.containerNode = argContainerNode;
			this.blockNode = argBlockNode;
		}

		public void newAllocationSetCreated(ReleaseAllocationSet theAllocationSet) {

			OpController controller = ReleaseAllocationConditionalBlockTreeNode.getReservoir(containerNode.blockNode).getReservoirOp().getController();

			// The new container inherits the old container's conditional parent and support, so it
			// sits in the same place in the model.
			DefaultMutableTreeNode node = new ReleaseAllocationConditionalBlockTreeNode$ReleaseAllocationSetContainerTreeNode(containerNode.blockNode, containerNode.blockNode._tree, containerNode._conditionalParent, theAllocationSet, ReleaseAllocationConditionalBlockTreeNode.getReservoir(containerNode.blockNode), containerNode._support);
			node.add(new OpControllerTreeNode(containerNode.blockNode._tree, null, theAllocationSet, controller));
			containerNode._conditionalParent.getConditionalChildren().clear();
			// The parent is fetched before any removal, because removing all children also
			// detaches this container from it. The container must be attached, or the next line
			// fails on a null parent.
			DefaultMutableTreeNode parent = (DefaultMutableTreeNode) containerNode.getParent();
			if (parent.getChildCount() > 0) {
				parent.removeAllChildren();
			}

			containerNode._conditionalParent.getConditionalChildren().add(theAllocationSet);
			// The old container is gone at this point, so the parent holds only the new container.
			parent.add(node);
			((javax.swing.tree.DefaultTreeModel) containerNode._parentTree.getModel()).nodeStructureChanged(parent);
		}
	}
