package rma.swing;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text field that takes only an integer (an optional leading minus and digits). getValue
 * clamps to the minimum and maximum when they are set.
 */
public class RmaJIntegerField extends RmaJTextField
{
	private boolean _emptyOk = true;
	private int _minValue = Integer.MIN_VALUE;
	private int _maxValue = Integer.MAX_VALUE;

	public RmaJIntegerField()
	{
		super();
		setDocument(new IntegerDocument());
		setHorizontalAlignment(RIGHT);
	}

	public RmaJIntegerField(int value)
	{
		this();
		setValue(value);
	}

	/** The field's integer clamped to the limits; 0 (or the minimum) when empty or unreadable. */
	public int getValue()
	{
		String s = getText().trim();
		int v;
		try
		{
			v = Integer.parseInt(s);
		}
		catch (NumberFormatException e)
		{
			v = _minValue > 0 ? _minValue : Math.min(0, _maxValue);
		}
		return Math.max(_minValue, Math.min(_maxValue, v));
	}

	public void setValue(int value)
	{
		setText(String.valueOf(value));
	}

	public boolean isEmpty()
	{
		return getText().trim().isEmpty();
	}

	public void setEmptyOk(boolean ok)
	{
		_emptyOk = ok;
	}

	public boolean isEmptyOk()
	{
		return _emptyOk;
	}

	public void setMinValue(int min)
	{
		_minValue = min;
	}

	public void setMaxValue(int max)
	{
		_maxValue = max;
	}

	public int getMinValue()
	{
		return _minValue;
	}

	public int getMaxValue()
	{
		return _maxValue;
	}

	private static class IntegerDocument extends PlainDocument
	{
		@Override
		public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
		{
			if (str == null)
			{
				return;
			}
			String text = getText(0, getLength());
			String next = text.substring(0, offs) + str + text.substring(offs);
			if (next.matches("-?\\d*"))
			{
				super.insertString(offs, str, a);
			}
		}
	}
}
