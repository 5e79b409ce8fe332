/*
 * Serves a fixed list of Swing actions as menu items, returning the same list reference the
 * constructor received.
 */
package hec.rss.client;

import java.util.List;

import javax.swing.Action;

class ActionListMenuItemProvider implements MenuItemProvider {

	List<Action> menuItems;

	public ActionListMenuItemProvider(List<Action> menuItems) {
		this.menuItems = menuItems;
	}

	@Override
	public List<Action> getMenuItems() {
		return menuItems;
	}
}
