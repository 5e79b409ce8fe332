/*
 * On a value combo action, passes the combo first to the conditional panel's change handler and
 * then to its state update.
 */
package hec.rss.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rma.swing.RmaJComboBox;

class ValueComboListener implements ActionListener {
    final ConditionalPanel panel;

    ValueComboListener(ConditionalPanel conditionalpanel) {
        panel = conditionalpanel;
    }

    public void actionPerformed(ActionEvent actionevent) {
        // The event source must be an RmaJComboBox, or the cast throws.
        RmaJComboBox rmajcombobox = (RmaJComboBox) actionevent.getSource();
        panel.valueComboChanged(rmajcombobox);
        panel.setPanelState(rmajcombobox);
    }
}
