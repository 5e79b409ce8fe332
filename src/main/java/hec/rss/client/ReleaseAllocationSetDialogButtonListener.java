/*
 * Routes button presses from a command panel to the dialog's static OK, Cancel and Apply handlers,
 * passing along the dialog captured at construction.
 */
package hec.rss.client;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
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
        // OK, Cancel and Apply go to ok, cancel and apply; any other ID is ignored.
        switch (ae.getID()) {
            // The button is identified by the event ID rather than its command string, so the
            // panel must report one of these constants as the ID.
            case ButtonCmdPanel.OK_BUTTON:
                ReleaseAllocationSetDialog.okPressed(dialog);
                break;
            case ButtonCmdPanel.CANCEL_BUTTON:
                ReleaseAllocationSetDialog.cancelPressed(dialog);
                break;
            case ButtonCmdPanel.APPLY_BUTTON:
                ReleaseAllocationSetDialog.applyPressed(dialog);
                break;
            default:
                break;
        }
    }
    
}
