/*
 * Fills the run option panel from one alternative with three options set, then saves the panel
 * into a second alternative and checks that the second alternative took all three options. Both
 * calls run on the event thread, and the checks on the panel itself wait for a second event-thread
 * task, as the fill finishes there.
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

/** G3: the run options of one alternative are shown and saved into another. */
class RssRunOptionPanelTest
{
	@AfterEach
	void tearDown() throws Exception
	{
		ClientTestSupport.disposeAll();
	}

	@Test
	void optionsRoundTrip() throws Exception
	{
		ClientTestSupport.newApp("rss");
		RssAlt alt = AltFixture.alt("A1");
		alt.setComputeUnReg(true);
		alt.setComputeHoldout(true);
		alt.setLogLevel(5);
		RssAlt copy = AltFixture.alt("A2");
		// A one-slot array carries the panel out of the event-thread lambda.
		RssRunOptionPanel[] panel = new RssRunOptionPanel[1];
		SwingUtilities.invokeAndWait(() -> {
			panel[0] = new RssRunOptionPanel(new AlternativeEditor(null));
			panel[0].fillPanel(alt);
		});
		// the fill runs after the call, on the event thread
		SwingUtilities.invokeAndWait(() -> {
			// A panel that was only filled counts as unmodified.
			assertFalse(panel[0].isModified());
			assertTrue(panel[0].savePanel(copy));
		});
		// The copy started without these options, so these values came through the panel.
		assertTrue(copy.getComputeUnReg());
		assertTrue(copy.getComputeHoldout());
		assertEquals(5, copy.getLogLevel());
	}
}
