/*
 * Passes the source of each action event from a value date field to the conditional panel's date
 * change handler.
 */
package hec.rss.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ValueDateListener implements ActionListener {
    final ConditionalPanel panel;

    ValueDateListener(ConditionalPanel conditionalpanel) {
        panel = conditionalpanel;
    }

    public void actionPerformed(ActionEvent actionevent) {
        panel.valueDateFldChanged(actionevent.getSource());
    }
}
