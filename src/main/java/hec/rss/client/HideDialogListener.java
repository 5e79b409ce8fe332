/*
 * Hides the capacity tabulate dialog on any button panel event, whichever button was pressed.
 */
package hec.rss.client;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanelListener;

class HideDialogListener implements ButtonCmdPanelListener {
    final CapacityTabulateDialog dialog;

    HideDialogListener(CapacityTabulateDialog capacitytabulatedialog) {
        dialog = capacitytabulatedialog;
    }

    public void buttonCmdActionPerformed(ActionEvent actionevent) {
        dialog.setVisible(false);
    }
}
