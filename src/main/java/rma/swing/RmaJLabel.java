/*
 * Subclasses JLabel with three constructors that only forward to the matching JLabel ones.
 */
package rma.swing;

import javax.swing.JLabel;

/**
 * A JLabel.
 */
public class RmaJLabel extends JLabel
{
	public RmaJLabel()
	{
		super();
	}

	public RmaJLabel(String text)
	{
		super(text);
	}

	public RmaJLabel(String text, int alignment)
	{
		super(text, alignment);
	}
}
