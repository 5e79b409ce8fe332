package hec.client;

import hec.model.AltItem;

import javax.swing.JMenuItem;

/**
 * A run menu item for one model alternative of the run.
 */
public class AbstractSimRunTreeNode$AltItemJMenuItem extends JMenuItem
{
	final AbstractSimRunTreeNode owner;
	private final AltItem _altItem;

	public AbstractSimRunTreeNode$AltItemJMenuItem(AbstractSimRunTreeNode owner, String text, AltItem altItem)
	{
		super(text);
		this.owner = owner;
		_altItem = altItem;
		addActionListener(owner);
	}

	public AltItem getAltItem()
	{
		return _altItem;
	}
}
