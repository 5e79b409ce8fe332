/*
 * When an item is selected in the dialog's chooser, points the dialog's release allocation panel
 * at a new SelectedAllocationSetDataProvider for that item.
 */
package hec.rss.client;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ReleaseAllocationSetDialogItemListener implements ItemListener
{
    ReleaseAllocationSetDialog dialog;
    ReleaseAllocationSetDialogItemListener(ReleaseAllocationSetDialog dialog1)
    {
        this.dialog = dialog1;
    }
    @Override
    public void itemStateChanged(ItemEvent ie)
    {
        // ItemEvents also report DESELECTED for the previous item, so acting only on SELECTED
        // rebuilds the panel once per change.
        if(ie.getStateChange()==ItemEvent.SELECTED)
        {
            Object selectedItem = ie.getItem();
            dialog.mReleaseAllocationPanel.setReleaseAllctionDataProvider(new SelectedAllocationSetDataProvider(ReleaseAllocationSetDialogItemListener.this, selectedItem));
        }
    }
}
