package hec.io;

import java.io.Serializable;

/** A DSS record read as a plain array of values. */
public class DSSArrayContainer implements Serializable {
	private static final long serialVersionUID = 1L;

	public String fileName;
	public String pathname;
	public double[] values;
	public int numberValues;

	public DSSArrayContainer() {
	}
}
