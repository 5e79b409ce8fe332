package hec.model;

import java.io.Serializable;

/** A named result of a compute: its type (e.g. "Scalar", "Histogram") and values. */
public class OutputVariable implements Serializable
{
	private final String _name;
	private final String _type;
	private final double[] _values;

	public OutputVariable(String name, String type, double[] values)
	{
		_name = name;
		_type = type;
		_values = values;
	}

	public String getName()
	{
		return _name;
	}

	public String getType()
	{
		return _type;
	}

	public double[] getValues()
	{
		return _values;
	}

	@Override
	public String toString()
	{
		return _name;
	}
}
