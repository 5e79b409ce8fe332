/*
 * Checks that the yield tab is disabled and saves nothing while the alternative does not use yield
 * analysis. Once the alternative uses it and is loaded again, saving the tab creates a new yield
 * analysis with 25 iterations.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.client.ClientTestSupport;
import hec.rss.model.ReservoirYieldAnalysis;
import hec.rss.model.RssAlt;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** G11: the yield tab follows the run control choice and saves 25 iterations by default. */
class AltYieldAnalysisPanelTest
{
	@AfterEach
	void tearDown() throws Exception
	{
		ClientTestSupport.disposeAll();
	}

	@Test
	void yieldIsSavedOnlyWhenSelected() throws Exception
	{
		ClientTestSupport.newApp("rss");
		RssAlt alt = AltFixture.alt("A1");
		SwingUtilities.invokeAndWait(() -> {
			AlternativeEditor ed = new AlternativeEditor(null);
			ed.setAlternative(alt, false);
			AltYieldAnalysisPanel yield = ed.getYieldAnalysisPanel();
			int tab = ed.getTabbedPane().indexOfComponent(yield);
			// setAlternative disables the yield tab because the fixture alternative does not use
			// yield analysis.
			assertFalse(ed.getTabbedPane().isEnabledAt(tab));
			Object before = alt.getYieldAnalysis();
			yield.savePanel(alt);
			// Saving a disabled yield tab leaves the alternative's yield object as the same
			// instance.
			assertSame(before, alt.getYieldAnalysis());

			alt.setUseYieldAnalysis(true);
			// The alternative is set again so the editor rereads the flag and the run control
			// shows yield as selected.
			ed.setAlternative(alt, false);
			assertTrue(ed.getRunControlPanel().isYieldAnalysisSelected());
			yield.savePanel(alt);
			assertNotSame(before, alt.getYieldAnalysis());
			// The new yield object takes the tab's default of 25 iterations.
			assertEquals(25, ((ReservoirYieldAnalysis) alt.getYieldAnalysis()).getMaxIterations());
			ed.dispose();
		});
	}
}
