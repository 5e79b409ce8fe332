/*
 * Moves the selected list entry one place up or down, depending on which button fired. It writes
 * the new order into the allocation tree node and rebuilds that node in the tree. It then restores
 * the tree and list selections and marks the allocation panel modified.
 */
package hec.rss.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import rma.swing.list.RmaListModel;

class SequentialPanelMoveListener implements ActionListener
{
    ReleaseAllocationPanel.AllocationPanel.SequentialPanel panel;
    SequentialPanelMoveListener(ReleaseAllocationPanel.AllocationPanel.SequentialPanel panel)
    {
        this.panel = panel;
    }
    @Override
    public void actionPerformed(ActionEvent ae)
    {
        int ir = ReleaseAllocationPanel.AllocationPanel.SequentialPanel.getList(panel).getSelectedIndex();
        // With nothing selected, only refresh runs and the order stays as it is.
        if(ir == -1)
        {
            ReleaseAllocationPanel.AllocationPanel.SequentialPanel.refresh(panel);
            return;
        }
        // The selection is cleared before the model is edited and is set again on the moved entry
        // at the end.
        ReleaseAllocationPanel.AllocationPanel.SequentialPanel.getList(panel).getSelectionModel().clearSelection();
        boolean moveUp = false;
        // Any source other than the up button counts as a move down.
        if(ae.getSource() == ReleaseAllocationPanel.AllocationPanel.SequentialPanel.getUpButton(panel))
            moveUp = true;
        RmaListModel model = (RmaListModel) (ReleaseAllocationPanel.AllocationPanel.SequentialPanel.getList(panel).getModel());
        
        // Index 0 cannot move up and the last index cannot move down. For example, with 3 entries,
        // down on index 2 returns at once and leaves the selection cleared.
        if(moveUp && ir < 1)
            return;
        if(!moveUp && ir == model.size()-1)
            return;

        Object selected = model.elementAt(ir);
        model.removeElementAt(ir);
        // Example: moving index 2 up removes it and reinserts it at 1, swapping it with the entry
        // that was there.
        if(moveUp)
            ir--;
        else
            ir++;

        model.insertElementAt(selected, ir);
        ReleaseAllocationPanel.AllocationPanel.SequentialPanel.getList(panel).setModel(model);
        
        // The tree selection is captured before nodeStructureChanged so that it can be set again
        // afterwards.
        TreePath sp = ReleaseAllocationPanel.getTree(panel.allocationPanel.releaseAllocationPanel).getSelectionPath();
        
        // The list's new order becomes the node's release allocation, and the tree model is told
        // that the node's children changed.
        ReleaseAllocationPanel.AllocationPanel.SequentialPanel.getAllocationNode(panel).setReleaseAllocation(panel.getReleaseAllocation());
        ((DefaultTreeModel)ReleaseAllocationPanel.getTree(panel.allocationPanel.releaseAllocationPanel).getModel()).nodeStructureChanged(ReleaseAllocationPanel.AllocationPanel.SequentialPanel.getAllocationNode(panel));
        panel.allocationPanel.releaseAllocationPanel.expandAllTreeNodes();
        TreeNode dmtn = ((TreeNode)sp.getLastPathComponent());
        // If the saved path ends at a leaf, its parent is selected instead.
        if(dmtn != null && dmtn.getChildCount() == 0)
            sp = sp.getParentPath();
        ReleaseAllocationPanel.getTree(panel.allocationPanel.releaseAllocationPanel).setSelectionPath(sp);
        ReleaseAllocationPanel.AllocationPanel.SequentialPanel.getList(panel).setSelectedValue(selected,true);
        ReleaseAllocationPanel.AllocationPanel.SequentialPanel.getList(panel).revalidate();
        panel.allocationPanel.setModified(true);
    }
}
