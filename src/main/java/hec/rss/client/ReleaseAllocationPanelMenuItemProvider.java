/*
 * Returns the exact list of panel popup actions it was given, uncopied.
 * ReleaseAllocationPanelMouseListener turns null entries in that list into separators.
 */
package hec.rss.client;

import java.util.List;

import javax.swing.Action;

class ReleaseAllocationPanelMenuItemProvider implements MenuItemProvider
{
    ReleaseAllocationPanel panel;
    List<Action> menuItems;
    public ReleaseAllocationPanelMenuItemProvider(ReleaseAllocationPanel panel, List menuItems)
    {
        this.panel = panel;
        this.menuItems = menuItems;
    }
    @Override
    public List<Action> getMenuItems()
    {
        return this.menuItems;
    }
}
