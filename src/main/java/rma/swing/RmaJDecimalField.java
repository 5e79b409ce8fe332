package rma.swing;

import rma.util.RMAConst;

/**
 * A text field holding a decimal number; empty or unreadable text gives the undefined value.
 */
public class RmaJDecimalField extends RmaJTextField
{
	public RmaJDecimalField()
	{
		super();
		setHorizontalAlignment(RIGHT);
	}

	public RmaJDecimalField(double value)
	{
		this();
		setValue(value);
	}

	public double getValue()
	{
		try
		{
			return Double.parseDouble(getText().trim());
		}
		catch (NumberFormatException e)
		{
			return RMAConst.UNDEF_DOUBLE;
		}
	}

	/** The value as a parameter value: the number, or the undefined value when there is none. */
	public double getParamValue()
	{
		return getValue();
	}

	/** Empties the field. */
	public void clearPerformed()
	{
		setText("");
	}

	/** Shows value, or nothing when it is undefined. */
	public void setValue(double value)
	{
		setText(RMAConst.isValidValue(value) ? String.valueOf(value) : "");
	}

	/** Shows a parameter value (nothing for null or undefined). */
	public void setValue(hec.data.ParamDouble value)
	{
		setValue(value == null ? RMAConst.UNDEF_DOUBLE : value.getValue());
	}
}
