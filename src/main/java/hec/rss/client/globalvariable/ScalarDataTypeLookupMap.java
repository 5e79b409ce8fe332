/*
 * Assigns each ScalarDataType ordinal a case number: INTEGER 1, DOUBLE 2, BOOLEAN 3, then DATE
 * through MONTHOFYEAR 4 to 9. This matches ScalarDataTypeEditorMap except that BOOLEAN and DOUBLE
 * are swapped, so the two tables are not interchangeable.
 */
package hec.rss.client.globalvariable;

import hec.rss.model.globalvariable.ScalarDataType;

class ScalarDataTypeLookupMap {
	static final int ordinalMap[] = new int[ScalarDataType.values().length];
	static {
		// Separate try blocks keep one missing constant from aborting the rest; its slot stays 0.
		try {
			ordinalMap[ScalarDataType.INTEGER.ordinal()] = 1;
		} catch (NoSuchFieldError nosuchfielderror) {
		}
		try {
			ordinalMap[ScalarDataType.DOUBLE.ordinal()] = 2;
		} catch (NoSuchFieldError nosuchfielderror1) {
		}
		try {
			ordinalMap[ScalarDataType.BOOLEAN.ordinal()] = 3;
		} catch (NoSuchFieldError nosuchfielderror2) {
		}
		try {
			ordinalMap[ScalarDataType.DATE.ordinal()] = 4;
		} catch (NoSuchFieldError nosuchfielderror3) {
		}
		try {
			ordinalMap[ScalarDataType.TIME.ordinal()] = 5;
		} catch (NoSuchFieldError nosuchfielderror4) {
		}
		try {
			ordinalMap[ScalarDataType.DATEANDTIME.ordinal()] = 6;
		} catch (NoSuchFieldError nosuchfielderror5) {
		}
		try {
			ordinalMap[ScalarDataType.DAYOFWEEK.ordinal()] = 7;
		} catch (NoSuchFieldError nosuchfielderror6) {
		}
		try {
			ordinalMap[ScalarDataType.SEASONAL_DATE.ordinal()] = 8;
		} catch (NoSuchFieldError nosuchfielderror7) {
		}
		try {
			ordinalMap[ScalarDataType.MONTHOFYEAR.ordinal()] = 9;
		} catch (NoSuchFieldError nosuchfielderror8) {
		}
	}
}
