package hec.model;

import hec.lang.UserId;
import hec.rmi.csinterface.RmiWorkspace;

import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * A manager that holds lists of other managers, one list per group name (for example the
 * alternatives of each model program).
 */
public abstract class ManagerProxyListManager extends Manager
{
	protected Hashtable<String, ManagerProxyList> _managerGroup = new Hashtable<>();

	public ManagerProxyListManager()
	{
		super();
	}

	public ManagerProxyListManager(String name)
	{
		super(name);
	}

	/** The list of the named group, made when missing. */
	public ManagerProxyList getManagerList(String group)
	{
		ManagerProxyList list = _managerGroup.get(group);
		if (list == null)
		{
			list = new ManagerProxyList();
			_managerGroup.put(group, list);
		}
		return list;
	}

	public void addManager(String group, ManagerProxy proxy)
	{
		getManagerList(group).add(proxy);
		setModified(true);
	}

	public boolean removeManager(String group, ManagerProxy proxy)
	{
		ManagerProxyList list = _managerGroup.get(group);
		boolean removed = list != null && list.remove(proxy);
		if (removed)
		{
			setModified(true);
		}
		return removed;
	}

	/** The workspace of the given type (a model program's workspace), from this manager's workspace. */
	public RmiWorkspace getChildWorkspace(String type)
	{
		RmiWorkspace ws = getRmiWorkspace();
		if (ws == null)
		{
			return null;
		}
		try
		{
			return ws.getChildWorkspace(type);
		}
		catch (RemoteException e)
		{
			printErrorMessage("Failed to get the " + type + " workspace: " + e);
			return null;
		}
	}

	/**
	 * Saves the loaded managers of every list that have changed. The file of this manager itself
	 * is written by the subclass.
	 */
	@Override
	public boolean writeFile(hec.io.Identifier id)
	{
		boolean ok = true;
		for (ManagerProxyList list : _managerGroup.values())
		{
			for (ManagerProxy proxy : list)
			{
				if (proxy != null && proxy.isLoaded() && proxy.getManager().isModified())
				{
					ok &= proxy.getManager().saveData();
				}
			}
		}
		return ok;
	}

	protected RmiWorkspace getRmiWorkspace()
	{
		return getWorkspaceRemote() instanceof RmiWorkspace ? (RmiWorkspace) getWorkspaceRemote() : null;
	}

	/** Saves the description of the workspace this manager belongs to. */
	public void saveWorkspace(boolean newWorkspace)
	{
		RmiWorkspace ws = getRmiWorkspace();
		if (ws == null)
		{
			return;
		}
		try
		{
			ws.saveWorkspace(UserId.getUserId());
		}
		catch (RemoteException e)
		{
			printErrorMessage("Failed to save the workspace: " + e);
		}
	}
}
