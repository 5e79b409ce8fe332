/*
 * Exercises HecTime parsing, display and arithmetic. One test parses several written forms of the
 * same instant and checks how midnight prints. The other steps times by intervals, measures
 * offsets and counts, and parses time windows.
 */
package hec.heclib.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Dates, times, intervals and formats of HecTime. */
class HecTimeTest {
	@Test
	void parsesTheCommonFormsAndShowsMidnightAs2400() {
		HecTime a = new HecTime("04Jan2010 14:56");
		assertTrue(a.isDefined());
		assertEquals("04Jan2010, 14:56", a.dateAndTime(4));
		assertTrue(a.equalTo(new HecTime("2010-01-04T14:56")));
		assertTrue(a.equalTo(new HecTime("4 JAN 2010 1456")));
		HecTime mid = new HecTime("05Jan2010 0000");
		// By default midnight prints as 2400 of the previous day, and that text parses back to the
		// same time; showTimeAsBeginningOfDay switches the display to 0000 of the new day.
		assertEquals("04Jan2010 2400", mid.toString());
		assertTrue(mid.equalTo(new HecTime(mid.dateAndTime(4))));
		mid.showTimeAsBeginningOfDay(true);
		assertEquals("05Jan2010 0000", mid.toString());
		assertFalse(new HecTime("not a date").isDefined());
		assertEquals(1, new HecTime("01Jan1900 0000").julian());
		HecTime dateOnly = new HecTime("01Oct2019");
		assertEquals("01Oct2019", dateOnly.date(104));
		assertFalse(dateOnly.isTimeDefined());
	}

	@Test
	void intervalsAndWindows() {
		HecTime t = new HecTime("31Jan2020 0000");
		t.showTimeAsBeginningOfDay(true);
		t.increment(1, 43200);
		// The step is expected to go from the last day of January to the last day of February in a
		// leap year.
		assertEquals("29Feb2020 0000", t.toString());
		HecTime h = new HecTime("01Jan2020 0130");
		// 01:30 lies 30 minutes past an hourly boundary, and from 01:30 to 04:30 there are three
		// 60-minute intervals.
		assertEquals(30, h.getIntervalOffset(60));
		assertEquals(3, h.computeNumberIntervals(new HecTime("01Jan2020 0430"), 60));
		HecTime s = new HecTime(), e = new HecTime();
		assertEquals(0, HecTime.getTimeWindow("30 JUN 2002 0800, 11 JUL 2002 1605", s, e));
		assertTrue(s.lessThan(e));
		// A window whose end comes before its start gives -1, against 0 for a valid window.
		assertEquals(-1, HecTime.getTimeWindow("11 JUL 2002, 30 JUN 2002", s, e));
		HecTime m = new HecTime(1);
		m.set(h.value());
		assertEquals(h.value(), m.value());
	}
}
