/*
 * Tests the alternative editor window: its selection table lists the given alternatives and the
 * first is edited. The Run Control, Time Series and Lookback tabs exist. A disabled tab shows its
 * tooltip and cannot be selected. Choosing the second table row switches the edited alternative.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.client.ClientTestSupport;
import hec.rss.model.RssAlt;

import java.util.Arrays;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** G1: the editor window lists the alternatives, edits the first and enables tabs. */
class AlternativeEditorTest
{
	@AfterEach
	void tearDown() throws Exception
	{
		ClientTestSupport.disposeAll();
	}

	@Test
	void listsAlternativesAndEnablesTabs() throws Exception
	{
		ClientTestSupport.newApp("rss");
		RssAlt a = AltFixture.alt("A1");
		RssAlt b = AltFixture.alt("B1");
		AlternativeEditor[] ed = new AlternativeEditor[1];
		SwingUtilities.invokeAndWait(() -> {
			ed[0] = new AlternativeEditor(null);
			// setAlternatives fills the selection table and puts the first alternative into the
			// editor.
			ed[0].setAlternatives(Arrays.asList(a, b));
		});
		// An empty invokeAndWait waits until events queued by setAlternatives have run.
		SwingUtilities.invokeAndWait(() -> {
		});
		assertEquals(2, AlternativeEditor.getSelectionTable(ed[0]).getRowCount());
		assertSame(a, ed[0].getAlternative());
		JTabbedPane tabs = ed[0].getTabbedPane();
		assertTrue(tabs.indexOfTab("Run Control") >= 0 && tabs.indexOfTab("Time Series") >= 0 && tabs.indexOfTab("Lookback") >= 0);

		SwingUtilities.invokeAndWait(() -> {
			ed[0].setTabEnabled(ed[0].getYieldAnalysisPanel(), false, "select yield");
			// Selecting the yield tab just after disabling it must leave the selection on another
			// tab.
			ed[0].setSelectedTab(ed[0].getYieldAnalysisPanel());
		});
		int yield = tabs.indexOfComponent(ed[0].getYieldAnalysisPanel());
		assertFalse(tabs.isEnabledAt(yield));
		assertEquals("select yield", tabs.getToolTipTextAt(yield));
		// The selection did not move to the disabled yield tab.
		assertNotEquals(yield, tabs.getSelectedIndex());

		// choosing the second row edits the second alternative
		SwingUtilities.invokeAndWait(() -> AlternativeEditor.getSelectionTable(ed[0]).updateSelection(1, 0, false, false));
		assertSame(b, ed[0].getAlternative());
	}
}
