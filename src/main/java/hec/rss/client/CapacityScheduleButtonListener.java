/*
 * Routes the OK and Cancel buttons of a capacity schedule dialog. Cancel marks the dialog canceled
 * and hides it. OK hides it as not canceled, but only after the form passes validation.
 */
package hec.rss.client;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;

class CapacityScheduleButtonListener implements ButtonCmdPanelListener {
    final CapacityScheduleDialog dialog;

    CapacityScheduleButtonListener(CapacityScheduleDialog capacityscheduledialog) {
        dialog = capacityscheduledialog;
    }

    public void buttonCmdActionPerformed(ActionEvent actionevent) {
        switch(actionevent.getID()) {
        case ButtonCmdPanel.CANCEL_BUTTON:
            CapacityScheduleDialog.setCanceled(dialog, true);
            dialog.setVisible(false);
            break;

        case ButtonCmdPanel.OK_BUTTON:
            // An invalid form leaves the dialog open and its canceled flag untouched.
            if(dialog.isValidForm()) {
                CapacityScheduleDialog.setCanceled(dialog, false);
                dialog.setVisible(false);
            }
            break;

        default:
            return;
        }
    }
}
