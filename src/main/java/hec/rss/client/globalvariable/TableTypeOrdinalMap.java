/*
 * Maps TableType ordinals to the case numbers 1 to 3 for int switches; other constants, or ones
 * missing at run time, stay 0.
 */
package hec.rss.client.globalvariable;

import hec.rss.model.globalvariable.TableType;

class TableTypeOrdinalMap {
	static final int ordinalMap[] = new int[TableType.values().length];
	static {
		try {
			ordinalMap[TableType.SIMPLELOOKUPTABLE.ordinal()] = 1;
		} catch (NoSuchFieldError nosuchfielderror) {
		}
		try {
			ordinalMap[TableType.REPORT.ordinal()] = 2;
		} catch (NoSuchFieldError nosuchfielderror1) {
		}
		try {
			ordinalMap[TableType.TWOVARIABLELOOKUP.ordinal()] = 3;
		} catch (NoSuchFieldError nosuchfielderror2) {
		}
	}
}
