/*
 * Runs a minimal RssComputeBase subclass whose compute prepares its run and then passes a preset
 * code through handleComputeReturn, so the tests can see run setup, result mapping, the
 * due-to-compute decision and exception rethrowing. Each test builds its launcher with a fresh
 * alternative and run, wired by setComputeInformation to a workspace in a JUnit temporary folder.
 * The ComputeInfo's compute type, window and last compute time can still be changed by the test
 * after the launcher is built.
 */
package hec.rss.compute;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.heclib.util.HecTime;
import hec.model.ComputeInfo;
import hec.model.RunTimeWindow;
import hec.rss.model.RssAlt;
import hec.rss.model.RssRun;
import hec.rss.server.RssRmiWorkspaceImpl;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import rma.lang.NestingException;

/** E13: a launcher built on RssComputeBase sets up its run and maps compute results to codes. */
class RssComputeBaseTest
{
	/** computes by returning a fixed code */
	static class FixedLauncher extends RssComputeBase
	{
		/**
		 * Raw result that handleComputeReturn maps on the next compute; tests set it before each
		 * call.
		 */
		int code;

		@Override
		public int compute()
		{
			// setUpRun comes first so the run has the alternative's step and the compute type, and
			// has been saved, before the result is mapped.
			setUpRun(getRun());
			return handleComputeReturn(code);
		}

		/**
		 * Exposes the protected handleException so a test can expect a NestingException.
		 */
		void fail(Exception e) throws NestingException
		{
			handleException(e);
		}

		boolean due()
		{
			return shouldCompute();
		}
	}

	@TempDir
	Path dir;

	private FixedLauncher launcher(ComputeInfo info)
	{
		RssAlt alt = new RssAlt("alt");
		alt.setTimeStep(15, 1);
		RssRun run = new RssRun("run");
		run.setAlternative(alt);
		// 5000 is later than the 4000 last-compute time that info sets, so a compute stays due
		// until the test raises that time.
		run.setLastModifiedTime(5000);
		FixedLauncher l = new FixedLauncher();
		l.setComputeInformation(info, new RssRmiWorkspaceImpl(dir.toString()), run, alt, null);
		return l;
	}

	private static ComputeInfo info(int type)
	{
		ComputeInfo info = new ComputeInfo();
		info.computeType = type;
		info.runTimeWindow = new RunTimeWindow(new HecTime("01Jan2020 0000"), new HecTime("02Jan2020 0000"), null);
		// The caller's window gets a 60-minute step, so the run's 15-minute step shows that the
		// alternative's step wins.
		info.runTimeWindow.setTimeStep(1, 2);
		info.modelAltComputeTime = 4000;
		return info;
	}

	@Test
	void setsUpTheRunAndMapsResults()
	{
		ComputeInfo info = info(1);
		FixedLauncher l = launcher(info);
		l.code = 0;
		assertEquals(0, l.compute());
		RssRun run = l.getRun();
		assertEquals(15, run.getRunTimeWindow().getTimeStepMinutes(), "the alternative's step is used");
		assertEquals(60, info.runTimeWindow.getTimeStepMinutes(), "type 1 leaves the caller's window alone");
		assertEquals(1, run.getComputeType());
		assertEquals(5000, run.getLastModifiedTime(), "the run's modified time is kept");
		assertTrue(new File(dir.toFile(), "rss").isDirectory(), "the run is saved");

		// Mapped results: 0 stays 0, 50 becomes 3 and 7 becomes 2; the same launcher computes
		// again each time.
		l.code = 50;
		assertEquals(3, l.compute());
		l.code = 7;
		assertEquals(2, l.compute());
	}

	@Test
	void computeIsDueOnlyWhenForcedOrChanged()
	{
		ComputeInfo info = info(0);
		FixedLauncher l = launcher(info);
		assertTrue(l.due(), "run changed (5000) after the last compute (4000)");
		// With the last compute at 6000, after the run's 5000, nothing is due unless doCompute
		// forces it.
		info.modelAltComputeTime = 6000;
		assertFalse(l.due());
		info.doCompute = true;
		assertTrue(l.due());
	}

	@Test
	void exceptionsAreThrownOn()
	{
		FixedLauncher l = launcher(info(0));
		assertThrows(NestingException.class, () -> l.fail(new IllegalStateException("boom")));
	}
}
