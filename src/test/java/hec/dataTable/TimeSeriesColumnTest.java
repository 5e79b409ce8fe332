/*
 * Tests the time-series table columns on an hourly series of four values. A data column parses
 * typed text and writes edits back into the container. A quality column follows row deletion and
 * checks hex entries for multi-word quality, and an empty regular column starts with a single row.
 */
package hec.dataTable;

import static org.junit.jupiter.api.Assertions.*;

import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** C3: time-series table columns edit rows, parse values and quality, write back. */
class TimeSeriesColumnTest {
	/**
	 * Four hourly times from 05Mar2020 0100, each one 60-minute step after the last, with quality
	 * codes 1 to 4.
	 */
	static TimeSeriesContainer series() {
		TimeSeriesContainer tsc = new TimeSeriesContainer();
		tsc.fullName = "/A/LOC/FLOW//1HOUR/OBS/";
		tsc.location = "LOC";
		tsc.parameter = "FLOW";
		tsc.interval = 60;
		HecTime t = new HecTime("05Mar2020 0100");
		tsc.times = new int[4];
		for (int i = 0; i < 4; i++) {
			tsc.times[i] = t.value();
			t.increment(1, 60);
		}
		tsc.values = new double[] {1.5, 2.5, 3.5, 4.5};
		tsc.numberValues = 4;
		tsc.startTime = tsc.times[0];
		tsc.endTime = tsc.times[3];
		tsc.quality = new int[] {1, 2, 3, 4};
		return tsc;
	}

	@Test
	void dataColumnParsesValuesAndWritesBack() {
		TimeSeriesContainer tsc = series();
		TimeSeriesDataColumn col = new TimeSeriesDataColumn(tsc);
		assertEquals(1, col.getDecimalPosition());
		// The column name is the location and then the parameter, each followed by a newline.
		assertEquals("LOC\nFLOW\n", col.getName());
		StringBuffer msg = new StringBuffer();
		// setValue returns 0 on success. A number and M are accepted, abc is not, and M ends up as
		// an undefined value after write-back.
		assertEquals(0, col.setValue(1, "12.25", msg));
		assertEquals(0, col.setValue(2, "M", msg));
		assertNotEquals(0, col.setValue(3, "abc", msg));
		// Shown to one decimal, 12.25 reads 12.3, while the stored value stays 12.25.
		assertEquals("12.3", col.getValue(1, true));
		col.appendRows(2);
		// Two appended rows extend the time column, and row 5, the last, has a valid time.
		assertTrue(col.isValidTime(col.getTimeAt(5)));
		// numberValues stays 4 even though two rows were appended.
		assertEquals(0, col.updateContainer(0, null, true));
		assertEquals(4, tsc.numberValues);
		assertEquals(12.25, tsc.values[1]);
		assertFalse(hec.heclib.util.HecDouble.isDefined(tsc.values[2]));
		// Editing values leaves the quality array unchanged.
		assertArrayEquals(new int[] {1, 2, 3, 4}, tsc.quality);
	}

	@Test
	void qualityColumnFollowsDeletedRows() {
		TimeSeriesContainer tsc = series();
		TimeSeriesQualityColumn q = new TimeSeriesQualityColumn(tsc, 2);
		assertEquals(4, q.getNumberValues());
		// Deleting rows 1 and 2 leaves the old rows 0 and 3, so the new row 1 shows quality 4.
		q.deleteRows(1, 2);
		assertEquals(2, q.getNumberValues());
		assertEquals(2, q.getTimeArray().numberElements());
		assertTrue(q.getValue(1, false).toLowerCase().contains("4"));
	}

	@Test
	void hexQualityEditSetsEachEntrysOwnHighBitAndWarnsOfAShortEntry() throws Exception {
		TimeSeriesContainer tsc = series();
		// With quality null, each value's quality comes from quality7, which holds two ints per
		// value.
		tsc.quality = null;
		tsc.quality7 = new int[4][2];
		tsc.sizeEachQuality7 = 2;
		TimeSeriesQualityColumn q = new TimeSeriesQualityColumn(tsc, 2);
		// The hex text is written and read back in the same layout.
		assertEquals(0, q.setValue(0, "8000 0001  0000 0002"));
		assertEquals("8000 0001  0000 0002", q.getValue(0, false));
		int[] rc = {0};
		// The short entry raises a JOptionPane, so the call is queued through SwingProbe. The
		// dialog's window is disposed once it appears, and setValue then returns -1.
		hec.rss.client.SwingProbe.later(() -> rc[0] = q.setValue(1, "0000 01"));
		javax.swing.JOptionPane pane = hec.rss.client.SwingProbe.waitFor(javax.swing.JOptionPane.class);
		javax.swing.SwingUtilities.invokeAndWait(() -> javax.swing.SwingUtilities.getWindowAncestor(pane).dispose());
		hec.rss.client.SwingProbe.flush();
		assertEquals(-1, rc[0]);
	}

	@Test
	@Timeout(value = 10, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void emptyRegularColumnStartsWithOneRowAtTheStartTime() {
		TimeSeriesContainer tsc = new TimeSeriesContainer();
		tsc.fullName = "/A/LOC/FLOW//1HOUR/OBS/";
		tsc.interval = 60;
		tsc.startTime = new HecTime("05Mar2020 0100").value();
		TimeSeriesDataColumn col = new TimeSeriesDataColumn(tsc);
		// With no values, initialization creates one row at the container's start time.
		col.initializeEntryStartTime();
		assertEquals(1, col.getTimeArray().numberElements());
		assertEquals(tsc.startTime, col.getTimeArray().element(0).value());
	}
}
