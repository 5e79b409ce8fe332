/*
 * Subclasses JButton with three constructors that only forward to the matching JButton ones.
 */
package rma.swing;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A JButton.
 */
public class RmaJButton extends JButton
{
	public RmaJButton()
	{
		super();
	}

	public RmaJButton(String text)
	{
		super(text);
	}

	public RmaJButton(Icon icon)
	{
		super(icon);
	}
}
