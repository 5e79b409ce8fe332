/*
 * Tests the simulation mode. It checks how simulations are created, named and kept unique, and the
 * run node's popup, lock and status tooltip. It also checks choosing another run's results,
 * computing a created run on a background thread into its DSS file, and reading saved simulations
 * back. The last test checks that a compute uses the alternative as last saved. newMode builds a
 * fresh frame with the mode current for each test, and disposeAll cleans up afterwards.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.client.ClientApp;
import hec.client.ClientTestSupport;
import hec.client.HecClientFrame;
import hec.heclib.util.HecTime;
import hec.lang.LockFailedException;
import hec.rss.model.RssAlt;
import hec.rss.model.RssRun;

import java.util.Collections;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** G15, G16, G14: simulations are created, their run nodes have menus, a lock and a tooltip. */
class SimulationModeTest
{
	@AfterEach
	void tearDown() throws Exception
	{
		ClientTestSupport.disposeAll();
	}

	/**
	 * Builds the frame on the event thread, registers it as the app's frame, then adds the
	 * simulation mode and makes it current.
	 */
	private static RSimSimulationMode newMode() throws Exception
	{
		ClientApp app = ClientTestSupport.newApp("rss");
		RSimSimulationMode[] mode = new RSimSimulationMode[1];
		SwingUtilities.invokeAndWait(() -> {
			HecClientFrame frame = new HecClientFrame(app, "test");
			ClientApp.setFrame(frame);
			mode[0] = new RSimSimulationMode(frame);
			frame.addMode(mode[0]);
			frame.setCurrentMode(mode[0]);
		});
		return mode[0];
	}

	/**
	 * Creates a simulation with description "d" and one run for the given alternative.
	 */
	private static RssSimulation simulate(RSimSimulationMode mode, String name, RssAlt alt)
	{
		return mode.createSimulation(name, "d", new HecTime("02Jan2020 0000"), new HecTime("03Jan2020 0000"),
			new HecTime("01Jan2020 0000"), Collections.singletonList(alt));
	}

	@Test
	void createSimulationDefaultNameAndUniqueNames() throws Exception
	{
		RSimSimulationMode mode = newMode();
		SwingUtilities.invokeAndWait(() -> {
			CreateSimulationDialog dlg = new CreateSimulationDialog(null, mode);
			// the name follows the start date until the user types one
			dlg.jTFStartTime.setText("05Mar2021 0000");
			// Fires focusLost directly, as leaving the start field would, which copies the start
			// time into the name field.
			new CreateSimulationFocusListener(dlg).focusLost(new java.awt.event.FocusEvent(dlg.jTFStartTime, java.awt.event.FocusEvent.FOCUS_LOST));
			// 05Mar2021 0000 is shown as the end of the previous day, 04Mar2021 at 2400.
			assertEquals("04Mar2021, 2400", dlg.jTFName.getText()); // midnight ends the day before
			dlg.dispose();
		});
		RssSimulation sim = simulate(mode, "S1", AltFixture.alt("A1"));
		assertEquals(1, sim.getRuns().size());
		RssRun run = sim.getRuns().get(0).getRssRun();
		assertEquals(48, run.getRunTimeWindow().getNumSteps());
		assertTrue(mode.getRssRuns(false, false).contains(run));
		// The mode finds the run by name as well as in its run list.
		assertEquals(run, mode.getRssRun(run.getName()));
		// "s1" differs from "S1" only in case, yet it is rejected even for another alternative.
		assertThrows(IllegalArgumentException.class, () -> simulate(mode, "s1", AltFixture.alt("A2")));
	}

	@Test
	void runNodeMenusLockAndTooltip() throws Exception
	{
		RSimSimulationMode mode = newMode();
		RssSimulation sim = simulate(mode, "S1", AltFixture.alt("A1"));
		RssSimulationRun run = sim.getRuns().get(0);
		// Builds a tree node for the run only to get its popup menu.
		RssSimRunTreeNode node = new RssSimRunTreeNode(mode.getTree(), mode, run);
		JPopupMenu popup = node.buildPopup();
		assertEquals("Specify Overrides", ((JMenu) popup.getComponent(0)).getText());
		// The second submenu holds exactly one item for this single run.
		assertEquals(1, ((JMenu) popup.getComponent(1)).getItemCount());
		assertTrue(run.setModelsLocked(RssSimulationRun.LOCK));
		// A second LOCK on a run that is already locked throws rather than returning false.
		assertThrows(LockFailedException.class, () -> run.setModelsLocked(RssSimulationRun.LOCK));
		// Passing 0 releases the lock.
		run.setModelsLocked(0);
		assertFalse(run.isLocked());

		String tip = RunStatusHelper.getComputeStatusText(run, 0);
		assertTrue(tip.contains("Not Computed"), tip);
	}

	@Test
	void useResultsOffersOtherRunsOfTheNetwork() throws Exception
	{
		RSimSimulationMode mode = newMode();
		RssAlt alt = AltFixture.alt("A1");
		RssSimulation s1 = simulate(mode, "S1", alt);
		// A second simulation of the same alternative creates run S2-A1, so there is another run
		// of this network whose results can be used.
		simulate(mode, "S2", alt);
		RssRun run = s1.getRuns().get(0).getRssRun();
		SwingUtilities.invokeAndWait(() -> {
			RssSpecifyOverridesDialog dlg = new RssSpecifyOverridesDialog(null, true);
			UseAltResultsEditor ed = new UseAltResultsEditor(dlg, null, run);
			// Selecting "S2-A1" by name gives back that RssRun from the editor.
			ed.setSelectedAlt("S2-A1");
			assertNotNull(ed.getSelectedAlt());
			assertEquals("S2-A1", ((RssRun) ed.getSelectedAlt()).getName());
			ed.dispose();
			dlg.dispose();
		});
	}

	/** Creates a simulation of the workspace's alternative and computes its run from the mode. */
	private static hec.client.RMIProgressDialog computeCreatedRun(java.nio.file.Path dir, RssRun[] run) throws Exception
	{
		// Uses the workspace fixture so the compute has inputs; the simulation runs from 01Jan2020
		// 0600 to 02Jan2020 0000.
		RSimSimulationMode mode = newMode();
		RssAlt alt = AltFixture.workspace(dir.toFile(), false);
		RssSimulation sim = mode.createSimulation("S1", "d", new HecTime("01Jan2020 0600"), new HecTime("02Jan2020 0000"),
			new HecTime("01Jan2020 0000"), Collections.singletonList(alt));
		RssSimulationRun simRun = sim.getRuns().get(0);
		run[0] = simRun.getRssRun();
		Thread[] compute = new Thread[1];
		hec.client.RMIProgressDialog[] dlg = new hec.client.RMIProgressDialog[1];
		// computeRun returns the thread doing the compute; the progress dialog is looked up in the
		// same event-thread task, right after the compute starts. dlg stays null if no progress
		// dialog is showing.
		SwingUtilities.invokeAndWait(() -> {
			compute[0] = mode.computeRun(simRun);
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (w instanceof hec.client.RMIProgressDialog && w.isShowing())
					dlg[0] = (hec.client.RMIProgressDialog) w;
		});
		// Waits up to 30 seconds for the compute, then flushes the event queue so pending dialog
		// updates land before messages are read.
		compute[0].join(30000);
		SwingProbe.flush();
		return dlg[0];
	}

	@Test
	void computedRunWritesItsResultsToItsDssFile(@org.junit.jupiter.api.io.TempDir java.nio.file.Path dir) throws Exception
	{
		RssRun[] run = new RssRun[1];
		computeCreatedRun(dir, run);
		// The run writes to rss/S1-A1.dss in the workspace, a file named after the run.
		hec.heclib.dss.HecDataManager dss = new hec.heclib.dss.HecDataManager(dir.resolve("rss").resolve("S1-A1.dss").toString());
		java.util.Vector<String> records = new java.util.Vector<>();
		dss.searchCatalog("", records);
		// Any RES1 outflow pathname passes; the catalog is printed if none is found.
		assertTrue(records.stream().anyMatch(p -> p.startsWith("//RES1/FLOW-OUT/")), records.toString());
	}

	@Test
	void computeMessagesShowOneALine(@org.junit.jupiter.api.io.TempDir java.nio.file.Path dir) throws Exception
	{
		String messages = computeCreatedRun(dir, new RssRun[1]).getMessages();
		// Messages are split on newlines, and one whole line must read exactly "Compute complete".
		assertTrue(java.util.Arrays.asList(messages.split("\n")).contains("Compute complete"), messages);
	}

	/** 16.7, 16.2: a created run takes the alternative's run options; the simulation is read back whole on open */
	@Test
	void createdSimulationIsSavedAndReadBackWithItsRuns(@org.junit.jupiter.api.io.TempDir java.nio.file.Path dir) throws Exception
	{
		RSimSimulationMode mode = newMode();
		RssAlt a1 = AltFixture.workspace(dir.toFile(), false);
		// Holdout and log level are saved into A1 before the simulation exists; the created run
		// must copy them.
		a1.setComputeHoldout(true);
		a1.setLogLevel(6);
		assertTrue(a1.saveData());
		// B1 is a reloaded copy of A1, renamed and with its identifier cleared before it is saved
		// as a second alternative.
		RssAlt b1 = AltFixture.reload("A1");
		b1.setName("B1");
		b1.setIdentifier(null);
		assertTrue(RSimSimulationMode.getRssWorkspace().saveManager("rss", b1));
		RssSimulation sim = mode.createSimulation("S1", "d", new HecTime("01Jan2020 0000"), new HecTime("02Jan2020 0000"),
			new HecTime("01Jan2020 0000"), java.util.Arrays.asList(AltFixture.reload("A1"), b1));
		RssRun run = sim.getRuns().get(0).getRssRun();
		assertTrue(run.getComputeHoldout());
		assertEquals(6, run.getLogLevel());

		// Resetting the workspace reloads simulations from disk; flushing lets that finish on the
		// event thread.
		mode.resetWorkspace();
		SwingProbe.flush();
		assertEquals(1, mode.getSimulations().size());
		RssSimulation back = mode.getSimulations().get(0);
		assertEquals("S1", back.getName());
		// The runs come back in the order of the alternatives given at creation.
		assertEquals(java.util.Arrays.asList("S1-A1", "S1-B1"), back.getRuns().stream().map(RssSimulationRun::getName).collect(java.util.stream.Collectors.toList()));
	}

	/** 16.1, 16.8: the compute takes the alternative as saved after the run was made (30 minutes, multiplier 2) */
	@Test
	void computeUsesTheAlternativeAsLastSaved(@org.junit.jupiter.api.io.TempDir java.nio.file.Path dir) throws Exception
	{
		RSimSimulationMode mode = newMode();
		// The alternative is edited and saved only after the simulation and its run exist.
		RssSimulation sim = simulate(mode, "S1", AltFixture.workspace(dir.toFile(), false));
		RssAlt edited = AltFixture.reload("A1");
		edited.setTimeStep(30, 1);
		edited.setUsingInflowFactors(true);
		double[] f = edited.getInflowFactors();
		f[0] = 2;
		edited.setInflowFactors(f);
		// The compute must see the 30-minute step and the inflow factor of 2, which are on disk
		// but not in the run as created.
		assertTrue(edited.saveData());
		Thread[] compute = new Thread[1];
		SwingUtilities.invokeAndWait(() -> compute[0] = mode.computeRun(sim.getRuns().get(0)));
		compute[0].join(30000);
		hec.rss.model.RssTSRecordImpl in = new hec.rss.model.RssTSRecordImpl();
		in.setDSSFilename(dir.resolve("rss").resolve("S1-A1.dss").toString());
		// The 30MIN inflow pathname exists only if the new time step was used.
		in.setDSSPathname("//RES1/FLOW-IN//30MIN/A1/");
		assertTrue(in.loadTSData(new HecTime("01Jan2020 0000"), new HecTime("02Jan2020 0000")));
		// Every value of 3000 shows that the doubled inflow was applied across the whole day.
		for (double v : in.getTimeSeriesContainer().values)
			assertEquals(3000, v, 1e-6);
	}
}
