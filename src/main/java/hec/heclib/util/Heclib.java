package hec.heclib.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Library-wide settings of the DSS file library (e.g. "MLEVEL", the message level). The stand-in
 * library keeps them in memory.
 */
public class Heclib {
	private static final Map<String, Object> SETTINGS = new HashMap<>();

	private Heclib() {
	}

	/** Sets a library parameter: a text value, or an integer value when the text is empty. */
	public static synchronized void zset(String parameter, String charValue, int intValue) {
		SETTINGS.put(parameter.toUpperCase(), charValue != null && !charValue.isEmpty() ? charValue : Integer.valueOf(intValue));
	}

	/** The integer value set for the parameter, or the default. */
	public static synchronized int zinquire(String parameter, int defaultValue) {
		Object v = SETTINGS.get(parameter.toUpperCase());
		return v instanceof Integer ? (Integer) v : defaultValue;
	}
}
