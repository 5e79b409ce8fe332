/*
 * An editable text panel that tracks unsaved edits, offers find and replace dialogs and prints its
 * text page by page. A document listener marks the panel modified on inserts and removals, except
 * while setText loads text under the _loading guard. The two search dialogs are created on first
 * use, owned by the enclosing window, and each passes search events to a SearchHandler that runs
 * the search engine on the panel's text area. Printing goes through PagePrinter, which hands each
 * page to printPage.
 */
package rma.swing;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;

import org.fife.rsta.ui.search.FindDialog;
import org.fife.rsta.ui.search.ReplaceDialog;
import org.fife.rsta.ui.search.SearchEvent;
import org.fife.rsta.ui.search.SearchListener;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rtextarea.RTextScrollPane;
import org.fife.ui.rtextarea.SearchEngine;
import org.fife.ui.rtextarea.SearchResult;

import rma.lang.Modifiable;

/**
 * A text editor panel: a syntax text area with find and replace dialogs and printing. An edit
 * sets the modified flag.
 */
public abstract class AbstractTextEditorPanel extends JPanel implements Modifiable
{
	protected final RSyntaxTextArea _txtArea;
	private boolean _modified;
	/**
	 * True only inside setText, so the document events fired by loading text do not count as
	 * edits.
	 */
	private boolean _loading;
	private FindDialog _findDialog;
	private ReplaceDialog _replaceDialog;

	protected AbstractTextEditorPanel()
	{
		super(new BorderLayout());
		_txtArea = new RSyntaxTextArea(20, 60);
		add(new RTextScrollPane(_txtArea), BorderLayout.CENTER);
		_txtArea.getDocument().addDocumentListener(new DocumentListener()
		{
			@Override
			public void insertUpdate(DocumentEvent e)
			{
				edited();
			}

			@Override
			public void removeUpdate(DocumentEvent e)
			{
				edited();
			}

			// Attribute changes are not counted as edits; only inserts and removals set the
			// modified flag.
			@Override
			public void changedUpdate(DocumentEvent e)
			{
			}
		});
	}

	private void edited()
	{
		if (!_loading)
		{
			setModified(true);
		}
	}

	@Override
	public boolean isModified()
	{
		return _modified;
	}

	@Override
	public void setModified(boolean modified)
	{
		_modified = modified;
	}

	public String getText()
	{
		return _txtArea.getText();
	}

	/** Shows text, unmodified. */
	public void setText(String text)
	{
		_loading = true;
		try
		{
			_txtArea.setText(text);
			_txtArea.setCaretPosition(0);
		}
		finally
		{
			// Reset in finally so a failing load cannot leave edits ignored; the flag is then
			// cleared after the guard, so loading discards any earlier modification.
			_loading = false;
		}
		setModified(false);
	}

	public void setEditable(boolean editable)
	{
		_txtArea.setEditable(editable);
	}

	/** Opens the find dialog. */
	public void showFindDialog()
	{
		// Only one of the two search dialogs is shown at a time, so the other is hidden first.
		if (_replaceDialog != null)
		{
			_replaceDialog.setVisible(false);
		}
		if (_findDialog == null)
		{
			Window w = SwingUtilities.getWindowAncestor(this);
			SearchHandler l = new SearchHandler(this);
			// The owner is the enclosing Dialog, else the enclosing Frame, else null for an
			// ownerless dialog; the dialog is kept and reused on later calls.
			_findDialog = w instanceof Dialog ? new FindDialog((Dialog) w, l) : new FindDialog((Frame) (w instanceof Frame ? w : null), l);
		}
		_findDialog.setVisible(true);
	}

	/** Opens the replace dialog. */
	public void showReplaceDialog()
	{
		if (_findDialog != null)
		{
			_findDialog.setVisible(false);
		}
		if (_replaceDialog == null)
		{
			Window w = SwingUtilities.getWindowAncestor(this);
			SearchHandler l = new SearchHandler(this);
			_replaceDialog = w instanceof Dialog ? new ReplaceDialog((Dialog) w, l)
				: new ReplaceDialog((Frame) (w instanceof Frame ? w : null), l);
		}
		_replaceDialog.setVisible(true);
	}

	/** Asks for a printer and prints the text. */
	public void print()
	{
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(new PagePrinter(this));
		// Nothing is printed when the user cancels the printer dialog.
		if (job.printDialog())
		{
			try
			{
				job.print();
			}
			catch (PrinterException e)
			{
				rma.util.RMAIO.postError(this, "Cannot print: " + e.getMessage());
			}
		}
	}

	/**
	 * Draws page pageIndex of the panel's text: as many lines as fit the page's printable height,
	 * in the text area's font (long lines are cut at the right margin).
	 * @return Printable.PAGE_EXISTS, or NO_SUCH_PAGE past the last page
	 */
	static int printPage(AbstractTextEditorPanel panel, Graphics g, PageFormat pf, int pageIndex)
	{
		Font font = panel._txtArea.getFont();
		g.setFont(font);
		FontMetrics fm = g.getFontMetrics(font);
		int lineHeight = Math.max(1, fm.getHeight());
		int linesPerPage = Math.max(1, (int) (pf.getImageableHeight() / lineHeight));
		Element root = panel._txtArea.getDocument().getDefaultRootElement();
		int lineCount = root.getElementCount();
		int first = pageIndex * linesPerPage;
		// NO_SUCH_PAGE for a negative index or a page past the last line tells the printer job to
		// stop.
		if (pageIndex < 0 || first >= lineCount)
		{
			return Printable.NO_SUCH_PAGE;
		}
		int x = (int) pf.getImageableX();
		int y = (int) pf.getImageableY();
		g.setClip(x, y, (int) pf.getImageableWidth(), (int) pf.getImageableHeight());
		g.setColor(java.awt.Color.black);
		for (int i = first; i < Math.min(lineCount, first + linesPerPage); i++)
		{
			Element line = root.getElement(i);
			String text;
			try
			{
				// A line element's text ends with its newline, which is stripped before drawing.
				text = panel._txtArea.getDocument().getText(line.getStartOffset(), line.getEndOffset() - line.getStartOffset());
			}
			catch (BadLocationException e)
			{
				text = "";
			}
			// y is advanced before drawing because drawString places text on its baseline;
			// subtracting the descent keeps the line inside its band.
			y += lineHeight;
			// Tabs become four spaces, since drawString does not expand them.
			g.drawString(text.replace("\n", "").replace("\t", "    "), x, y - fm.getDescent());
		}
		return Printable.PAGE_EXISTS;
	}

	static class SearchHandler implements SearchListener {
		final AbstractTextEditorPanel panel;

		SearchHandler(AbstractTextEditorPanel panel) {
			this.panel = panel;
		}

		public void searchEvent(SearchEvent e) {
			if (e.getType() == SearchEvent.Type.REPLACE_ALL) {
				SearchResult result = org.fife.ui.rtextarea.SearchEngine.replaceAll(this.panel._txtArea, e.getSearchContext());
				// The flag is set only when a replacement was made; no match leaves it as it was.
				if (result.getCount() > 0) {
					this.panel.setModified(true);
				}
			} else if (e.getType() == SearchEvent.Type.REPLACE) {
				SearchResult result = org.fife.ui.rtextarea.SearchEngine.replace(this.panel._txtArea, e.getSearchContext());
				if (result.getCount() > 0) {
					this.panel.setModified(true);
				}
			} else if (e.getType() == SearchEvent.Type.FIND) {
				// A find only moves the selection, so the modified flag is not touched.
				SearchEngine.find(this.panel._txtArea, e.getSearchContext());
			}
		}

		public String getSelectedText() {
			return this.panel._txtArea.getSelectedText();
		}
	}

	/**
	 * Adapts the panel to the Printable interface so PrinterJob can call printPage for each page.
	 */
	static class PagePrinter implements Printable {
		final AbstractTextEditorPanel panel;

		PagePrinter(AbstractTextEditorPanel panel) {
			this.panel = panel;
		}

		@Override
		public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
			return AbstractTextEditorPanel.printPage(this.panel, graphics, pageFormat, pageIndex);
		}
	}
}
