/*
 * Checks that HelpSetter.setHelp wires context help into a frame. It tries a frame whose menu bar
 * already holds a help menu, then a frame with no menu bar and both flags false.
 */
package hec.help;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** A12: context help is bound to F1 and to the Help menu. */
public class HelpSetterTest
{
	@Test
	public void bindsF1AndHelpMenu() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			JFrame frame = new JFrame("help");
			JMenuBar bar = new JMenuBar();
			bar.add(new JMenu("File"));
			bar.add(new JMenu("help"));
			frame.setJMenuBar(bar);
			HelpSetter.setHelp(frame, "file:/tmp/index.html", "help/index.html", true, true);
			// There are still two menus: the existing lowercase help menu is reused rather than a
			// new one added, and its first item is a Help entry driven by
			// ContextSpecificHelpActionListener.
			assertEquals(2, bar.getMenuCount());
			JMenu help = bar.getMenu(1);
			assertEquals("Help", help.getItem(0).getText());
			assertTrue(help.getItem(0).getActionListeners()[0] instanceof ContextSpecificHelpActionListener);
			// F1 is looked up in the root pane's ancestor-of-focused-component map, so it fires
			// wherever focus sits in the frame, and it maps to the f1help action.
			Object key = frame.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
				.get(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
			assertEquals("f1help", key);
			assertNotNull(frame.getRootPane().getActionMap().get("f1help"));

			JFrame plain = new JFrame("no menu");
			HelpSetter.setHelp(plain, "file:/tmp/index.html", "help/index.html", false, false);
			// No menu bar is created, yet the f1help action is still installed.
			assertEquals(null, plain.getJMenuBar());
			assertNotNull(plain.getRootPane().getActionMap().get("f1help"));
			frame.dispose();
			plain.dispose();
		});
	}
}
