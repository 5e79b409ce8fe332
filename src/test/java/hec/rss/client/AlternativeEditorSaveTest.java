/*
 * Tests editing an alternative of an opened workspace and saving it to its file. edit builds an
 * editor on the event thread and loads the alternative. timeSeriesTab and table reach the
 * time-series tab's table model. After ed.saveAlternative, AltFixture.reload reads the file back,
 * so the checks see what was written rather than the objects in memory. SwingProbe.later is used
 * where an action opens a dialog, so the dialog does not block the test thread.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.client.ClientTestSupport;
import hec.model.TSRecord;
import hec.rss.model.RssAlt;
import hec.rss.model.RssModelVariableConstants;

import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import rma.swing.RmaJIntegerField;

/** G1, G5, G6, G11: an alternative of an opened workspace is edited and saved to its file. */
class AlternativeEditorSaveTest
{
	@AfterEach
	void tearDown() throws Exception
	{
		ClientTestSupport.disposeAll();
	}

	/**
	 * A one-element array carries the editor out of the lambda; nothing is saved here.
	 */
	private static AlternativeEditor edit(RssAlt alt) throws Exception
	{
		AlternativeEditor[] ed = new AlternativeEditor[1];
		SwingUtilities.invokeAndWait(() -> {
			ed[0] = new AlternativeEditor(null);
			ed[0].setAlternative(alt, false);
		});
		return ed[0];
	}

	/**
	 * Returns the editor's first time-series container panel, or null if it has none.
	 */
	private static AltTimeSeriesContainerPanel timeSeriesTab(AlternativeEditor ed)
	{
		for (AlternativePanel p : ed.getPanels())
			if (p instanceof AltTimeSeriesContainerPanel)
				return (AltTimeSeriesContainerPanel) p;
		return null;
	}

	/**
	 * Tab 0 of the container holds the table whose model the tests edit.
	 */
	private static TableModel table(AltTimeSeriesContainerPanel tab)
	{
		AltTimeSeriesPanel panel = (AltTimeSeriesPanel) AltTimeSeriesContainerPanel.getTabbedPane(tab).getComponentAt(0);
		return AltTimeSeriesPanel.getTimeSeriesTable(panel).getModel();
	}

	@Test
	void globalVariablesTabGivesTheAlternativeItsDataSet(@TempDir Path dir) throws Exception
	{
		ClientTestSupport.newApp("rss");
		RssAlt alt = AltFixture.workspace(dir.toFile(), true);
		// The alternative loads from disk without a global-variable data set; opening it in the
		// editor gives it one with one record, for Target.
		assertNull(alt.getInputGVDataSet());
		edit(alt);
		assertNotNull(alt.getInputGVDataSet());
		assertTrue(alt.getInputGVDataSet().getGVRecords().size() == 1);
	}

	@Test
	void timeSeriesEditIsSavedWithTheAlternative(@TempDir Path dir) throws Exception
	{
		ClientTestSupport.newApp("rss");
		RssAlt alt = AltFixture.workspace(dir.toFile(), false);
		AlternativeEditor ed = edit(alt);
		boolean[] saved = new boolean[1];
		SwingUtilities.invokeAndWait(() -> {
			// Column 8 is pathname part F, so "EDITED" replaces OBS.
			table(timeSeriesTab(ed)).setValueAt("EDITED", 0, 8);
			saved[0] = ed.saveAlternative();
		});
		assertTrue(saved[0]);
		RssAlt back = AltFixture.reload("A1");
		TSRecord r = back.getInputTSDataSet().getTSRecord(back.getSystem().findReservoir("Res1").getKeyString(), RssModelVariableConstants.FLOW_LOCAL);
		// The file keeps the edited part F, and part D, which was 01JAN2020 in the fixture, is
		// empty in the saved pathname.
		assertEquals("//RES1/FLOW-LOCAL//1HOUR/EDITED/", r.getDSSPathname());
	}

	@Test
	void inflowMultipliersKeepTheTableEdits(@TempDir Path dir) throws Exception
	{
		ClientTestSupport.newApp("rss");
		RssAlt alt = AltFixture.workspace(dir.toFile(), false);
		AlternativeEditor ed = edit(alt);
		AltTimeSeriesContainerPanel tab = timeSeriesTab(ed);
		SwingProbe.onEdt(() -> table(tab).setValueAt("EDITED", 0, 8));
		// later queues the action without waiting, because it opens the inflow multiplier dialog
		// that waitFor then finds.
		SwingProbe.later(tab::editInflowMultipliersAction);
		InflowMultiplierEditor dlg = SwingProbe.waitFor(InflowMultiplierEditor.class);
		SwingProbe.onEdt(() -> {
			// Ticks the Use Inflow Multipliers box, then presses OK in a second pass over the
			// dialog's buttons.
			for (AbstractButton b : SwingProbe.findAll(dlg.getContentPane(), AbstractButton.class))
				if ("Use Inflow Multipliers".equals(b.getText()))
					b.doClick();
			for (AbstractButton b : SwingProbe.findAll(dlg.getContentPane(), AbstractButton.class))
				if ("OK".equals(b.getText()))
					b.doClick();
		});
		// flush lets the events queued by OK run before the checks.
		SwingProbe.flush();
		assertTrue(alt.isUsingInflowFactors());
		// The table edit made before the dialog opened is still shown after the dialog closes.
		assertEquals("EDITED", table(tab).getValueAt(0, 8));
		// Accepting the dialog marks the editor as modified.
		assertTrue(ed.isModified());
	}

	@Test
	void choosingYieldAnalysisEnablesTheYieldFields() throws Exception
	{
		ClientTestSupport.newApp("rss");
		AlternativeEditor ed = edit(AltFixture.alt("A1"));
		SwingProbe.onEdt(() -> {
			// Clicking Yield Analysis on the run control tab is what enables the yield tab's
			// fields.
			for (AbstractButton b : SwingProbe.findAll(ed.getRunControlPanel(), AbstractButton.class))
				if ("Yield Analysis".equals(b.getText()))
					b.doClick();
		});
		RmaJIntegerField iterations = SwingProbe.findAll(ed.getYieldAnalysisPanel(), RmaJIntegerField.class).get(0);
		assertTrue(iterations.isEnabled());
	}

	@Test
	void yieldTabValuesAreSavedAndReopen(@TempDir Path dir) throws Exception
	{
		ClientTestSupport.newApp("rss");
		AlternativeEditor ed = edit(AltFixture.workspace(dir.toFile(), false));
		AltYieldAnalysisPanel tab = ed.getYieldAnalysisPanel();
		YieldDemandRulePanel demand = SwingProbe.findAll(tab, YieldDemandRulePanel.class).get(0);
		YieldDemandWAcountPanel account = SwingProbe.findAll(tab, YieldDemandWAcountPanel.class).get(0);
		boolean[] saved = new boolean[1];
		SwingProbe.onEdt(() -> {
			for (AbstractButton b : SwingProbe.findAll(ed.getRunControlPanel(), AbstractButton.class))
				if ("Yield Analysis".equals(b.getText()))
					b.doClick();
			// The first integer field of the yield tab takes 40 iterations.
			SwingProbe.findAll(tab, RmaJIntegerField.class).get(0).setValue(40);
			for (JTextField f : SwingProbe.findAll(demand, JTextField.class))
			{
				// The account panel's volume field gets 5000 and every other field 1200. Each
				// value reaches the model through handleFocusLost, called on both panels.
				f.setText(f == account.getVolumeField() ? "5000" : "1200");
				demand.handleFocusLost(f);
				account.handleFocusLost(f);
			}
			// every reservoir deselected: no demand location left
			SwingProbe.findAll(demand, JList.class).get(0).setSelectedIndex(0);
			// With Res1 selected in the list, Deselect removes the only location.
			for (AbstractButton b : SwingProbe.findAll(demand, AbstractButton.class))
				if ("Deselect".equals(b.getText()))
					b.doClick();
			// The yield type combo is set to water-account yield before the save.
			SwingProbe.findAll(tab, JComboBox.class).get(0).setSelectedItem(AltYieldAnalysisPanel.WATER_ACCOUNT_YIELD);
			saved[0] = ed.saveAlternative();
		});
		SwingProbe.flush();
		assertTrue(saved[0]);
		// The reload shows that the flag, yield type, iterations, demand, volume and empty
		// locations all reached the file.
		RssAlt back = AltFixture.reload("A1");
		assertTrue(back.useYieldAnalysis());
		assertTrue(back.isWaterAccountYield());
		hec.rss.model.ReservoirYieldAnalysis y = (hec.rss.model.ReservoirYieldAnalysis) back.getYieldAnalysis();
		assertEquals(40, y.getMaxIterations());
		assertEquals(1200., y.getDemand());
		assertEquals(5000., y.getAccountVolume());
		assertTrue(y.getDemandLocations().isEmpty());
		// the reopened alternative shows the same choices
		AlternativeEditor again = edit(back);
		SwingProbe.onEdt(() -> {
			YieldDemandRulePanel d = SwingProbe.findAll(again.getYieldAnalysisPanel(), YieldDemandRulePanel.class).get(0);
			assertEquals(AltYieldAnalysisPanel.WATER_ACCOUNT_YIELD, SwingProbe.findAll(again.getYieldAnalysisPanel(), JComboBox.class).get(0).getSelectedItem());
			assertEquals(1200., d.getDemand());
			assertTrue(d.getLocations().isEmpty());
		});
	}
}
