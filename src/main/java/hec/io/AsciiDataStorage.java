package hec.io;

/**
 * Data-list storage for objects kept as ASCII files (written by G, read by
 * HecAsciiDeserializer). init() resolves the object class, which must be AsciiSerializable.
 */
public class AsciiDataStorage extends DataStorage {
	private static final long serialVersionUID = 1L;

	private final transient Object _owner;
	private transient Class<?> _class;

	public AsciiDataStorage(Object owner, String objectClass) {
		super(objectClass);
		_owner = owner;
	}

	@Override
	public void init() {
		if (_class != null || _objectClass == null) return;
		try {
			Class<?> c = Class.forName(_objectClass);
			if (!AsciiSerializable.class.isAssignableFrom(c)) {
				System.out.println("AsciiDataStorage: " + _objectClass + " is not AsciiSerializable");
				return;
			}
			_class = c;
		} catch (ClassNotFoundException e) {
			System.out.println("AsciiDataStorage: no class " + _objectClass);
		}
	}

	/** The resolved object class, or null before init() or if it cannot be used. */
	public Class<?> getStoredClass() {
		return _class;
	}

	public Object getOwner() {
		return _owner;
	}
}
