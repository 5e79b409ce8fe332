package hec.io;

import java.io.File;
import java.io.Serializable;

/**
 * A file path with '/' or '\' separators, kept in the local form.
 */
public class FilePath implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String _path;

	public FilePath(String path) {
		_path = path == null ? "" : path.replace('\\', '/').replace('/', File.separatorChar);
	}

	public String getPath() {
		return _path;
	}

	@Override
	public String toString() {
		return _path;
	}
}
