/*
 * Adds to JPanel a modified flag for the Modifiable interface. It starts false and changes only
 * through setModified; the panel never sets it on its own when its contents are edited.
 */
package rma.swing;

import java.awt.LayoutManager;

import rma.lang.Modifiable;

/**
 * A JPanel with a modified flag.
 */
public class RmaJPanel extends javax.swing.JPanel implements Modifiable
{
	private boolean _modified;

	public RmaJPanel()
	{
		super();
	}

	public RmaJPanel(LayoutManager layout)
	{
		super(layout);
	}

	@Override
	public boolean isModified()
	{
		return _modified;
	}

	@Override
	public void setModified(boolean modified)
	{
		_modified = modified;
	}
}
