/*
 * Wraps one mutable int in a public field. Equality, hashing and text all follow the current
 * value, so a holder's hash changes whenever its value is reassigned.
 */
package hec.heclib.util;

import java.io.Serializable;

/** Holder for one int, used as an in/out argument. */
public class intContainer implements Serializable {
	private static final long serialVersionUID = 1L;

	public int value;

	public intContainer() {
	}

	public intContainer(int value) {
		this.value = value;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof intContainer && ((intContainer) o).value == value;
	}

	@Override
	public int hashCode() {
		return Integer.hashCode(value);
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
