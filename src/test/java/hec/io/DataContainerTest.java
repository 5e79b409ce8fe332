/*
 * Tests DataContainer metadata. clone copies position, datums and other info into a new container
 * with its own value array. A DSS write and read of a record with a datum keeps its time zone.
 * Supplemental info and vertical datum are inserted and come out again.
 */
package hec.io;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

/** C2: container metadata (codes, supplemental info, datum) and copying into a fresh container. */
class DataContainerTest {
	@Test
	void cloneCopiesMetadataAndOtherInfoIntoAFreshContainer() {
		TimeSeriesContainer a = new TimeSeriesContainer();
		a.fullName = "/A/B/C//1DAY/F/";
		a.setLatLong(38.5, -121.5);
		// Lowercase navd88 reads back as NAVD88.
		a.setVerticalDatum("navd88");
		a.setHorizontalDatum("NAD27");
		a.otherInfo = "extra";
		a.values = new double[] {1, 2};
		TimeSeriesContainer b = (TimeSeriesContainer) a.clone();
		assertEquals("extra", b.otherInfo);
		assertEquals("NAVD88", b.getVerticalDatum());
		assertEquals("NAD27", b.getHorizontalDatum());
		hec.heclib.util.doubleContainer lat = new hec.heclib.util.doubleContainer();
		hec.heclib.util.doubleContainer lon = new hec.heclib.util.doubleContainer();
		assertTrue(b.getLatLong(lat, lon));
		assertEquals(38.5, lat.value);
		// Changing the clone's values leaves the original's untouched, so the value array is not
		// shared.
		b.values[0] = 9;
		assertEquals(1, a.values[0]);
		a.setVerticalUnits("ft");
		assertEquals("Unexpected", a.getVerticalUnits());
	}

	@Test
	void recordWithADatumReadBackKeepsItsTimeZone(@org.junit.jupiter.api.io.TempDir java.nio.file.Path dir) throws Exception {
		TimeSeriesContainer tsc = new TimeSeriesContainer();
		// The A part is empty; the record carries both a time zone and a vertical datum, so it
		// reads back as the datum subclass.
		tsc.fullName = "//RES/ELEV/01JAN2020/1HOUR/OBS/";
		tsc.times = new int[] {new hec.heclib.util.HecTime("01Jan2020 0100").value()};
		tsc.values = new double[] {990};
		tsc.numberValues = 1;
		tsc.interval = 60;
		tsc.locationTimezone = "US/Pacific";
		tsc.insertVerticalDatum(new VerticalDatumContainer("native=NGVD29\nunit=ft\noffset.NAVD88=0.5\n"));
		String file = dir.resolve("tz.dss").toString();
		hec.hecmath.DSS.open(file).write(tsc);
		DataContainer back = hec.hecmath.DSS.open(file).read(tsc.fullName).getData();
		assertTrue(back instanceof TimeSeriesContainerVertDatum);
		assertEquals("US/Pacific", back.locationTimezone);
	}

	@Test
	void supplementalInfoAndVerticalDatumRoundTrip() throws Exception {
		DataContainer dc = new DataContainer();
		HashMap<String, String> m = new HashMap<>();
		m.put("gage", "12345");
		dc.setSupplementalInfo(m);
		// The datum text gives the native datum, the unit and an offset of 0.5 to NAVD88.
		dc.insertVerticalDatum(new VerticalDatumContainer("native=NGVD29\nunit=ft\noffset.NAVD88=0.5\n"));
		assertEquals("12345", dc.getSupplementalInfo().get("gage"));
		VerticalDatumContainer v = dc.extractVerticalDatum();
		assertEquals("NGVD29", v.getCurrentVerticalDatum());
		assertEquals(0.5, v.toVerticalDatum("NAVD88"), 1e-12);
		// Inserting null removes the datum, so extracting it returns null.
		dc.insertVerticalDatum(null);
		assertNull(dc.extractVerticalDatum());
		// LOCAL has no offset in the datum text, so conversion to it throws.
		assertThrows(hec.data.VerticalDatumException.class, () -> v.toVerticalDatum("LOCAL"));
	}
}
