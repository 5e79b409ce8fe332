/*
 * Maps the create simulation dialog's button panel events to its OK and Cancel handlers by event
 * ID.
 */
package hec.rss.client;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;

class CreateSimulationButtonListener implements ButtonCmdPanelListener {
    final CreateSimulationDialog dialog;

    CreateSimulationButtonListener(CreateSimulationDialog createsimulationdialog) {
        dialog = createsimulationdialog;
    }

    public void buttonCmdActionPerformed(ActionEvent actionevent) {
        switch(actionevent.getID()) {
        case ButtonCmdPanel.CANCEL_BUTTON:
            dialog.jBCancel_actionPerformed();
            break;

        case ButtonCmdPanel.OK_BUTTON:
            dialog.jBOK_actionPerformed();
            break;

        // Any other button ID is ignored, so further buttons on the panel would need their own
        // case here.
        default:
            break;
        }
    }
}
