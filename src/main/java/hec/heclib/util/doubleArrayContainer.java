package hec.heclib.util;

import java.io.Serializable;

/** Holder for a double array and its used length, used as an in/out argument. */
public class doubleArrayContainer implements Serializable {
	private static final long serialVersionUID = 1L;

	public double[] array;
	public int length;

	public doubleArrayContainer() {
	}

	public doubleArrayContainer(double[] array) {
		set(array);
	}

	public void set(double[] array) {
		this.array = array;
		this.length = array == null ? 0 : array.length;
	}
}
