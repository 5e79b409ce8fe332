/*
 * Calls the capacity schedule dialog's displayRepeatDialog each time the attached control fires an
 * action event.
 */
package hec.rss.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RepeatDialogListener implements ActionListener {
    final CapacityScheduleDialog dialog;

    RepeatDialogListener(CapacityScheduleDialog capacityscheduledialog) {
        dialog = capacityscheduledialog;
    }

    public void actionPerformed(ActionEvent actionevent) {
        dialog.displayRepeatDialog();
    }
}
