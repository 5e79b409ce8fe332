package rma.swing;

import java.awt.LayoutManager;

/**
 * A panel of an editor: fills itself from an object and saves back to it. savePanel answers
 * whether the save went through.
 */
public class DefaultJPanel extends RmaJPanel
{
	public DefaultJPanel()
	{
		super();
	}

	public DefaultJPanel(LayoutManager layout)
	{
		super(layout);
	}

	/** Fills the panel from its object; a subclass shows its object's values here. */
	public void fillPanel()
	{
		setModified(false);
	}

	/** Saves the panel's contents; true when nothing stopped it. */
	public boolean savePanel()
	{
		setModified(false);
		return true;
	}
}
