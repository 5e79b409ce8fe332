/*
 * Forwards each tree selection event, along with its panel, to
 * ReleaseAllocationPanel.onSelectionChanged, adding no logic of its own.
 */
package hec.rss.client;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class ReleaseAllocationPanelTreeSelectionListener implements TreeSelectionListener
{
    ReleaseAllocationPanel panel;
    ReleaseAllocationPanelTreeSelectionListener(ReleaseAllocationPanel panel)
    {
        this.panel = panel;
    }
    @Override
    public void valueChanged(TreeSelectionEvent e)
    {
        ReleaseAllocationPanel.onSelectionChanged(panel, e);
    }
    
}
