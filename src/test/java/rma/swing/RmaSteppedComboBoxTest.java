/*
 * Checks the popup width of RmaSteppedComboBox. The popup is the widest item's text width plus 5
 * pixels, measured with the box's own font, unless the box is wider, when it takes the box's
 * width. The height follows the box. The popup built by the box's UI must report the same width.
 */
package rma.swing;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.FontMetrics;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class RmaSteppedComboBoxTest
{
	private static final String LONG = "A rather long item that is wider than the box";

	@Test
	void popupIsWidestItemPlusFiveButNeverNarrowerThanTheBox() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			RmaSteppedComboBox narrow = new RmaSteppedComboBox(new Object[] { "a", LONG, "bb" });
			// At 40 pixels the box is narrower than the long item, so the text width decides.
			narrow.setSize(40, 20);
			FontMetrics fm = narrow.getFontMetrics(narrow.getFont());
			int expected = fm.stringWidth(LONG) + 5;
			assertEquals(expected, narrow.getPopupSize().width);
			assertEquals(20, narrow.getPopupSize().height);

			// The popup made by the box's UI takes that width.
			Object popup = narrow.getUI().getAccessibleChild(narrow, 0);
			assertTrue(popup instanceof RmaSteppedComboBox$WindowsSteppedComboBoxUI.SteppedComboPopup);
			assertEquals(expected, ((RmaSteppedComboBox$WindowsSteppedComboBoxUI.SteppedComboPopup) popup).popupSize().width);

			RmaSteppedComboBox wide = new RmaSteppedComboBox(new Object[] { "a", "b" });
			wide.setSize(expected + 200, 20);
			// This box is wider than any item, so its own width wins.
			assertEquals(expected + 200, wide.getPopupSize().width);
		});
	}
}
