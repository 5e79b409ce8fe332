package rma.swing;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * A bold title line for a popup menu.
 */
public class RmaJMenuLabel extends JLabel
{
	public RmaJMenuLabel(String text)
	{
		super(text);
		setFont(getFont().deriveFont(Font.BOLD));
		setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
	}
}
