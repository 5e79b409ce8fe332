/*
 * Handles the closing of a DSS list selector. If a selector frame exists, its directory is saved
 * in user preferences as the last directory. Any selected data containers are then handed to the
 * panel, which is marked modified.
 */
package hec.rss.client;

import hec.client.DSSListSelector;
import hec.client.DSSListSelectorParent;

import java.util.List;
import java.util.prefs.Preferences;

class DssSelectorListener implements DSSListSelectorParent {
    final BaseDssPanel panel;

    DssSelectorListener(BaseDssPanel basedsspanel) {
        panel = basedsspanel;
    }

    public void dssListSelectorClosed(boolean flag, DSSListSelector dsslistselector) {
        if(BaseDssPanel.getSelectorFrame(panel) != null) {
            Preferences preferences = Preferences.userNodeForPackage(getClass());
            preferences.put("lastDirectory", BaseDssPanel.getSelectorFrame(panel).getDirectory());
        }
        List containers[] = dsslistselector.getSelectedDataContainers();
        // A null or empty selection leaves the panel's containers and modified state unchanged.
        if(containers == null || containers.length == 0) {
            return;
        } else {
            panel.setDataContainer(containers);
            panel.setModified(true);
            return;
        }
    }
}
