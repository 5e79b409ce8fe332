package hec.rss.client;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanelListener;

class ReleaseAllocationSetDialogButtonListener implements ButtonCmdPanelListener
{
    ReleaseAllocationSetDialog dialog;
    ReleaseAllocationSetDialogButtonListener(ReleaseAllocationSetDialog dialog1)
    {
        this.dialog = dialog1;
    }
    @Override
    public void buttonCmdActionPerformed(ActionEvent ae)
    {
        // Command IDs 8, 4 and 2 go to ok, cancel and apply; any other ID is ignored.
        switch (ae.getID()) {
            case 8:
                ReleaseAllocationSetDialog.okPressed(dialog);
                break;
            case 4:
                ReleaseAllocationSetDialog.cancelPressed(dialog);
                break;
            case 2:
                ReleaseAllocationSetDialog.applyPressed(dialog);
                break;
            default:
                break;
        }
    }
    
}
