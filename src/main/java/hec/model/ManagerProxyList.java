package hec.model;

import java.util.Vector;

/** A list of manager proxies of one kind, held by a workspace (its container). */
public class ManagerProxyList extends Vector<ManagerProxy>
{
	/** the ManagerProxyListContainer holding the list */
	private transient Object _container;

	public ManagerProxyList()
	{
	}

	/** the ManagerProxyListContainer holding the list, or null */
	@SuppressWarnings("unchecked")
	public <T> T getContainer()
	{
		return (T) _container;
	}

	/** @param container the ManagerProxyListContainer holding the list */
	public void setContainer(Object container)
	{
		_container = container;
	}

	/** The proxy with the given name (case-insensitive), or null. */
	public ManagerProxy getProxy(String name)
	{
		for (ManagerProxy p : this)
		{
			if (p != null && p.getName() != null && p.getName().equalsIgnoreCase(name))
			{
				return p;
			}
		}
		return null;
	}
}
