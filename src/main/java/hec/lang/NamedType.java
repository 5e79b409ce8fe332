package hec.lang;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * Base of every named model object: a name, a description, an index and a modified flag.
 */
public abstract class NamedType implements Serializable, Cloneable
{
	protected String _name = "";
	protected String _description = "";
	protected int _index = -1;
	protected transient boolean _modified = false;

	public NamedType()
	{
	}

	public NamedType(String name)
	{
		_name = name;
	}

	public String getName()
	{
		return _name;
	}

	public void setName(String name)
	{
		_name = name;
	}

	public String getDescription()
	{
		return _description;
	}

	public void setDescription(String description)
	{
		_description = description;
	}

	public int getIndex()
	{
		return _index;
	}

	public void setIndex(int index)
	{
		_index = index;
	}

	public boolean isModified()
	{
		return _modified;
	}

	public void setModified(boolean modified)
	{
		_modified = modified;
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

	/** Reads one of this class's fields for the text serializer. */
	public Object getFieldObject(Field fld)
	{
		try
		{
			return fld.get(this);
		}
		catch (IllegalAccessException e)
		{
			return null;
		}
	}

	/** Sets one of this class's fields for the text serializer. */
	public boolean setFieldObject(Field fld, Object obj)
	{
		try
		{
			fld.set(this, obj);
			return true;
		}
		catch (IllegalAccessException | IllegalArgumentException e)
		{
			return false;
		}
	}

	@Override
	public String toString()
	{
		return _name;
	}
}
