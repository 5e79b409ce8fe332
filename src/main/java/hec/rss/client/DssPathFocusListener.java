/*
 * On focus loss, fires a path change from the remembered DSS path to the panel's current path. It
 * then remembers the current path, so the next event reports only later changes.
 */
package hec.rss.client;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class DssPathFocusListener implements FocusListener {
    final BaseDssPanel panel;

    private DssPathFocusListener(BaseDssPanel basedsspanel) {
        panel = basedsspanel;
    }

    public void focusGained(FocusEvent focusevent) {
    }

    public void focusLost(FocusEvent focusevent) {
        BaseDssPanel.firePathChange(panel, panel.getPropertyChangeName(), BaseDssPanel.getOldDssPath(panel), panel.getDssPath());
        BaseDssPanel.setOldDssPath(panel, panel.getDssPath());
    }

    DssPathFocusListener(BaseDssPanel basedsspanel, PanelFocusHelper panelfocushelper) {
        this(basedsspanel);
    }
}
