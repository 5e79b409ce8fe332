/*
 * Tests that a run saved and computed through the server-side workspace shows up, with the same
 * outflow results, when a client frame opens that workspace. The same test checks that Results
 * opens a layout plot on the run, that closing the workspace empties the simulation list, and that
 * JavaFX keeps running after the plot closes. Two more tests check that a compute failing at its
 * start or at its end leaves no results to load. newRun builds the unsaved run that every test
 * starts from, and outflow pulls one record's values out of a run.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.client.ClientApp;
import hec.client.ClientTestSupport;
import hec.client.HecClientFrame;
import hec.heclib.util.HecTime;
import hec.model.RunTimeWindow;
import hec.model.TSRecord;
import hec.rss.client.jfx.ReservoirLayoutPlotDialog;
import hec.rss.model.ComputeStatus;
import hec.rss.model.RssAlt;
import hec.rss.model.RssRun;
import hec.rss.server.RssRmiWorkspaceImpl;

import java.awt.Window;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs saved and computed in an earlier session show in the simulation mode with their results. */
class SavedRunsTest
{
	/**
	 * Each test opens frames, dialogs or app state, so ClientTestSupport.disposeAll runs after
	 * every test.
	 */
	@AfterEach
	void tearDown() throws Exception
	{
		ClientTestSupport.disposeAll();
	}

	/** Run1 of the fixture's alternative A1 (24 hourly steps), saved in the workspace folder. */
	private static RssRun newRun(Path dir, String dssOutput) throws Exception
	{
		RssAlt alt = AltFixture.workspace(dir.toFile(), false);
		ClientApp.setWorkspace(null);
		// With this one-day window, computeSteps gives the 24 hourly steps that the 1HOUR outflow
		// record holds.
		RunTimeWindow rtw = new RunTimeWindow(new HecTime("01Jan2020 0000"), new HecTime("02Jan2020 0000"), null);
		rtw.setTimeStep(1, 2);
		rtw.computeSteps();
		RssRun run = new RssRun("Run1");
		run.setAlternative(alt);
		run.setTimeWindow(rtw);
		run.setDSSOutputFile(dssOutput);
		return run;
	}

	/**
	 * Scans the run's output records for the RES1 outflow of alternative A1 and returns its value
	 * array, or null when no record has that pathname.
	 */
	private static double[] outflow(RssRun run)
	{
		for (Object o : run.getOutputTSData().getTSRecords())
		{
			// getTSRecords yields plain objects, so each one is cast before its pathname is read.
			TSRecord r = (TSRecord) o;
			if (r.getDSSPathname().equals("//RES1/FLOW-OUT//1HOUR/A1/"))
				return r.getTSContainer().array;
		}
		return null;
	}

	@Test
	void openedWorkspaceListsItsComputedRun(@TempDir Path dir) throws Exception
	{
		// Saves the run through the server-side workspace rooted at dir, then loads it back as
		// stored and computes it; compute returns 0 on success.
		RssRmiWorkspaceImpl files = new RssRmiWorkspaceImpl(dir.toString());
		assertTrue(files.saveManager("rss", newRun(dir, "Run1.dss")));
		RssRun computed = files.loadRun("Run1");
		assertEquals(0, computed.compute());
		// The written values are kept so they can be compared with what the client loads from the
		// same workspace.
		double[] written = outflow(computed);

		ClientTestSupport.newApp("rss");
		HecClientFrame[] frame = new HecClientFrame[1];
		SwingUtilities.invokeAndWait(() -> frame[0] = RSS.createFrame(new RSS()));
		// The frame's second mode is the simulation mode, which the cast relies on.
		RSimSimulationMode mode = (RSimSimulationMode) frame[0].getModes().get(1);
		SwingUtilities.invokeAndWait(() -> frame[0].openWorkspace(dir.toFile()));
		List<?>[] runs = new List<?>[1];
		// Opening the workspace fills the run list later, so this polls up to 250 times at 20 ms
		// (about 5 seconds) until at least one run appears.
		for (int i = 0; i < 250 && (runs[0] == null || runs[0].isEmpty()); i++)
		{
			Thread.sleep(20);
			SwingUtilities.invokeAndWait(() -> runs[0] = mode.getRssRuns(true, false));
		}
		assertEquals(1, runs[0].size());
		RssRun run = (RssRun) runs[0].get(0);
		assertEquals("Run1", mode.getSimulations().get(0).getName());
		assertEquals(written.length, outflow(run).length);
		// The fixture's first hourly outflow is 1500, which shows that the compute produced real
		// values and not an empty array.
		assertEquals(1500., written[0], 1e-6);
		assertArrayEquals(written, outflow(run), 1e-6);
		// the layout and time-series plots read the results through the run's network
		assertEquals(run, run.getNetwork().getRssRun());
		// Results > Reservoir Layout Plot opens on it (the only computed run: no run picker)
		JMenu results = null;
		// Finds the Results menu by its label; if it is absent, results stays null and the click
		// below fails.
		for (int i = 0; i < mode.getMenu().getItemCount(); i++)
			if (mode.getMenu().getItem(i) != null && "Results".equals(mode.getMenu().getItem(i).getText()))
				results = (JMenu) mode.getMenu().getItem(i);
		// invokeLater queues the click instead of waiting for it, so the test can go on polling
		// for the dialog while the click runs.
		SwingUtilities.invokeLater(results.getItem(0)::doClick);
		Window shown = null;
		// Polls every visible window for up to about 5 seconds until a ReservoirLayoutPlotDialog
		// is showing.
		for (int i = 0; i < 250 && shown == null; i++)
		{
			Thread.sleep(20);
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof ReservoirLayoutPlotDialog)
					shown = w;
		}
		assertTrue(shown != null, "Results > Reservoir Layout Plot opens on the saved run");

		SwingUtilities.invokeAndWait(() -> assertTrue(frame[0].closeWorkspace()));
		SwingUtilities.invokeAndWait(() -> assertTrue(mode.getSimulations().isEmpty()));
		// closing the plot leaves JavaFX running for the next plot of the session
		Window plot = shown;
		// The plot is disposed only after the workspace closes, so the check below covers a
		// session with no open plot.
		SwingUtilities.invokeAndWait(plot::dispose);
		Thread.sleep(1000);
		java.util.concurrent.CountDownLatch fx = new java.util.concurrent.CountDownLatch(1);
		javafx.application.Platform.runLater(fx::countDown);
		// The latch opens only if the JavaFX thread still runs queued tasks after the plot is
		// gone.
		assertTrue(fx.await(5, java.util.concurrent.TimeUnit.SECONDS), "JavaFX still runs");
	}

	@Test
	void computeFailingAtItsStartDoesNotKeepEarlierResults(@TempDir Path dir) throws Exception
	{
		// An absolute output path inside the temporary folder, so the first compute succeeds and
		// writes results.
		RssRun run = newRun(dir, dir.resolve("Run1.dss").toString());
		assertEquals(0, run.compute());
		// a window without steps fails in initCompute
		RunTimeWindow none = new RunTimeWindow(new HecTime("01Jan2020 0000"), new HecTime("01Jan2020 0000"), null);
		none.setTimeStep(1, 2);
		none.computeSteps();
		run.setTimeWindow(none);
		assertNotEquals(0, run.compute());
		assertEquals(ComputeStatus.FAILED, run.getLastComputeStatus());
		assertFalse(run.loadOutputTSData());
	}

	@Test
	void failedComputeHasNoResults(@TempDir Path dir) throws Exception
	{
		// a run without an output file fails at its end, after its output records were made
		RssRun run = newRun(dir, "");
		assertNotEquals(0, run.compute());
		assertNull(run.getOutputTSData());
		assertEquals(ComputeStatus.FAILED, run.getLastComputeStatus());
		assertFalse(run.loadOutputTSData());
	}
}
