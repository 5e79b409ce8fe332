/*
 * A button with an optional icon, no painted focus indicator, and rollover effects enabled.
 */
package rma.swing;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A flat tool bar button.
 */
public class RmaJToolbarButton extends JButton
{
	public RmaJToolbarButton()
	{
		this(null);
	}

	public RmaJToolbarButton(Icon icon)
	{
		super(icon);
		setFocusPainted(false);
		setRolloverEnabled(true);
	}
}
