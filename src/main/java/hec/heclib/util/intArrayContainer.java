package hec.heclib.util;

import java.io.Serializable;

/** Holder for a int array and its used length, used as an in/out argument. */
public class intArrayContainer implements Serializable {
	private static final long serialVersionUID = 1L;

	public int[] array;
	public int length;

	public intArrayContainer() {
	}

	public intArrayContainer(int[] array) {
		set(array);
	}

	public void set(int[] array) {
		this.array = array;
		this.length = array == null ? 0 : array.length;
	}
}
