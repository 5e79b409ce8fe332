/*
 * Tells the model variable panel which component changed its variable selection.
 */
package hec.rss.client;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ModelVariableItemListener implements ItemListener {
    final AbstractModelVariablePanel panel;

    ModelVariableItemListener(AbstractModelVariablePanel modelvariablepanel) {
        panel = modelvariablepanel;
    }

    public void itemStateChanged(ItemEvent itemevent) {
        // 2 is ItemEvent.DESELECTED; skipping it leaves one call per change, for the newly
        // selected item.
        if(itemevent.getStateChange() == 2)
            return;
        panel.variableSelectionChanged(itemevent.getSource());
    }
}
