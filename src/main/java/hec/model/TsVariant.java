package hec.model;

import java.io.Serializable;

/** A named variant of an alternative's input time series. */
public class TsVariant implements Serializable
{
	private final String _name;
	private final boolean _nonDefaultInput;

	public TsVariant(String name, boolean nonDefaultInput)
	{
		_name = name;
		_nonDefaultInput = nonDefaultInput;
	}

	public String getName()
	{
		return _name;
	}

	/** true when the variant has its own input data set */
	public boolean hasNonDefaultInput()
	{
		return _nonDefaultInput;
	}

	@Override
	public String toString()
	{
		return _name;
	}
}
