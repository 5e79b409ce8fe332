/*
 * When the DSS file name field loses focus, fires a panel change from the last known file name to
 * the current text. It then stores the current text as the last known name, so the next change
 * starts from it.
 */
package hec.rss.client;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class DssNameFocusListener implements FocusListener {
    final BaseDssPanel panel;

    private DssNameFocusListener(BaseDssPanel basedsspanel) {
        panel = basedsspanel;
    }

    public void focusGained(FocusEvent focusevent) {
    }

    public void focusLost(FocusEvent focusevent) {
        BaseDssPanel.firePanelChange(panel, panel.getPropertyChangeName(), BaseDssPanel.getOldDssFile(panel), BaseDssPanel.getDssFileNameText(panel).getText());
        BaseDssPanel.setOldDssFile(panel, BaseDssPanel.getDssFileNameText(panel).getText());
    }

    DssNameFocusListener(BaseDssPanel basedsspanel, PanelFocusHelper panelfocushelper) {
        this(basedsspanel);
    }
}
