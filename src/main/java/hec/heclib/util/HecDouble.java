package hec.heclib.util;

import java.io.Serializable;

/**
 * A double that may be undefined (the DSS missing value) and that formats itself with a number
 * of decimals (precision; -1 = unset, then a plain shortest form is shown).
 */
public class HecDouble implements Serializable {
	private static final long serialVersionUID = 1L;

	/** The DSS missing value. */
	public static final double UNDEFINED_DOUBLE = -Float.MAX_VALUE;

	private double _value = UNDEFINED_DOUBLE;
	private int _precision = -1;

	public HecDouble() {
	}

	public HecDouble(double value) {
		set(value);
	}

	public static boolean isDefined(double v) {
		return v != UNDEFINED_DOUBLE && v != -901.0 && v != -902.0 && !Double.isNaN(v);
	}

	public void set(double value) {
		_value = value;
	}

	public void set(HecDouble other) {
		_value = other._value;
		if (other._precision >= 0) _precision = other._precision;
	}

	/** Parses the text (commas allowed as thousands separators). Returns 0, or -1 if it is not a number. */
	public int set(String text) {
		if (text == null) return -1;
		try {
			_value = Double.parseDouble(text.trim().replace(",", ""));
			return 0;
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public double value() {
		return _value;
	}

	public boolean isDefined() {
		return isDefined(_value);
	}

	public void setUndefined() {
		_value = UNDEFINED_DOUBLE;
	}

	public void setPrecision(int precision) {
		_precision = precision;
	}

	public int precision() {
		return _precision;
	}

	@Override
	public String toString() {
		return format(_value, _precision);
	}

	static String format(double v, int precision) {
		if (!isDefined(v)) return "";
		if (precision >= 0) return String.format("%,." + precision + "f", v);
		if (v == Math.rint(v) && Math.abs(v) < 1e15) return Long.toString((long) v);
		return Double.toString(v);
	}
}
