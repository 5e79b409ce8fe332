package hec.model;

import java.io.Serializable;

/** A kind of value a model computes (flow, storage, elevation...): id, name, parameter and type. */
public class ModelVariable implements Serializable
{
	private final int _id;
	private final String _name;
	private final int _paramId;
	private final int _type;

	public ModelVariable(int id, String name, int paramId, int type)
	{
		_id = id;
		_name = name;
		_paramId = paramId;
		_type = type;
	}

	public int getId()
	{
		return _id;
	}

	public String getName()
	{
		return _name;
	}

	/** the data parameter id (see hec.data.Parameter) */
	public int getParamId()
	{
		return _paramId;
	}

	/** the value type: 0 instantaneous, 1 period average, 2 period cumulative */
	public int getType()
	{
		return _type;
	}

	@Override
	public String toString()
	{
		return _name;
	}
}
