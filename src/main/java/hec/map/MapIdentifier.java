/*
 * Wraps an Identifier as a map layer's key, copying the identifier's name once as a display name
 * that setName can later replace. Path and file come from the identifier, or null when there is
 * none.
 */
package hec.map;

import hec.io.HecFile;
import hec.io.Identifier;

import java.io.Serializable;

/** Names a map layer: the file it comes from, a display name and whether a manager owns it. */
public class MapIdentifier implements Serializable
{
	private Identifier _identifier;
	private String _name;
	private boolean _isManager;

	public MapIdentifier(Identifier id)
	{
		_identifier = id;
		_name = id == null ? null : id.getName();
	}

	public Identifier getIdentifier()
	{
		return _identifier;
	}

	public String getName()
	{
		return _name;
	}

	public void setName(String name)
	{
		_name = name;
	}

	public boolean isManager()
	{
		return _isManager;
	}

	public void setIsManager(boolean b)
	{
		_isManager = b;
	}

	public String getPath()
	{
		return _identifier == null ? null : _identifier.getPath();
	}

	public HecFile getFile()
	{
		return _identifier == null ? null : _identifier.getFile();
	}

	@Override
	public boolean equals(Object o)
	{
		// String.valueOf turns a null path or name into "null", so two identifiers with no path
		// and no name are equal. Hashing on path alone keeps equal objects hashing alike.
		return o instanceof MapIdentifier && String.valueOf(getPath()).equals(String.valueOf(((MapIdentifier) o).getPath()))
				&& String.valueOf(_name).equals(String.valueOf(((MapIdentifier) o)._name));
	}

	@Override
	public int hashCode()
	{
		return String.valueOf(getPath()).hashCode();
	}

	@Override
	public String toString()
	{
		return _name;
	}
}
