/*
 * Recomputes the yield analysis panel's enabled state on every item event, whether selection or
 * deselection.
 */
package hec.rss.client;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class YieldCheckItemListener implements ItemListener {
    final AltYieldAnalysisPanel panel;

    YieldCheckItemListener(AltYieldAnalysisPanel altyieldanalysispanel) {
        panel = altyieldanalysispanel;
    }

    public void itemStateChanged(ItemEvent itemevent) {
        AltYieldAnalysisPanel.updateEnabledState(panel);
    }
}
