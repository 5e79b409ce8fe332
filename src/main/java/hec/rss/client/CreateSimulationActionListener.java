/*
 * Hands every action event it receives to the create simulation dialog's static handler, passing
 * the dialog and not the event.
 */
package hec.rss.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateSimulationActionListener implements ActionListener {
    final CreateSimulationDialog dialog;

    CreateSimulationActionListener(CreateSimulationDialog createsimulationdialog) {
        dialog = createsimulationdialog;
    }

    public void actionPerformed(ActionEvent actionevent) {
        CreateSimulationDialog.handleAction(dialog);
    }
}
