/*
 * Wraps one mutable double in a public field. Equality, hashing and text all follow the current
 * value, so a holder's hash changes whenever its value is reassigned.
 */
package hec.heclib.util;

import java.io.Serializable;

/** Holder for one double, used as an in/out argument. */
public class doubleContainer implements Serializable {
	private static final long serialVersionUID = 1L;

	public double value;

	public doubleContainer() {
	}

	public doubleContainer(double value) {
		this.value = value;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof doubleContainer && ((doubleContainer) o).value == value;
	}

	@Override
	public int hashCode() {
		return Double.hashCode(value);
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
