/*
 * Recomputes which yield analysis controls are enabled on every item change of the attached
 * component, whether selection or deselection.
 */
package hec.rss.client;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class YieldAnalysisItemListener implements ItemListener {
    final AltYieldAnalysisPanel panel;

    YieldAnalysisItemListener(AltYieldAnalysisPanel altyieldanalysispanel) {
        panel = altyieldanalysispanel;
    }

    public void itemStateChanged(ItemEvent itemevent) {
        AltYieldAnalysisPanel.updateEnabledState(panel);
    }
}
