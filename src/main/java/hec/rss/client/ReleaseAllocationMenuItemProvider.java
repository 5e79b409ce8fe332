/*
 * Returns the same action list it was built with on every call, without copying it.
 */
package hec.rss.client;

import java.util.List;

import javax.swing.Action;

class ReleaseAllocationMenuItemProvider implements MenuItemProvider
{
    ReleaseAllocationOperationsDataProvider provider;
    List<Action> menuItems;
    /**
     * The list is stored as given, so changes the caller makes to it later show up in
     * getMenuItems.
     */
    public ReleaseAllocationMenuItemProvider(ReleaseAllocationOperationsDataProvider provider, List menuItems)
    {
        this.provider = provider;
        this.menuItems = menuItems;
    }
    @Override
    public List<Action> getMenuItems()
    {
        return this.menuItems;
    }
}
