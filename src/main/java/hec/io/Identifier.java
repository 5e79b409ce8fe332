package hec.io;

import java.io.File;
import java.io.Serializable;

/**
 * Names a file or object by its path, with an optional display name, class name and
 * description. Two identifiers are equal when their paths are.
 */
public class Identifier implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	protected String _path;
	protected String _name;
	protected String _className;
	protected String _description;

	public Identifier() {
	}

	public Identifier(String path) {
		this(path, null, null, null);
	}

	public Identifier(String path, String name, String className, String description) {
		_path = path;
		_name = name;
		_className = className;
		_description = description;
	}

	public String getPath() { return _path; }
	public void setPath(String path) { _path = path; }

	/** The name, or the file name of the path when no name is set. */
	public String getName() {
		if (_name == null && _path != null) return new File(_path).getName();
		return _name;
	}

	public void setName(String name) { _name = name; }
	public String getClassName() { return _className; }
	public void setClassName(String className) { _className = className; }
	public String getDescription() { return _description; }
	public void setDescription(String description) { _description = description; }

	/** The local file the path names. */
	public HecFile getFile() {
		if (_path == null) return null;
		return new HecFileImpl(new FilePath(_path));
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Identifier)) return false;
		String p = ((Identifier) o)._path;
		return _path == null ? p == null : _path.equals(p);
	}

	@Override
	public int hashCode() {
		return _path == null ? 0 : _path.hashCode();
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String toString() {
		String n = getName();
		return n != null ? n : String.valueOf(_path);
	}
}
