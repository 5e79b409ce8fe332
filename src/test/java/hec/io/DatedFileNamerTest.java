/*
 * Checks that DatedFileNamer builds a path from the directory, base name, interval length and
 * unit, the current date, an optional UTC marker and the extension, and that an unknown interval
 * unit is refused when the namer is constructed.
 */
package hec.io;

import static org.junit.jupiter.api.Assertions.*;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

import rma.util.TimeInterval;

/** C7: dated file names dir/base.<len><type>.<date>[.utc]<ext>. */
class DatedFileNamerTest {
	@Test
	void namesCarryIntervalDateAndZone() throws Exception {
		// The last argument is false here and the name carries a UTC marker; the namer built below
		// with true has no marker.
		DatedFileNamer utc = new DatedFileNamer("/logs", "app", new TimeInterval(1, "dy"), false);
		utc.setExtension(".log");
		SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd");
		day.setTimeZone(TimeZone.getTimeZone("UTC"));
		String name = utc.getNewFilename(0L);
		// Only the yyyy.MM part of today's UTC date is compared, since substring(0, 7) of a
		// yyyy.MM.dd string keeps year and month, so a change of day during the run cannot fail
		// the check.
		assertTrue(name.startsWith("/logs/app.1dy." + day.format(new Date()).substring(0, 7)), name);
		// The marker is accepted in either case.
		assertTrue(name.endsWith(".UTC.log") || name.toLowerCase().endsWith(".utc.log"), name);

		DatedFileNamer local = new DatedFileNamer("d", "b", new TimeInterval(2, "mo"), true);
		String m = local.getNewFilename(0L);
		// The name must show a four-digit year and a two-digit month right after the 2mo interval.
		assertTrue(m.matches("d/b\\.2mo\\.\\d{4}\\.\\d{2}.*"), m);
		assertFalse(m.toLowerCase().contains("utc"));

		// fortnight is not a known interval unit.
		assertThrows(IllegalArgumentException.class, () -> new DatedFileNamer("d", "b", new TimeInterval(1, "fortnight"), true));
	}
}
