/*
 * Forwards dowt field selections to the conditional panel, passing the source component.
 */
package hec.rss.client;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class DowtItemListener implements ItemListener {
    final ConditionalPanel panel;

    DowtItemListener(ConditionalPanel conditionalpanel) {
        panel = conditionalpanel;
    }

    public void itemStateChanged(ItemEvent itemevent) {
        // 2 is ItemEvent.DESELECTED, so only the newly selected item triggers the panel.
        if(2 == itemevent.getStateChange())
            return;
        panel.dowtFldChanged(itemevent.getSource());
    }
}
