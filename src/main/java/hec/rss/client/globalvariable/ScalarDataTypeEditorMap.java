/*
 * Maps each ScalarDataType ordinal to the case number that TableEditorFactory.setRowEditors
 * switches on to pick a cell editor: INTEGER 1, BOOLEAN 2, DOUBLE 3, and so on up to MONTHOFYEAR
 * 9. A constant that is not listed keeps 0 and falls to that switch's default, which sets no
 * editor.
 */
package hec.rss.client.globalvariable;

import hec.rss.model.globalvariable.ScalarDataType;

class ScalarDataTypeEditorMap {
	static final int ordinalMap[] = new int[ScalarDataType.values().length];
	static {
		// A NoSuchFieldError is caught per entry, so a missing constant skips only its own slot.
		try {
			ordinalMap[ScalarDataType.INTEGER.ordinal()] = 1;
		} catch (NoSuchFieldError nosuchfielderror) {
		}
		try {
			ordinalMap[ScalarDataType.BOOLEAN.ordinal()] = 2;
		} catch (NoSuchFieldError nosuchfielderror1) {
		}
		try {
			ordinalMap[ScalarDataType.DOUBLE.ordinal()] = 3;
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
