/*
 * Types a release override into the overrides dialog for a run, then checks that Apply puts it
 * into the run and into the run's file. Before the dialog opens, the run is given an alternative
 * from AltFixture, an hourly time window and a file identifier. The table's rows come from that
 * window, and the written value is read back from that file.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.client.ClientTestSupport;
import hec.heclib.util.HecTime;
import hec.model.RunTimeWindow;
import hec.rss.model.ReservoirElement;
import hec.rss.model.RssAlt;
import hec.rss.model.RssRun;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** G13: a release override typed for a reservoir reaches the run's overrides on Apply. */
class OverridesTest
{
	@AfterEach
	void tearDown() throws Exception
	{
		ClientTestSupport.disposeAll();
	}

	@Test
	void releaseOverrideIsSavedForTheReservoir(@TempDir java.nio.file.Path dir) throws Exception
	{
		ClientTestSupport.newApp("rss");
		RssAlt alt = AltFixture.alt("A1");
		RssRun run = new RssRun("R1");
		run.setAlternative(alt);
		// These times cover 00:00 to 06:00 hourly, which gives the 7 rows checked below.
		RunTimeWindow rtw = new RunTimeWindow(new HecTime("01Jan2020 0100"), new HecTime("01Jan2020 0600"), new HecTime("01Jan2020 0000"));
		rtw.setTimeStep(1, 2);
		run.setTimeWindow(rtw);
		hec.io.Identifier file = new hec.io.Identifier(dir.resolve("R1.run").toString());
		run.setIdentifier(file);
		ReservoirElement res = alt.getSystem().findReservoir("Res1");
		SwingUtilities.invokeAndWait(() -> {
			RssSpecifyOverridesDialog dlg = new RssSpecifyOverridesDialog(null, true);
			dlg.setRun(run);
			// Tab 0 of the dialog is taken to be the reservoir's overrides panel.
			ReservoirOverridesPanel resPanel = (ReservoirOverridesPanel) dlg._tabbedPane.getComponentAt(0);
			OverridesPanel release = resPanel.getReleasePanel();
			JTable table = release._table;
			assertEquals(7, table.getRowCount(), "lookback to end time, hourly");
			// Row 1 is the window's step 1, the same step used for the lookup below.
			table.setValueAt("123.5", 1, 1);
			assertTrue(dlg.isModified());
			dlg.apply_Action();
			assertFalse(dlg.isModified());
			dlg.dispose();
		});
		// The override is looked up by the reservoir's key string and the integer time of step 1.
		int t = run.getRunTimeWindow().getTimeAtStep(1).value();
		assertEquals(123.5, run.getReleaseOverrides().getValue(res.getKeyString(), t), 1e-9);
		// and it is in the run's file
		RssRun back = new RssRun();
		assertTrue(back.readFile(file));
		assertEquals(123.5, back.getReleaseOverrides().getValue(res.getKeyString(), t), 1e-9);
	}
}
