package hec.heclib.util;

import java.io.Serializable;

/** Holder for one String, used as an in/out argument. */
public class stringContainer implements Serializable {
	private static final long serialVersionUID = 1L;

	public String string;

	public stringContainer() {
	}

	public stringContainer(String s) {
		string = s;
	}

	@Override
	public String toString() {
		return string;
	}
}
