package hec.model;

import hec.io.Identifier;

import java.io.Serializable;

/**
 * Stands for a manager in a workspace list: its name, class and file. The manager itself is
 * loaded from its file the first time it is asked for.
 */
public class ManagerProxy implements Serializable
{
	private String _name;
	private String _description;
	private String _className;
	private Identifier _identifier;
	private transient Manager _manager;

	public ManagerProxy(Identifier id)
	{
		_identifier = id;
		if (id != null)
		{
			_name = id.getName();
			_className = id.getClassName();
		}
	}

	public ManagerProxy(Manager manager)
	{
		this(manager.getIdentifier());
		_manager = manager;
		_name = manager.getName();
		_description = manager.getDescription();
		_className = manager.getClass().getName();
	}

	public String getName()
	{
		return _manager != null ? _manager.getName() : _name;
	}

	public String getDescription()
	{
		return _manager != null ? _manager.getDescription() : _description;
	}

	public String getClassName()
	{
		return _className;
	}

	public Identifier getIdentifier()
	{
		return _identifier;
	}

	public boolean isLoaded()
	{
		return _manager != null;
	}

	public void setManager(Manager manager)
	{
		_manager = manager;
	}

	/** The manager, read from its file on first use; null when it cannot be made or read. */
	public Manager getManager()
	{
		if (_manager == null && _className != null && _identifier != null)
		{
			try
			{
				Manager m = (Manager) Class.forName(_className).getDeclaredConstructor().newInstance();
				m.setIdentifier(_identifier);
				if (m.readFile(_identifier))
				{
					_manager = m;
				}
			}
			catch (ReflectiveOperationException | ClassCastException e)
			{
				System.out.println("ManagerProxy: cannot load " + _className + " " + e);
			}
		}
		return _manager;
	}

	@Override
	public String toString()
	{
		return getName();
	}
}
