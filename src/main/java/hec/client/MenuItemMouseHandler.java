package hec.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;

/**
 * Notes on a run menu item whether Ctrl was held when it was clicked (client property
 * "forceRecompute"), so a compute item can force a recompute.
 */
public class MenuItemMouseHandler extends MouseAdapter
{
	public static final String FORCE_RECOMPUTE = "forceRecompute";

	final AbstractSimRunTreeNode node;
	final JMenuItem item;

	public MenuItemMouseHandler(AbstractSimRunTreeNode node, JMenuItem item)
	{
		this.node = node;
		this.item = item;
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
		item.putClientProperty(FORCE_RECOMPUTE, e.isControlDown());
	}
}
