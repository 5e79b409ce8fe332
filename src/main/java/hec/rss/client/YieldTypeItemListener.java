/*
 * Notifies the yield analysis panel when a new yield type is selected.
 */
package hec.rss.client;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class YieldTypeItemListener implements ItemListener {
    final AltYieldAnalysisPanel panel;

    YieldTypeItemListener(AltYieldAnalysisPanel altyieldanalysispanel) {
        panel = altyieldanalysispanel;
    }

    public void itemStateChanged(ItemEvent itemevent) {
        // 2 is ItemEvent.DESELECTED; skipping it gives one call per change.
        if(itemevent.getStateChange() == 2)
            return;
        panel.yieldTypeComboChanged();
    }
}
