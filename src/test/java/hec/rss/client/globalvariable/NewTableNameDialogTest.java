/*
 * Opens the new-table-name dialog with one existing name and a callback that stores the name it
 * receives. OK starts disabled, a key release after typing a padded name enables it, and clicking
 * OK must hand the trimmed name to the callback.
 */
package hec.rss.client.globalvariable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.client.ClientTestSupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** G9: a new table needs a non-blank name; OK hands the trimmed name on. */
class NewTableNameDialogTest
{
	@AfterEach
	void tearDown() throws Exception
	{
		ClientTestSupport.disposeAll();
	}

	/**
	 * Depth-first search for the first component of the type; when text is given the match must
	 * also be a JButton with that label, while null text accepts any component of the type.
	 */
	private static <T extends Component> T find(Container c, Class<T> type, String text)
	{
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child) && (text == null || text.equals(((JButton) child).getText())))
				return type.cast(child);
			if (child instanceof Container)
			{
				T t = find((Container) child, type, text);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	@Test
	void okNeedsANameAndPassesItTrimmed() throws Exception
	{
		// A one-element array lets the callback, run on the event thread, hand the name to the
		// assertion after invokeAndWait returns.
		String[] got = new String[1];
		List<String> existing = Collections.singletonList("Pool");
		SwingUtilities.invokeAndWait(() -> {
			NewTableNameDialog dlg = new NewTableNameDialog(null, false, existing, name -> got[0] = name);
			JButton ok = find(dlg.getContentPane(), JButton.class, "OK");
			JTextField field = find(dlg.getContentPane(), JTextField.class, null);
			assertFalse(ok.isEnabled());
			field.setText("  Spill ");
			// setText fires no key events, so keyReleased is called with a built event to run the
			// check that enables OK.
			new NewTableNameKeyAdapter(dlg).keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_L, 'l'));
			assertTrue(ok.isEnabled());
			ok.doClick();
			dlg.dispose();
		});
		// "  Spill " was typed, so the callback must receive it without the spaces.
		assertEquals("Spill", got[0]);
	}
}
