package rma.swing;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.text.BadLocationException;

/**
 * A JEditorPane with find: Ctrl+F asks for text, F3 finds it again (case is ignored, the search
 * wraps at the end).
 */
public class SearchableJEditorPane extends JEditorPane
{
	private String _findText;

	public SearchableJEditorPane()
	{
		super();
		getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK), "rmaFind");
		getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "rmaFindNext");
		getActionMap().put("rmaFind", new AbstractAction()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				String s = JOptionPane.showInputDialog(SearchableJEditorPane.this, "Find:", _findText);
				if (s != null && !s.isEmpty())
				{
					_findText = s;
					findNext(s);
				}
			}
		});
		getActionMap().put("rmaFindNext", new AbstractAction()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if (_findText != null)
				{
					findNext(_findText);
				}
			}
		});
	}

	/**
	 * Selects the next occurrence of text after the caret.
	 * @return false when the text is not in the document
	 */
	public boolean findNext(String text)
	{
		String doc;
		try
		{
			doc = getDocument().getText(0, getDocument().getLength()).toLowerCase();
		}
		catch (BadLocationException e)
		{
			return false;
		}
		String t = text.toLowerCase();
		int i = doc.indexOf(t, getSelectionEnd());
		if (i < 0)
		{
			i = doc.indexOf(t);
		}
		if (i < 0)
		{
			return false;
		}
		setCaretPosition(i);
		moveCaretPosition(i + t.length());
		return true;
	}
}
