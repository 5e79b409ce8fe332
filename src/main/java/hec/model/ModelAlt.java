/*
 * Holds a model alternative's name, its model reference and a proxy to its manager, and reports
 * whether it needs saving. The modified state joins a local flag with the state of the proxy's
 * manager, and two alternatives are equal when their names and their references' workspace names
 * match.
 */
package hec.model;

import java.io.Serializable;

import rma.lang.Modifiable;

/** A model alternative used by a simulation run: the model it belongs to and its manager's proxy. */
public class ModelAlt implements Serializable, Modifiable
{
	private ModelRef _modelRef;
	private ManagerProxy _proxy;
	private String _name;
	/**
	 * Transient, so a deserialized alternative starts unmodified.
	 */
	private transient boolean _modified;

	public ModelAlt(ModelRef ref, String name, ManagerProxy proxy)
	{
		_modelRef = ref;
		_name = name;
		_proxy = proxy;
	}

	public ModelRef getModelRef()
	{
		return _modelRef;
	}

	public String getName()
	{
		return _name;
	}

	public ManagerProxy getManagerProxy()
	{
		return _proxy;
	}

	public void setManagerProxy(ManagerProxy proxy)
	{
		_proxy = proxy;
	}

	/** The alternative's manager, loaded through its proxy; null when there is none. */
	public Manager getManager()
	{
		return _proxy == null ? null : _proxy.getManager();
	}

	@Override
	public boolean isModified()
	{
		// Asks the manager only when the proxy reports it loaded; an unloaded manager counts as
		// unmodified.
		Manager m = _proxy != null && _proxy.isLoaded() ? _proxy.getManager() : null;
		return _modified || (m != null && m.isModified());
	}

	@Override
	public void setModified(boolean modified)
	{
		_modified = modified;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof ModelAlt))
		{
			return false;
		}
		ModelAlt m = (ModelAlt) o;
		// String.valueOf turns a null workspace name into "null", so two references that both lack
		// a workspace name match.
		return _name != null && _name.equals(m._name) && _modelRef != null && m._modelRef != null
				&& String.valueOf(_modelRef.wkspName).equals(String.valueOf(m._modelRef.wkspName));
	}

	@Override
	public int hashCode()
	{
		return _name == null ? 0 : _name.hashCode();
	}

	@Override
	public String toString()
	{
		return _name;
	}
}
