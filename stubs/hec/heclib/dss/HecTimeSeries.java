/*
 * Stand-in for the native DSS file library's time-series access, which is outside this program.
 * Records are kept as described in DssRecordFile.
 */
package hec.heclib.dss;

import hec.heclib.util.HecTime;

public class HecTimeSeries extends HecDataManager {
	public HecTimeSeries() {
	}

	/**
	 * The D part ("01JAN2010" form) of the record block holding the time, for a series with the
	 * E part interval: minute intervals are blocked by day, hourly by month, daily and weekly by
	 * year, longer intervals by decade.
	 */
	public static String getDpartFromTime(HecTime time, String ePart) {
		HecTime t = new HecTime(time);
		t.showTimeAsBeginningOfDay(true);
		if (!t.isDefined()) return "";
		String e = ePart == null ? "" : ePart.toUpperCase().replace("IR-", "");
		int y = t.year(), m = t.month(), d = t.day();
		if (e.contains("MIN")) {
			// one day a block
		} else if (e.contains("HOUR")) {
			d = 1;
		} else if (e.contains("DAY") || e.contains("WEEK")) {
			m = 1;
			d = 1;
		} else {
			y = y - Math.floorMod(y, 10);
			m = 1;
			d = 1;
		}
		HecTime b = new HecTime();
		b.setYearMonthDay(y, m, d, 0);
		b.showTimeAsBeginningOfDay(true);
		return b.date(4).toUpperCase();
	}
}
