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

	private static AlternativeEditor edit(RssAlt alt) throws Exception
	{
		AlternativeEditor[] ed = new AlternativeEditor[1];
		SwingUtilities.invokeAndWait(() -> {
			ed[0] = new AlternativeEditor(null);
			ed[0].setAlternative(alt, false);
		});
		return ed[0];
	}

	private static AltTimeSeriesContainerPanel timeSeriesTab(AlternativeEditor ed)
	{
		for (AlternativePanel p : ed.getPanels())
			if (p instanceof AltTimeSeriesContainerPanel)
				return (AltTimeSeriesContainerPanel) p;
		return null;
	}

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
			table(timeSeriesTab(ed)).setValueAt("EDITED", 0, 8);
			saved[0] = ed.saveAlternative();
		});
		assertTrue(saved[0]);
		RssAlt back = AltFixture.reload("A1");
		TSRecord r = back.getInputTSDataSet().getTSRecord(back.getSystem().findReservoir("Res1").getKeyString(), RssModelVariableConstants.FLOW_LOCAL);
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
		SwingProbe.later(tab::editInflowMultipliersAction);
		InflowMultiplierEditor dlg = SwingProbe.waitFor(InflowMultiplierEditor.class);
		SwingProbe.onEdt(() -> {
			for (AbstractButton b : SwingProbe.findAll(dlg.getContentPane(), AbstractButton.class))
				if ("Use Inflow Multipliers".equals(b.getText()))
					b.doClick();
			for (AbstractButton b : SwingProbe.findAll(dlg.getContentPane(), AbstractButton.class))
				if ("OK".equals(b.getText()))
					b.doClick();
		});
		SwingProbe.flush();
		assertTrue(alt.isUsingInflowFactors());
		assertEquals("EDITED", table(tab).getValueAt(0, 8));
		assertTrue(ed.isModified());
	}

	@Test
	void choosingYieldAnalysisEnablesTheYieldFields() throws Exception
	{
		ClientTestSupport.newApp("rss");
		AlternativeEditor ed = edit(AltFixture.alt("A1"));
		SwingProbe.onEdt(() -> {
			for (AbstractButton b : SwingProbe.findAll(ed.getRunControlPanel(), AbstractButton.class))
				if ("Yield Analysis".equals(b.getText()))
					b.doClick();
		});
		RmaJIntegerField iterations = SwingProbe.findAll(ed.getYieldAnalysisPanel(), RmaJIntegerField.class).get(0);
		assertTrue(iterations.isEnabled());
	}
}
