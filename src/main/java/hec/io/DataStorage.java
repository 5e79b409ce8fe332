package hec.io;

import java.io.Serializable;

/** Where the objects of one data list are kept; init() readies it before use. */
public abstract class DataStorage implements Serializable {
	private static final long serialVersionUID = 1L;

	protected final String _objectClass;

	protected DataStorage(String objectClass) {
		_objectClass = objectClass;
	}

	public String getObjectClass() {
		return _objectClass;
	}

	public abstract void init();
}
