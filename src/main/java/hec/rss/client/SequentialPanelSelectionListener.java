/*
 * Keeps the up and down buttons in line with the list selection. After a refresh both buttons are
 * enabled, then up is turned off at the first entry, down at the last, and both when nothing is
 * selected.
 */
package hec.rss.client;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SequentialPanelSelectionListener implements ListSelectionListener
{
    ReleaseAllocationPanel.AllocationPanel.SequentialPanel panel;
    SequentialPanelSelectionListener(ReleaseAllocationPanel.AllocationPanel.SequentialPanel panel)
    {
        this.panel = panel;
    }
    @Override
    public void valueChanged(ListSelectionEvent lse)
    {
        ReleaseAllocationPanel.AllocationPanel.SequentialPanel.refresh(this.panel);
        int ir = ReleaseAllocationPanel.AllocationPanel.SequentialPanel.getList(this.panel).getSelectedIndex();
        // Both buttons start enabled, so each call sets their state from scratch rather than
        // keeping an earlier one.
        ReleaseAllocationPanel.AllocationPanel.SequentialPanel.getDownButton(panel).setEnabled(true);
        ReleaseAllocationPanel.AllocationPanel.SequentialPanel.getUpButton(panel).setEnabled(true);
        if(ir == -1)
        {
            ReleaseAllocationPanel.AllocationPanel.SequentialPanel.getDownButton(panel).setEnabled(false);
            ReleaseAllocationPanel.AllocationPanel.SequentialPanel.getUpButton(panel).setEnabled(false);
        }
        else if (ir == 0)
        {
            ReleaseAllocationPanel.AllocationPanel.SequentialPanel.getUpButton(panel).setEnabled(false);
        }
        // This check is separate from the chain above, so a one-entry list (index 0, size 1)
        // disables both buttons. An empty list gives size-1 of -1, which matches the no-selection
        // index.
        if(ir == ReleaseAllocationPanel.AllocationPanel.SequentialPanel.getList(this.panel).getModel().getSize()-1)
        {
            ReleaseAllocationPanel.AllocationPanel.SequentialPanel.getDownButton(panel).setEnabled(false);
        }
        
        
    }
    
}
