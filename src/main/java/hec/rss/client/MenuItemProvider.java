package hec.rss.client;

import java.util.List;

import javax.swing.Action;

/** Supplies the popup items of a tree node; a null entry stands for a separator. */
public interface MenuItemProvider
{
	List<Action> getMenuItems();
}
