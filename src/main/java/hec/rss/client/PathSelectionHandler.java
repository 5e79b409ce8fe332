/*
 * Receives the close callback from a DSS list selector and hands its selected pathnames to the
 * owning element-overrides panel.
 */
package hec.rss.client;

import hec.client.DSSListSelector;
import hec.client.DSSListSelectorParent;

import java.util.Vector;

class PathSelectionHandler implements DSSListSelectorParent
{
    final AbstractElementOverridesPanel panel;

    PathSelectionHandler(AbstractElementOverridesPanel aAbstractElementOverridesPanel)
    {
        panel = aAbstractElementOverridesPanel;
    }

    @Override
    public void dssListSelectorClosed(boolean isOK, DSSListSelector place)
    {
        Vector selectList = place.getSelectionList();

        // no action if nothing selected
        if (selectList == null || selectList.size() < 1)
        {
            return;
        }
        panel.setDSSPathname(selectList);
    }
}
