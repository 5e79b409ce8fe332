package rma.swing;

import java.util.TreeSet;

/**
 * A text field for a set of integers written as "1,3,5-8".
 */
public class RmaJIntegerSetField extends RmaJTextField
{
	private String _chooserTitle = "Enter Integers";

	/** A double click opens a dialog to type the set in. */
	public RmaJIntegerSetField()
	{
		super();
		addMouseListener(new java.awt.event.MouseAdapter()
		{
			@Override
			public void mouseClicked(java.awt.event.MouseEvent e)
			{
				if (e.getClickCount() == 2 && isEnabled() && isEditable())
				{
					Object s = javax.swing.JOptionPane.showInputDialog(RmaJIntegerSetField.this, "Numbers and ranges, e.g. 1,3,5-8",
						_chooserTitle, javax.swing.JOptionPane.PLAIN_MESSAGE, null, null, getText());
					if (s != null)
					{
						setText(s.toString());
					}
				}
			}
		});
	}

	public void setChooserDialogTitle(String title)
	{
		_chooserTitle = title;
	}

	/** Empties the field. */
	public void clearPerformed()
	{
		setText("");
	}

	/** The integers in the text, sorted; ranges "a-b" are expanded; bad items are skipped. */
	public int[] getIntegerSet()
	{
		TreeSet<Integer> set = new TreeSet<>();
		for (String item : getText().split("[,\\s]+"))
		{
			item = item.trim();
			if (item.isEmpty())
			{
				continue;
			}
			try
			{
				int dash = item.indexOf('-', 1);
				if (dash > 0)
				{
					int a = Integer.parseInt(item.substring(0, dash).trim());
					int b = Integer.parseInt(item.substring(dash + 1).trim());
					for (int i = Math.min(a, b); i <= Math.max(a, b); i++)
					{
						set.add(i);
					}
				}
				else
				{
					set.add(Integer.parseInt(item));
				}
			}
			catch (NumberFormatException e)
			{
				// not a number: skipped
			}
		}
		return set.stream().mapToInt(Integer::intValue).toArray();
	}
}
