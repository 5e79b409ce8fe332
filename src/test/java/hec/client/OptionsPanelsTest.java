/*
 * Exercises the main window's Options dialog and its DSS, font and directory panels. All Swing
 * work runs on the event thread through invokeAndWait. Action listeners are invoked directly with
 * a null event, so no user clicks are needed. The tabs helper finds the dialog's tab pane wherever
 * it is nested.
 */
package hec.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** A5, A6: the Options dialog of the main window: DSS versions, font, directories. */
public class OptionsPanelsTest
{
	@AfterEach
	public void tearDown() throws Exception
	{
		ClientTestSupport.disposeAll();
	}

	/**
	 * Depth-first search in component order that returns the first JTabbedPane found, or null when
	 * the tree holds none.
	 */
	private static JTabbedPane tabs(Container c)
	{
		for (Component child : c.getComponents())
		{
			if (child instanceof JTabbedPane)
				return (JTabbedPane) child;
			if (child instanceof Container)
			{
				JTabbedPane t = tabs((Container) child);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	@Test
	public void dssTabShowsLibraryVersions() throws Exception
	{
		ClientApp app = ClientTestSupport.newApp("rss");
		SwingUtilities.invokeAndWait(() -> {
			HecClientFrame frame = new HecClientFrame(app, "test");
			JDialog dialog = frame.showOptions();
			JTabbedPane tabs = tabs(dialog.getContentPane());
			assertEquals("DSS", tabs.getTitleAt(0));
			DSSPropertiesPanel dss = (DSSPropertiesPanel) tabs.getComponentAt(0);
			int filled = 0;
			for (Component c : dss.getComponents())
			{
				// Counts labels that are tied to no component and have non-empty text; labels with
				// a labelFor target are skipped.
				if (c instanceof JLabel && ((JLabel) c).getLabelFor() == null && !((JLabel) c).getText().isEmpty())
					filled++;
			}
			assertEquals(3, filled);
			// The form is cleared before the dialog is disposed.
			dss.clearForm();
			dialog.dispose();
		});
	}

	@Test
	public void fontIsAppliedResetAndStored() throws Exception
	{
		ClientApp app = ClientTestSupport.newApp("rss");
		// UIManager is global to the JVM, so the old label font is saved and put back at the end.
		Font old = UIManager.getFont("Label.font");
		SwingUtilities.invokeAndWait(() -> {
			OptionsFontPanel panel = new OptionsFontPanel();
			panel.fontChooser.setSelectedFont(new Font("Serif", Font.BOLD, 17));
			new FontPanelActionListener(panel).actionPerformed(null);
			assertEquals(17, UIManager.getFont("Label.font").getSize());
			assertTrue(UIManager.getFont("Label.font").isBold());
			// The font is stored as name,style,size: Serif, Font.BOLD (1) and 17.
			assertEquals("Serif,1,17", app.getProperties().getProp("client.font", null));
			new ResetFontActionListener(panel).actionPerformed(null);
			// Reset brings the label font back to size 12 and the chooser back to a plain style.
			assertEquals(12, UIManager.getFont("Label.font").getSize());
			assertEquals(Font.PLAIN, panel.getSelectedFont().getStyle());
			if (old != null)
				UIManager.put("Label.font", old);
		});
	}

	@Test
	public void addsOnlyNewExistingDirectories() throws Exception
	{
		ClientApp app = ClientTestSupport.newApp("rss");
		File dir = Files.createTempDirectory("dssdir").toFile();
		SwingUtilities.invokeAndWait(() -> {
			OptionsDirectoryPanel panel = new OptionsDirectoryPanel(app);
			// AddLocationDialog is an inner class, so it is created through the panel instance,
			// here with a null owner.
			OptionsDirectoryPanel.AddLocationDialog dialog = panel.new AddLocationDialog(null);
			dialog.setPath(dir.getPath());
			new AddLocationActionListener(dialog, panel).actionPerformed(null);
			// Adding one existing folder gives one location and makes its absolute path the app's
			// default DSS list directory.
			assertEquals(1, panel.getLocationCount());
			assertEquals(dir.getAbsolutePath(), app.getDssListDefaultDir());

			OptionsDirectoryPanel.AddLocationDialog again = panel.new AddLocationDialog(null);
			again.setPath(dir.getPath());
			// Re-adding the same folder and then adding a non-existent one both leave the count at
			// 1, and the dialog shows a message.
			again.addLocation();
			again.setPath(new File(dir, "absent").getPath());
			again.addLocation();
			assertEquals(1, panel.getLocationCount());
			assertFalse(again._message.getText().trim().isEmpty());
			// A new panel built from the same app also lists one location, so the addition is kept
			// in the app.
			assertEquals(1, new OptionsDirectoryPanel(app).getLocationCount());
			again.dispose();
		});
	}
}
