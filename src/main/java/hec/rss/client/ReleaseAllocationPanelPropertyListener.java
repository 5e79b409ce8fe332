/*
 * Relays property-change events to a panel, asking the panel to rebuild its tree whenever a change
 * to the shown release allocation set is announced.
 */
package hec.rss.client;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ReleaseAllocationPanelPropertyListener implements PropertyChangeListener
{
    /**
     * Panel refreshed on each matching event; assigned once in the constructor.
     */
    ReleaseAllocationPanel panel;

    ReleaseAllocationPanelPropertyListener(ReleaseAllocationPanel panel0)
    {
        panel = panel0;
    }
    /**
     * Only NEW_RELEASE_ALLOCATION_SET rebuilds the tree; all other properties are ignored.
     */
    @Override
    public void propertyChange(PropertyChangeEvent pce)
    {
        if(pce.getPropertyName().equals("NEW_RELEASE_ALLOCATION_SET"))
        {
            ReleaseAllocationPanel.refreshTree(panel);
        }
    }
    
}
