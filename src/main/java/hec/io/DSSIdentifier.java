/*
 * Pairs a DSS file path, stored as the inherited Identifier path, with a record pathname and an
 * optional start and end time text. Equality and hashing extend the inherited ones with the
 * pathname, compared ignoring case; the time window takes part in neither.
 */
package hec.io;

/**
 * Names a DSS record: the DSS file (the identifier's path) and the record pathname.
 */
public class DSSIdentifier extends Identifier {
	private static final long serialVersionUID = 1L;

	private String _dssPath;
	private String _startTime;
	private String _endTime;

	public DSSIdentifier() {
	}

	public DSSIdentifier(String fileName, String dssPath) {
		super(fileName);
		_dssPath = dssPath;
	}

	public String getFileName() { return getPath(); }
	public void setFileName(String fileName) { setPath(fileName); }
	public String getDSSPath() { return _dssPath; }
	public void setDSSPath(String dssPath) { _dssPath = dssPath; }

	/** Optional time window of a time-series read. */
	public void setTimeWindow(String start, String end) {
		_startTime = start;
		_endTime = end;
	}

	public String getStartTime() { return _startTime; }
	public String getEndTime() { return _endTime; }

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof DSSIdentifier) || !super.equals(o)) return false;
		String p = ((DSSIdentifier) o)._dssPath;
		return _dssPath == null ? p == null : _dssPath.equalsIgnoreCase(p);
	}

	@Override
	public int hashCode() {
		// Upper-casing keeps the hash in step with the case-ignoring equals, so /A/B/C/ and
		// /a/b/c/ hash alike.
		return super.hashCode() * 31 + (_dssPath == null ? 0 : _dssPath.toUpperCase().hashCode());
	}

	@Override
	public String toString() {
		return getPath() + ":" + _dssPath;
	}
}
