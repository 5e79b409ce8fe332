/*
 * Tests script-level DSS access. DSS.open returns a DSSFile that writes containers or HecMath
 * objects and reads records back as HecMath wrappers, with each test using its own file in a
 * temporary folder. hourly builds the regular time series that the tests store. The tests cover
 * reading back through a second open, time windows, store methods, copy, rename, duplicate and
 * delete, vertical datum with stream ratings, and an empty text record.
 */
package hec.hecmath;

import static org.junit.jupiter.api.Assertions.*;

import hec.heclib.util.HecTime;
import hec.io.PairedDataContainer;
import hec.io.StreamRatingContainer;
import hec.io.StreamRatingSeriesContainer;
import hec.io.TextContainer;
import hec.io.TimeSeriesContainer;
import hec.util.TextUtil;

import java.io.File;
import java.nio.file.Path;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** C1: script access to DSS files through DSS.open and DSSFile. */
class DSSFileTest {
	@TempDir
	Path dir;

	/**
	 * Times start at 01Jan2010 0100 and step 60 minutes, so hourly(p, 1, 2, 3) covers 0100 to
	 * 0300. At least one value is needed, because startTime reads times[0]. The values are cloned,
	 * so the caller's array is not shared.
	 */
	static TimeSeriesContainer hourly(String path, double... v) {
		TimeSeriesContainer tsc = new TimeSeriesContainer();
		tsc.fullName = path;
		tsc.interval = 60;
		tsc.units = "CFS";
		tsc.type = "INST-VAL";
		HecTime t = new HecTime("01Jan2010 0100");
		tsc.times = new int[v.length];
		for (int i = 0; i < v.length; i++) {
			tsc.times[i] = t.value();
			t.increment(1, 60);
		}
		tsc.values = v.clone();
		tsc.numberValues = v.length;
		tsc.startTime = tsc.times[0];
		tsc.endTime = tsc.times[v.length - 1];
		return tsc;
	}

	@Test
	void writtenRecordsReadBackInALaterOpen() throws Exception {
		String file = dir.resolve("a.dss").toString();
		DSSFile out = DSS.open(file);
		TimeSeriesMath tsm = new TimeSeriesMath();
		tsm.setData(hourly("/BASIN/LOC/FLOW//1HOUR/OBS/", 1, 2, 3, 4));
		assertEquals(0, out.write(tsm));

		PairedDataContainer pdc = new PairedDataContainer();
		pdc.fullName = "/BASIN/LOC/STAGE-FLOW///RATING/";
		pdc.setValues(new double[] {1, 2, 3}, new double[][] {{10, 20, 30}});
		pdc.xunits = "FT";
		pdc.yunits = "CFS";
		out.write(pdc);

		TextContainer tc = new TextContainer();
		tc.fullName = "/BASIN/LOC/NOTE///TEXT/";
		tc.text = "line one\nline two";
		out.write(tc);
		// Reading through a second DSSFile checks what was stored in the file.
		out.close();

		DSSFile in = DSS.open(file);
		Vector names = in.getCatalogedPathnames();
		assertEquals(3, names.size());
		// The written name had an empty D part; the catalog shows it filled with the start date
		// 01JAN2010, so later reads use the stored name.
		String tsName = (String) in.searchPathnames("C=FLOW").get(0);
		assertEquals("/BASIN/LOC/FLOW/01JAN2010/1HOUR/OBS/", tsName);

		TimeSeriesContainer back = (TimeSeriesContainer) in.read(tsName).getData();
		assertArrayEquals(new double[] {1, 2, 3, 4}, back.values);
		assertEquals("CFS", back.units);
		assertEquals(60, back.interval);
		assertEquals(new HecTime("01Jan2010 0200").value(), back.times[1]);

		PairedDataContainer pback = (PairedDataContainer) in.read("/BASIN/LOC/STAGE-FLOW///RATING/").getData();
		assertArrayEquals(new double[] {10, 20, 30}, pback.yOrdinates[0]);
		// xparameter is expected to be STAGE, the part of the C part before the dash.
		assertEquals("STAGE", pback.xparameter);
		assertTrue(in.read("/BASIN/LOC/NOTE///TEXT/") instanceof TextMath);
		assertEquals("line one\nline two", ((TextContainer) in.read("/BASIN/LOC/NOTE///TEXT/").getData()).text);

		// window: regular data filled out, then trimmed of missing ends
		TimeSeriesContainer w = (TimeSeriesContainer) in.read(tsName, "01Jan2010 0200", "01Jan2010 0300").getData();
		// The window from 0200 to 0300 keeps only the second and third values.
		assertArrayEquals(new double[] {2, 3}, w.values);
		assertThrows(DSSFileException.class, () -> in.read("/NO/SUCH/RECORD///X/"));
	}

	@Test
	void copyRenameDeleteAndStoreMethods() throws Exception {
		String file = dir.resolve("b.dss").toString();
		DSSFile f = DSS.open(file);
		f.write(hourly("/A/B/FLOW//1HOUR/X/", 1, 2, 3));
		f.write(hourly("/A/C/FLOW//1HOUR/X/", 5, 6, 7));
		// only-missing store method keeps the stored values
		f.setRegularStoreMethod(1);
		f.write(hourly("/A/B/FLOW//1HOUR/X/", 9, 9, 9));
		assertArrayEquals(new double[] {1, 2, 3}, ((TimeSeriesContainer) f.read("/A/B/FLOW//1HOUR/X/").getData()).values);
		TimeSeriesMath m = new TimeSeriesMath();
		m.setData(hourly("/A/B/FLOW//1HOUR/X/", 9));
		// The method name merge is refused with DSSFileException, while replace_all succeeds and
		// overwrites the stored first value with 9.
		assertThrows(DSSFileException.class, () -> f.write(m, "merge"));
		assertEquals(0, f.write(m, "replace_all"));
		assertEquals(9, ((TimeSeriesContainer) f.read("/A/B/FLOW//1HOUR/X/").getData()).values[0]);

		String other = dir.resolve("sub/c.dss").toString();
		// The selection B=C copies the one matching record into a file in a sub-folder that does
		// not yet exist.
		assertEquals(1, f.copyRecordsInto(other, new String[] {"B=C"}));
		assertEquals(1, DSS.open(other).getCatalogedPathnames().size());

		// The source name carries the stored D part; afterwards the old undated name no longer
		// exists.
		assertEquals(1, f.renameRecords(new String[] {"/A/C/FLOW/01JAN2010/1HOUR/X/"}, new String[] {"/A/D/FLOW//1HOUR/X/"}));
		assertFalse(f.recordExists("/A/C/FLOW//1HOUR/X/"));
		assertEquals(1, f.duplicateRecords(new String[] {"/A/D/FLOW//1HOUR/X/"}, new String[] {"/A/E/FLOW//1HOUR/X/"}));
		// The ! pattern excludes the /A/B/ record, leaving the D and E records.
		assertEquals(2, f.searchPathnames("!*/B/*").size());
		assertEquals(2, f.delete(new String[] {"/A/D/FLOW//1HOUR/X/", "/A/E/FLOW//1HOUR/X/"}));
		// After both deletes only the /A/B/ record is left.
		assertEquals(1, f.getCatalogedPathnames("A=*", true).size());
		assertTrue(new File(file).isFile());
	}

	@Test
	void verticalDatumAndStreamRatings() throws Exception {
		String file = dir.resolve("v.dss").toString();
		DSSFile f = DSS.open(file);
		TimeSeriesContainer elev = hourly("/A/B/ELEV//1HOUR/X/", 100, 101);
		// The datum text is compressed to base64 and stored in the supplemental info beside a
		// current-datum key and an unrelated note.
		String info = TextUtil.compress("native=NGVD29\nunit=ft\noffset.NAVD88=0.5\n", "base64");
		elev.supplementalInfo = "verticalDatumInfo:" + info + ";verticalDatum:NAVD88;note:kept";
		f.write(elev);
		HecMath hm = f.read("/A/B/ELEV//1HOUR/X/");
		assertTrue(hm instanceof TimeSeriesMathVertDatum);
		assertEquals("NAVD88", ((hec.io.TimeSeriesContainerVertDatum) hm.getData()).getCurrentVerticalDatum());
		// On read the datum keys move into the vertical-datum container, so only the note stays in
		// supplementalInfo.
		assertEquals("note:kept", hm.getData().supplementalInfo);

		StreamRatingSeriesContainer srsc = new StreamRatingSeriesContainer();
		StreamRatingContainer r = new StreamRatingContainer();
		r.fullName = "/A/GAGE/STAGE-FLOW////";
		r.setValues(new double[] {1, 2}, new double[][] {{5, 50}});
		srsc.ratings = new StreamRatingContainer[] {r};
		srsc.ratingCount = 1;
		assertEquals(0, f.write(srsc));
		// The write leaves the rating's version as an empty string.
		assertEquals("", r.version);
		StreamRatingSeriesContainer back = (StreamRatingSeriesContainer) f.read("/A/GAGE/STAGE-FLOW////").getData();
		assertArrayEquals(new double[] {5, 50}, back.ratings[0].yOrdinates[0]);
	}

	@Test
	void anEmptyTextRecordReadsBackEmpty() throws Exception {
		DSSFile f = DSS.open(dir.resolve("t.dss").toString());
		TextContainer tc = new TextContainer();
		tc.fullName = "/BASIN/LOC/NOTE///TEXT/";
		tc.text = "";
		f.write(tc);
		assertEquals("", ((TextContainer) f.read("/BASIN/LOC/NOTE///TEXT/").getData()).text);
	}
}
