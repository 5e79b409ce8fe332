/*
 * Tests OSVariableTSRef over shared fixtures: a five-hour, hourly window with six rows, plus a
 * system, alternative, run and operations-support config that the constructor wires together.
 * series() creates an input record in the alternative's input data set, fills it, and binds a
 * reference to that record through initCompute. Other references read elevation overrides that are
 * keyed by HEC minute. The tests cover loading through the data set, override editing and saving,
 * reloading from a DSS file, and reading back a written reference. The last test covers series
 * edits: recession, copying observed values, the local-flow calculation, and clearing.
 */
package hec.rss.plugins.opsupport.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.heclib.util.HecTime;
import hec.model.RunTimeWindow;
import hec.model.TSRecord;
import hec.rss.model.JunctionElement;
import hec.rss.model.ReleaseOverrides;
import hec.rss.model.ReservoirElement;
import hec.rss.model.RssAlt;
import hec.rss.model.RssRun;
import hec.rss.model.RssSystem;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** E18 (series loaded through a proxy, read/write) and E19 (edits of the series). */
class OSVariableTSRefTest
{
	final RunTimeWindow rtw = new RunTimeWindow(new HecTime("01Jan2020 0000"), new HecTime("01Jan2020 0500"), null);
	final RssSystem sys = new RssSystem("net");
	final RssAlt alt = new RssAlt("alt");
	final RssRun run = new RssRun("run");
	final OpSupportConfig config = new OpSupportConfig(sys);
	final OpSupportTabConfig tab = new OpSupportTabConfig(config, "tab");

	@TempDir
	Path dir;

	OSVariableTSRefTest()
	{
		rtw.setTimeStep(1, 2);
		// computeSteps runs after the step is set, so getNumSteps reports the five intervals
		// before any record is sized.
		rtw.computeSteps();
		alt.setSystem(sys);
		run.setAlternative(alt);
		run.setTimeWindow(rtw);
		config.setRun(run);
	}

	/** a time-series variable (type id 3) bound to an input series of the values */
	private OSVariableTSRef series(String name, double... values)
	{
		// initialize sizes the record to the window's six rows, so at most six values can be
		// copied in; more would make arraycopy throw.
		TSRecord r = alt.getInputTSDataSet().createTSRecord(name, 85, "Flow");
		r.initialize(rtw);
		System.arraycopy(values, 0, r.getTSContainer().array, 0, values.length);
		OpSupportModelVariable mv = new OpSupportModelVariable(config, new JunctionElement("J"), 3);
		OSVariableTSRef ref = new OSVariableTSRef(mv, name, 2);
		ref.setTypeID(3);
		ref.setTimeSeriesName(name);
		ref.initCompute(run, tab, 0);
		return ref;
	}

	@Test
	void loadsThroughTheProxy()
	{
		OSVariableTSRef ref = series("Obs", 1, 2, 3, 4, 5, 6);
		// The window has five intervals but six rows, hours 0 through 5.
		assertEquals(5, rtw.getNumSteps()); // hours 0 to 5
		// The reference holds the very record object in the alternative's input data set, not a
		// copy.
		assertSame(alt.getInputTSDataSet().getTSRecord("Obs", 85), ref.getTSRecord());
		assertEquals(3.0, ref.getValue(2));
		// Rows outside 0..5 read as negative infinity instead of throwing.
		assertEquals(Double.NEGATIVE_INFINITY, ref.getValue(6));
		assertEquals(Double.NEGATIVE_INFINITY, ref.getValue(-1));
		// The largest value, 6, sits in the last row, so the check must include row 5.
		assertTrue(ref.isLargest(6.0), "the last row counts");
		assertFalse(ref.isLargest(5.5));
		assertTrue(ref.isSmallest(1.0));
	}

	@Test
	void elevationOverridesKeyedByMinute()
	{
		ReservoirElement res = sys.addElement(new ReservoirElement("Upper"));
		String key = res.getKeyStringForObject(res.getStorageFunction());
		ReleaseOverrides ovr = run.getElevationOverrides();
		java.util.Hashtable<Integer, Double> table = new java.util.Hashtable<>();
		// Override keys are HEC minutes counted from the lookback time, so row i is keyed at base
		// + 60·i.
		int base = rtw.getLookbackTime().value();
		table.put(base + 2 * 60, 1005.0);
		ovr.setReleaseValues(key, table);

		OSVariableTSRef ref = new OSVariableTSRef(new OpSupportModelVariable(config, res, 4), "Elev", 3);
		ref.initCompute(run, tab, 0);
		// One minute value is kept per row, six in all, each an hour apart.
		assertEquals(6, ref.getHECMinutes().length);
		assertEquals(base + 60, ref.getHECMinutes()[1]);
		assertEquals(1005.0, ref.getValue(2));
		assertEquals(-901.0, ref.getValue(1), "no override");

		// setValue writes through to the override table at the row's minute key, base + 180.
		ref.setValue(3, 1010);
		assertEquals(1010.0, ovr.getValue(key, base + 3 * 60));
		// Clearing row 3 removes its override entry, so the row reads back as it did before any
		// override was set.
		ref.clearTimeSeries(3, 4);
		assertEquals(-901.0, ref.getValue(3));
		assertEquals(null, ovr.getValue(key, base + 3 * 60));
		ref.setValue(4, 1020);
		// saveData writes into the same Hashtable that was given to setReleaseValues, which is why
		// reading table directly sees 1020 at base + 240.
		assertTrue(ref.saveData());
		assertEquals(1020.0, table.get(base + 4 * 60));
	}

	@Test
	void refreshReloadsFromTheFile()
	{
		OSVariableTSRef ref = series("Gage", 1, 2, 3, 4, 5, 6);
		TSRecord r = ref.getTSRecord();
		// Giving the record a file and pathname stores values 1..6 on disk. refreshData later
		// reloads them, and row 3 becomes 4 again.
		r.setDSSFilename(dir.resolve("gage.dss").toString());
		r.setDSSPathname("//GAGE/FLOW/01JAN2020/1HOUR/OBS/");
		assertTrue(r.writeTSData());
		ref.setValue(3, 99);
		assertEquals(99.0, ref.getValue(3));
		ref.refreshData();
		assertEquals(4.0, ref.getValue(3), "the edit is replaced by the stored value");
	}

	@Test
	void writeThenRead() throws Exception
	{
		// Writing works without a model variable. The reader is built with TS type 0, so reading 3
		// back shows that read sets the type.
		OSVariableTSRef ref = new OSVariableTSRef(null, "Release", 3);
		ref.setTypeID(2);
		ref.setElementID(4);
		ref.setProxyName("~4");
		ref.setViewport(1);
		StringWriter sw = new StringWriter();
		try (BufferedWriter w = new BufferedWriter(sw))
		{
			ref.write(w);
		}
		OSVariableTSRef back = new OSVariableTSRef(null, "Release", 0);
		// The appended "Next:1" line stands after the block, so read must stop at the block's end.
		back.read(new BufferedReader(new StringReader(sw + "Next:1\n")));
		assertEquals(3, back.getTSType());
		assertEquals(2, back.getTypeID());
		assertEquals(4, back.getElementID());
		assertEquals("~4", back.getProxyName());
		assertEquals(1, back.getViewport());
		assertFalse(back.isModified());
	}

	@Test
	void editsOfTheSeries()
	{
		OSVariableTSRef ref = series("Flow", 100, 100, 100, 100, 100, 100);
		ref.setValue(1, 80);
		assertEquals(80.0, ref.getValue(1));

		// recession from row 1: v0 * exp(-r * n * dt), r = k per day with method 1
		ref.computeRecession(1, 2.4, 1, 60, Double.NEGATIVE_INFINITY);
		for (int n = 1; n <= 4; n++)
		{
			assertEquals(80 * Math.exp(-2.4 * n / 24.), ref.getValue(1 + n), 1e-9);
		}
		// limited to 2 hours: later rows copy the last recessed row
		ref.computeRecession(0, 2.4, 1, 60, 2 / 24.);
		assertEquals(100 * Math.exp(-0.1), ref.getValue(1), 1e-9);
		assertEquals(ref.getValue(1), ref.getValue(5), 1e-9);
		// A start past the six rows leaves every value unchanged.
		ref.computeRecession(9, 2.4, 1, 60, 1.0); // past the end: nothing happens

		OSVariableTSRef obs = series("Observed", 10, Double.NEGATIVE_INFINITY, 30, 40, 50, 60);
		// Rows 0 through 2 take the observed values where those are valid. Observed row 1 is
		// negative infinity, so row 1 keeps its recessed value.
		ref.setToObs(2, obs);
		assertEquals(10.0, ref.getValue(0));
		assertEquals(100 * Math.exp(-0.1), ref.getValue(1), 1e-9, "invalid observed values are skipped");
		assertEquals(30.0, ref.getValue(2));
		assertEquals(ref.getValue(5), 100 * Math.exp(-0.1), 1e-9, "rows after irow stay");

		OSVariableTSRef local = series("Local", 5, 5, 5, 5, 5, 5);
		OSVariableTSRef computed = series("Computed", 8, 8, 8, 8, 8, 8);
		// Each row becomes local + (observed − computed): row 0 is 5 + (10 − 8) = 7 and row 5 is 5
		// + (60 − 8) = 57. Row 1 stays at 5 because its observed value is invalid. With −1 every
		// asserted row is adjusted.
		local.calcLocal(-1, obs, computed);
		assertEquals(5 + (10 - 8), local.getValue(0), 1e-9);
		assertEquals(5.0, local.getValue(1), 1e-9);
		assertEquals(5 + (60 - 8), local.getValue(5), 1e-9);

		// In a plain input series a cleared row reads 0.0, whereas an override-backed row falls
		// back to its unoverridden value.
		local.clearTimeSeries(4, -1);
		assertEquals(0.0, local.getValue(5));
	}
}
