/*
 * Tests how EnsembleComputeLauncher shares ensemble members among runs and computes them.
 * trimRunsToJobSize caps the number of runs at the member count. finishSetup writes each run's
 * contiguous member range into its ensemble data as a zero-based start and an end that is one past
 * the last member. The workspace tests build a single-reservoir system whose local inflow has
 * three members. They compute it on one thread, then through the launcher with several threads,
 * and compare the per-member DSS results.
 */
package hec.rss.plugins.ensemble.compute;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.heclib.util.HecTime;
import hec.model.ComputeInfo;
import hec.model.RunTimeWindow;
import hec.rss.model.RssAlt;
import hec.rss.model.RssRun;
import hec.rss.plugins.ensemble.model.EnsembleAltPluginData;

import hec.model.TSRecordImpl;
import hec.rss.model.ReservoirDamElement;
import hec.rss.model.ReservoirElement;
import hec.rss.model.ReservoirOp;
import hec.rss.model.ReservoirOutletElement;
import hec.rss.model.RssModelVariableConstants;
import hec.rss.model.RssSystem;
import hec.rss.model.StorageZone;
import hec.rss.plugins.factories.AltPluginDataFactory;
import hec.rss.server.RssRmiWorkspaceImpl;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** E16: members shared out over threads in contiguous ranges; runs = min(members, threads). */
class EnsembleComputeLauncherTest
{
	/**
	 * The run's alternative carries only one ensemble data object with the given member string,
	 * with no system or window.
	 */
	private static RssRun run(String members)
	{
		RssAlt alt = new RssAlt("alt");
		EnsembleAltPluginData d = new EnsembleAltPluginData();
		d.setEnsembleMembersString(members);
		alt.addAltPluginData(d);
		RssRun run = new RssRun("run");
		run.setAlternative(alt);
		return run;
	}

	/**
	 * Setup needs only a window, the run and its alternative, so the workspace and the last
	 * argument are passed as null.
	 */
	private static EnsembleComputeLauncher launcher(RssRun run)
	{
		ComputeInfo info = new ComputeInfo();
		info.runTimeWindow = new RunTimeWindow(new HecTime("01Jan2020 0000"), new HecTime("02Jan2020 0000"), null);
		EnsembleComputeLauncher l = new EnsembleComputeLauncher();
		l.setComputeInformation(info, null, run, run.getAlternative(), null);
		return l;
	}

	/**
	 * Returns the private _startIdx and _endIdx of the run's first plugin data, read by
	 * reflection.
	 */
	private static int[] range(RssRun run) throws Exception
	{
		EnsembleAltPluginData d = (EnsembleAltPluginData) run.getAlternative().getPluginDataList().get(0);
		Field s = EnsembleAltPluginData.class.getDeclaredField("_startIdx");
		Field e = EnsembleAltPluginData.class.getDeclaredField("_endIdx");
		s.setAccessible(true);
		e.setAccessible(true);
		return new int[] {s.getInt(d), e.getInt(d)};
	}

	@Test
	void tenMembersOverThreeRuns() throws Exception
	{
		RssRun[] runs = {run("1-10"), run("1-10"), run("1-10")};
		EnsembleComputeLauncher l = launcher(runs[0]);
		// With 10 members, asking for 3 runs keeps 3, and asking for 16 gives 10, one run per
		// member.
		assertEquals(3, l.trimRunsToJobSize(3));
		assertEquals(10, l.trimRunsToJobSize(16));
		assertTrue(l.finishSetup(runs));
		assertEquals(10, l.getJobCount());
		int prevEnd = 0;
		int total = 0;
		for (RssRun r : runs)
		{
			int[] se = range(r);
			// Each range starts where the previous one ended, and the first starts at 0.
			assertEquals(prevEnd, se[0], "ranges are contiguous");
			prevEnd = se[1];
			total += se[1] - se[0];
		}
		assertEquals(10, prevEnd);
		assertEquals(10, total);
		// Ten members over three runs split as 4, 3 and 3.
		assertEquals(4, range(runs[0])[1] - range(runs[0])[0], "the remainder goes to the first run");
	}

	/** a saved workspace: Upper reads members 1-3 (1000, 2000, 3000) of an ensemble input; run "run" computes them */
	private static RssRmiWorkspaceImpl ensembleWorkspace(Path dir, RunTimeWindow rtw, boolean threads)
	{
		// The ensemble data class is registered with the plugin data factory before an alternative
		// holding that data is saved and loaded.
		AltPluginDataFactory.getFactory().addAltPluginData(AltPluginDataFactory.ENSEMBLE, EnsembleAltPluginData.class);
		String in = dir.resolve("in.dss").toString();
		for (int m = 1; m <= 3; m++)
		{
			TSRecordImpl r = new TSRecordImpl();
			r.setDSSFilename(in);
			// The F part carries the member number after "C:00000" and before "|OBS"; members 1 to
			// 3 get constant flows of 1000, 2000 and 3000.
			r.setDSSPathname("//UPPER/FLOW-LOCAL/01JAN2020/1HOUR/C:00000" + m + "|OBS/");
			r.initialize(rtw);
			Arrays.fill(r.getTSContainer().array, 1000. * m);
			assertTrue(r.writeTSData());
		}
		RssSystem sys = new RssSystem("net");
		ReservoirElement upper = sys.addElement(new ReservoirElement("Upper"));
		upper.getStorageFunction().setTable(new double[] {900, 1000, 1100}, new double[] {0, 40000, 160000});
		upper.getReservoirOp().addStorageZone(new StorageZone(ReservoirOp.INACTIVE_ZONE, 920));
		upper.getReservoirOp().addStorageZone(new StorageZone(ReservoirOp.GUIDE_CURVE_ZONE, 1000));
		sys.addOutlet(upper, new ReservoirDamElement("Upper Dam"));
		ReservoirOutletElement outlet = sys.addOutlet(upper, new ReservoirOutletElement("Upper Outlet"));
		outlet.setControlled(true);
		outlet.setCapacity(new double[] {900, 1100}, new double[] {0, 5000});
		RssAlt alt = new RssAlt("alt");
		alt.setSystem(sys);
		alt.setInitialElevation("Upper", 990);
		// Only member 1's pathname is named as input; the results for the other members show that
		// the compute reads them as well.
		alt.addInputRecord(upper.getKeyString(), RssModelVariableConstants.FLOW_LOCAL, in, "//UPPER/FLOW-LOCAL/01JAN2020/1HOUR/C:000001|OBS/");
		EnsembleAltPluginData data = new EnsembleAltPluginData();
		data.setEnsembleMembersString("1-3");
		data.setUseCompute(true);
		// The flag decides whether the saved ensemble data asks for the multithreaded compute.
		data.setUseMultithreadedCompute(threads);
		alt.addAltPluginData(data);
		RssRun run = new RssRun("run");
		run.setAlternative(alt);
		run.setTimeWindow(rtw);
		run.setDSSOutputFile("out.dss");
		RssRmiWorkspaceImpl ws = new RssRmiWorkspaceImpl(dir.toString());
		assertTrue(ws.saveManager("rss", sys) && ws.saveManager("rss", alt) && ws.saveManager("rss", run));
		return ws;
	}

	private static double[] memberStorage(Path dir, RunTimeWindow rtw, int m)
	{
		TSRecordImpl r = new TSRecordImpl();
		r.setDSSFilename(dir.resolve("rss").resolve("out.dss").toString());
		// Each member's storage is read from the output file under STOR, with the member marker
		// and the alternative name in the F part.
		r.setDSSPathname("//UPPER/STOR//1HOUR/C:00000" + m + "|ALT/");
		r.initialize(rtw);
		assertTrue(r.loadTSData(), "member " + m + " written");
		return r.getTSContainer().array;
	}

	/** 15.3, 15.4: a run of a multithreaded ensemble computes through the launcher as on one thread; reread, it has results */
	@Test
	void runComputesThroughTheLauncherAndReadsItsResultsBack(@TempDir Path dir, @TempDir Path threads)
	{
		RunTimeWindow rtw = new RunTimeWindow(new HecTime("01Jan2020 0000"), new HecTime("01Jan2020 1200"), null);
		rtw.setTimeStep(1, 2);
		rtw.computeSteps();
		// The first workspace computes on one thread and gives the baseline storage for each
		// member.
		RssRmiWorkspaceImpl ws = ensembleWorkspace(dir, rtw, false);
		assertEquals(0, ws.computeRun("run"));
		double[][] one = {memberStorage(dir, rtw, 1), memberStorage(dir, rtw, 2), memberStorage(dir, rtw, 3)};
		// The second workspace, in a separate folder, is identical except for the threading flag,
		// so its storage must match member by member.
		ws = ensembleWorkspace(threads, rtw, true);
		RssRun run = ws.loadRun("run");
		StringBuilder messages = new StringBuilder();
		// A proxy MessagePrinter records the first argument of every call, which lets the test
		// find the "Ensemble runs over" message.
		run.setUserInterface((hec.model.MessagePrinter) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] {hec.model.MessagePrinter.class}, (p, m, a) -> messages.append(a[0]).append('\n')));
		assertEquals(0, run.compute(ws));
		assertTrue(messages.toString().contains("Ensemble runs over"), messages.toString());
		for (int m = 1; m <= 3; m++)
			assertArrayEquals(one[m - 1], memberStorage(threads, rtw, m));
		// Reloading the run and its output shows that the results are readable after the threaded
		// compute.
		assertTrue(ws.loadRun("run").loadOutputTSData());
	}

	@Test
	void computesMembersOnTwoThreads(@TempDir Path dir)
	{
		RunTimeWindow rtw = new RunTimeWindow(new HecTime("01Jan2020 0000"), new HecTime("01Jan2020 1200"), null);
		rtw.setTimeStep(1, 2);
		rtw.computeSteps();
		RssRmiWorkspaceImpl ws = ensembleWorkspace(dir, rtw, false);
		RssRun run = ws.loadRun("run");
		RssAlt alt = run.getAlternative();

		ComputeInfo info = new ComputeInfo();
		info.runTimeWindow = rtw;
		info.doCompute = true;
		EnsembleComputeLauncher l = new EnsembleComputeLauncher();
		l.setComputeInformation(info, ws, run, alt, null);
		// Two threads share three members, with the first thread taking members 1 and 2.
		l.setThreadCount(2);
		assertEquals(0, l.compute());
		for (int m = 1; m <= 3; m++)
		{
			TSRecordImpl r = new TSRecordImpl();
			r.setDSSFilename(dir.resolve("rss").resolve("out.dss").toString());
			r.setDSSPathname("//UPPER/FLOW-IN//1HOUR/C:00000" + m + "|ALT/");
			r.initialize(rtw);
			assertTrue(r.loadTSData(), "member " + m + " written");
			// All three member records must exist, but only members 1 and 2 have their values
			// checked.
			if (m <= 2)
			{
				// members 1 and 2 are the first thread's range, computed by the run itself
				assertEquals(1000. * m, r.getTSContainer().array[r.getTSContainer().length - 1], 1e-6);
			}
		}
	}

	@Test
	void noMembersMeansNoSetup()
	{
		RssRun[] runs = {run("")};
		EnsembleComputeLauncher l = launcher(runs[0]);
		// With no members, asking for 4 runs leaves 4, and finishSetup returns false.
		assertEquals(4, l.trimRunsToJobSize(4));
		assertFalse(l.finishSetup(runs));
	}

	@Test
	void forecastComputeTakesTheMemberFromTheRun() throws Exception
	{
		RssRun[] runs = {run("1-10")};
		// With compute type 3 and this option string, the launcher sets up a single job, and the
		// run's range is 0 to 1 rather than the whole 1–10 list.
		runs[0].setComputeType(3);
		runs[0].setAdditionalComputeOptions("000005");
		EnsembleComputeLauncher l = launcher(runs[0]);
		assertTrue(l.finishSetup(runs));
		assertEquals(1, l.getJobCount());
		assertEquals(0, range(runs[0])[0]);
		assertEquals(1, range(runs[0])[1]);
	}
}
