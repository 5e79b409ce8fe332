/*
 * Maps each GlobalVariableType ordinal to a fixed case number from 1 to 5 for int switches; any
 * constant not listed stays at the array default of 0.
 */
package hec.rss.client.globalvariable;

import hec.rss.model.globalvariable.GlobalVariableType;

class GlobalVariableTypeOrdinalMap {
	static final int ordinalMap[] = new int[GlobalVariableType.values().length];
	static {
		// Each entry has its own try, so a constant missing at run time leaves only its slot 0 and
		// does not fail class initialization.
		try {
			ordinalMap[GlobalVariableType.TIME_SERIES.ordinal()] = 1;
		} catch (NoSuchFieldError nosuchfielderror) {
		}
		try {
			ordinalMap[GlobalVariableType.SCALAR.ordinal()] = 2;
		} catch (NoSuchFieldError nosuchfielderror1) {
		}
		try {
			ordinalMap[GlobalVariableType.STRING.ordinal()] = 3;
		} catch (NoSuchFieldError nosuchfielderror2) {
		}
		try {
			ordinalMap[GlobalVariableType.TABLE.ordinal()] = 4;
		} catch (NoSuchFieldError nosuchfielderror3) {
		}
		try {
			ordinalMap[GlobalVariableType.EXTERNAL.ordinal()] = 5;
		} catch (NoSuchFieldError nosuchfielderror4) {
		}
	}
}
