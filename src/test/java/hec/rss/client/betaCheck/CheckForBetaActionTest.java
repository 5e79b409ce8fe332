/*
 * Opens the acknowledgement dialog twice on the event thread, first leaving its check box clear
 * and then ticking it, and checks shouldShowDialog after each one is hidden. Preferences are
 * pointed at a temporary folder before the application object is created, and the finally block
 * removes the version node and clears the frame.
 */
package hec.rss.client.betaCheck;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.client.ClientApp;
import hec.rss.client.RSS;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** A13: the interim-release terms show until "don't show again" is kept for this version. */
public class CheckForBetaActionTest
{
	/**
	 * Depth-first search that returns the first JCheckBox found, or null when the tree holds none.
	 */
	private static JCheckBox checkBox(Container c)
	{
		for (Component child : c.getComponents())
		{
			if (child instanceof JCheckBox)
				return (JCheckBox) child;
			if (child instanceof Container)
			{
				JCheckBox b = checkBox((Container) child);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	@Test
	public void dontShowAgainIsKeptPerVersion() throws Exception
	{
		// Set before new RSS() creates the application object whose preferences the finally block
		// cleans up.
		System.setProperty("hec.prefs.dir", Files.createTempDirectory("props").toString());
		new RSS();
		File terms = Files.createTempFile("terms", ".html").toFile();
		Files.write(terms.toPath(), "<html><body>Interim release</body></html>".getBytes());
		try
		{
			SwingUtilities.invokeAndWait(() -> {
				AcknowledgeFileDialog first = new AcknowledgeFileDialog(null, "Terms", terms.getPath());
				checkBox(first.getContentPane()).setSelected(false);
				first.setVisible(false);
				// Hiding the dialog with the box clear leaves it due to show again.
				assertTrue(AcknowledgeFileDialog.shouldShowDialog());
				first.dispose();

				AcknowledgeFileDialog dialog = new AcknowledgeFileDialog(null, "Terms", terms.getPath());
				checkBox(dialog.getContentPane()).setSelected(true);
				dialog.setVisible(false);
				// Ticking the box and hiding the dialog keeps the flag, so the check now returns
				// false.
				assertFalse(AcknowledgeFileDialog.shouldShowDialog());
				dialog.dispose();
				// with the flag kept, the start check shows nothing
				new CheckForBetaAction().checkForBeta();
			});
		}
		finally
		{
			// Removes the preference node named "3.5" so the kept flag does not carry over into
			// other runs.
			RSS.rssApp().getAppPreferences().node("3.5").removeNode();
			ClientApp.setFrame(null);
		}
	}
}
