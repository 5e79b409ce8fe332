/*
 * Keeps the capacity schedule panel's insert, delete and clear buttons enabled only while at least
 * one schedule table row is selected.
 */
package hec.rss.client;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionEnabledListener implements ListSelectionListener {
    final CapacitySchedulePanel panel;

    SelectionEnabledListener(CapacitySchedulePanel capacityschedulepanel) {
        panel = capacityschedulepanel;
    }

    public void valueChanged(ListSelectionEvent listselectionevent) {
        // This runs on every selection event, adjusting ones included, so the buttons follow a
        // selection as it changes and turn off once it is cleared.
        boolean hasSelection = CapacitySchedulePanel.getScheduleTable(panel).getSelectedRowCount() > 0;
        if(hasSelection) {
            CapacitySchedulePanel.getInsertButton(panel).setEnabled(true);
            CapacitySchedulePanel.getDeleteButton(panel).setEnabled(true);
            CapacitySchedulePanel.getClearButton(panel).setEnabled(true);
        } else {
            CapacitySchedulePanel.getInsertButton(panel).setEnabled(false);
            CapacitySchedulePanel.getDeleteButton(panel).setEnabled(false);
            CapacitySchedulePanel.getClearButton(panel).setEnabled(false);
        }
    }
}
