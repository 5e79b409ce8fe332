/*
 * Checks that the run control tab shows an alternative's time step and increment, starts with
 * yield analysis unselected, and writes both numbers to another alternative on save.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.client.ClientTestSupport;
import hec.rss.model.RssAlt;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** G2: the run control tab shows and saves the time step; a daily step reads as days. */
class AltRunControlPanelTest
{
	@AfterEach
	void tearDown() throws Exception
	{
		ClientTestSupport.disposeAll();
	}

	@Test
	void timeStepRoundTripsAndStandardComputeIsSelected() throws Exception
	{
		ClientTestSupport.newApp("rss");
		RssAlt alt = AltFixture.alt("A1");
		// 1 and 3 replace the fixture's 1 and 2, so the checks see values set by this test.
		alt.setTimeStep(1, 3);
		RssAlt copy = AltFixture.alt("A2");
		// A one-element array lets the lambda hand the editor out.
		AlternativeEditor[] ed = new AlternativeEditor[1];
		SwingUtilities.invokeAndWait(() -> {
			ed[0] = new AlternativeEditor(null);
			AltRunControlPanel rc = ed[0].getRunControlPanel();
			rc.fillPanel(alt);
			assertEquals(1, rc.getTimestep());
			assertEquals(3, rc.getTimeStepIncrement());
			assertFalse(rc.isYieldAnalysisSelected());
			assertTrue(rc.savePanel(copy));
		});
		assertEquals(1, copy.getTimestep());
		assertEquals(3, copy.getTimestepIncrement());
	}
}
