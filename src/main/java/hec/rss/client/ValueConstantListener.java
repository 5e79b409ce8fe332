/*
 * Passes the source of each action event from a value constant field to the conditional panel's
 * change handler.
 */
package hec.rss.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ValueConstantListener implements ActionListener {
    final ConditionalPanel panel;

    ValueConstantListener(ConditionalPanel conditionalpanel) {
        panel = conditionalpanel;
    }

    public void actionPerformed(ActionEvent actionevent) {
        panel.valueConstantFldChanged(actionevent.getSource());
    }
}
