/*
 * Opens the junction editor for a network with a rated junction and clicks its "Plot..." button.
 * It then waits for the PlotDialog that appears, checks the dialog's title and that it holds one
 * plot object, and closes it with a window-closing event. The dialog must no longer be displayable
 * after that. A local workspace in a temporary directory is installed first.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.WindowEvent;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JDialog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import hec.client.ClientApp;
import hec.client.ClientTestSupport;
import hec.client.ClientWorkspace;
import hec.client.LocalRmiWorkspace;
import hec.model.PairedValues;
import hec.rss.model.JunctionElement;
import hec.rss.model.RssSystem;

/** Job H10: the junction rating card's "Plot..." pops its plot out into a PlotDialog; closing it frees the window. */
class JunctionPlotPopOutTest
{
	@AfterEach
	void close() throws Exception
	{
		ClientTestSupport.disposeAll();
	}

	@Test
	void ratingPlotPopsOutAndCloses(@TempDir Path dir) throws Exception
	{
		// Installs a client workspace backed by the temporary directory before any editor is
		// opened.
		ClientApp.setWorkspace(new ClientWorkspace(ClientTestSupport.newApp("rss"), new LocalRmiWorkspace(dir.toFile())));
		RssSystem sys = new RssSystem("Net");
		JunctionElement j = sys.addElement(new JunctionElement("Confluence"));
		PairedValues pv = new PairedValues();
		// A three-point rating curve: flows 0, 1000 and 5000 paired with 10, 12 and 15.
		pv.setData(new double[] {0, 1000, 5000}, new double[] {10, 12, 15});
		j.getFunction().setRatingCurve(pv);
		JDialog[] editor = new JDialog[1];
		SwingProbe.onEdt(() -> editor[0] = NetworkEditMenu.editJunction(null, sys));
		// Finds the first button labelled "Plot..." in the editor and clicks it. get() fails the
		// test if there is no such button.
		SwingProbe.onEdt(() -> SwingProbe.findAll(editor[0].getContentPane(), JButton.class).stream()
				.filter(b -> "Plot...".equals(b.getText())).findFirst().get().doClick());
		// Waits for the dialog to appear rather than assuming the click opened it at once.
		PlotDialog d = SwingProbe.waitFor(PlotDialog.class);
		assertEquals("Rating Curve: Confluence", d.getTitle());
		assertEquals(1, d.getPlotPanel().getPlotObjects().size());
		// Sends WINDOW_CLOSING as the window manager would. The next line expects the dialog's
		// close handling to dispose it.
		SwingProbe.onEdt(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
		assertFalse(d.isDisplayable(), "closing disposes the dialog");
	}
}
