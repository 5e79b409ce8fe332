package hec.dssgui;

import hec.heclib.util.HecTime;

import java.io.Serializable;

/** A DSS record named by pathname and file, with an optional time window for reading. */
public class DataReference implements Serializable {
	private static final long serialVersionUID = 1L;

	private String _pathname;
	private String _filename;
	private HecTime _startTime = new HecTime();
	private HecTime _endTime = new HecTime();

	public DataReference(String pathname, String filename) {
		_pathname = pathname;
		_filename = filename;
	}

	public String pathname() {
		return _pathname;
	}

	public void setPathname(String pathname) {
		_pathname = pathname;
	}

	public String getFilename() {
		return _filename;
	}

	public void setFilename(String filename) {
		_filename = filename;
	}

	/** Sets the window (copies of the times; undefined times mean the whole record). */
	public void setTimeWindow(HecTime start, HecTime end) {
		_startTime = new HecTime(start);
		_endTime = new HecTime(end);
	}

	public HecTime getStartTime() {
		return _startTime;
	}

	public HecTime getEndTime() {
		return _endTime;
	}

	@Override
	public String toString() {
		return _pathname;
	}
}
