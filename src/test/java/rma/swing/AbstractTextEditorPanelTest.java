/*
 * Tests two nested helpers of AbstractTextEditorPanel on the event thread, using an empty
 * anonymous subclass. SearchHandler turns search dialog events into finds and replacements on the
 * panel's text. PagePrinter splits the text area's lines into printed pages. Replace all marks the
 * panel modified only when a match was replaced, and a find only selects text.
 */
package rma.swing;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.SwingUtilities;

import org.fife.rsta.ui.search.SearchEvent;
import org.fife.ui.rtextarea.SearchContext;
import org.junit.jupiter.api.Test;

class AbstractTextEditorPanelTest
{
	@Test
	void replaceAllChangesTextAndMarksModifiedOnlyWhenSomethingWasReplaced() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			AbstractTextEditorPanel panel = new AbstractTextEditorPanel()
			{
			};
			// Loading text this way leaves the modified flag off, which the next assert relies on.
			panel.setText("alpha beta alpha");
			assertFalse(panel.isModified());
			AbstractTextEditorPanel.SearchHandler listener = new AbstractTextEditorPanel.SearchHandler(panel);

			SearchContext none = new SearchContext("omega");
			none.setReplaceWith("x");
			// The text has no omega, so nothing is replaced and the panel stays unmodified.
			listener.searchEvent(new SearchEvent(this, SearchEvent.Type.REPLACE_ALL, none));
			assertEquals("alpha beta alpha", panel.getText());
			assertFalse(panel.isModified());

			SearchContext find = new SearchContext("beta");
			// A find selects the match, as getSelectedText shows, without changing the text.
			listener.searchEvent(new SearchEvent(this, SearchEvent.Type.FIND, find));
			assertEquals("beta", listener.getSelectedText());
			assertFalse(panel.isModified());

			SearchContext ctx = new SearchContext("alpha");
			ctx.setReplaceWith("gamma");
			listener.searchEvent(new SearchEvent(this, SearchEvent.Type.REPLACE_ALL, ctx));
			assertEquals("gamma beta gamma", panel.getText());
			assertTrue(panel.isModified());
		});
	}

	@Test
	void printsAsManyPagesAsTheLinesNeed() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			AbstractTextEditorPanel panel = new AbstractTextEditorPanel()
			{
			};
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < 300; i++)
			{
				sb.append("line ").append(i).append('\n');
			}
			panel.setText(sb.toString());
			Printable p = new AbstractTextEditorPanel.PagePrinter(panel);
			PageFormat pf = new PageFormat();
			Graphics2D g = new BufferedImage(700, 900, BufferedImage.TYPE_INT_RGB).createGraphics();
			try
			{
				// Line height measured with the text area's font on this graphics context.
				int lineHeight = g.getFontMetrics(panel._txtArea.getFont()).getHeight();
				int perPage = (int) (pf.getImageableHeight() / lineHeight);
				// Text of 300 lines each ending in a newline gives 301 lines. Ceiling division
				// then gives the page count: at 50 lines per page, 7 pages, indexes 0 to 6.
				int pages = (301 + perPage - 1) / perPage;
				assertTrue(pages > 1);
				assertEquals(Printable.PAGE_EXISTS, p.print(g, pf, 0));
				assertEquals(Printable.PAGE_EXISTS, p.print(g, pf, pages - 1));
				// The index equal to the page count is one past the last page.
				assertEquals(Printable.NO_SUCH_PAGE, p.print(g, pf, pages));
			}
			catch (java.awt.print.PrinterException e)
			{
				fail(e);
			}
			finally
			{
				g.dispose();
			}
		});
	}
}
