package hec.heclib.dss;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One line of a condensed catalog: the pathnames of one data set that differ only in the D part.
 */
public class CondensedReference implements Serializable {
	private static final long serialVersionUID = 1L;

	private final List<String> _pathnames = new ArrayList<>();

	public CondensedReference() {
	}

	public CondensedReference(String pathname) {
		_pathnames.add(pathname);
	}

	public void addPathname(String pathname) {
		_pathnames.add(pathname);
	}

	public String getFirstPathname() {
		return _pathnames.isEmpty() ? null : _pathnames.get(0);
	}

	public String getLastPathname() {
		return _pathnames.isEmpty() ? null : _pathnames.get(_pathnames.size() - 1);
	}

	public int numberPathnames() {
		return _pathnames.size();
	}

	@Override
	public String toString() {
		return String.valueOf(getFirstPathname());
	}
}
