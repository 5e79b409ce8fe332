/*
 * Tracks edits to the text area: a document listener sets the modified flag on every insert,
 * removal or attribute change, and the flag stays set until setModified(false) is called.
 */
package rma.swing;

import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import rma.lang.Modifiable;

/**
 * A JTextArea that sets its modified flag when its text changes.
 */
public class RmaJTextArea extends JTextArea implements Modifiable
{
	private boolean _modified;

	public RmaJTextArea()
	{
		super();
		// The listener is on the document present at construction; setText fires these events too,
		// so text set by code also counts as a change.
		getDocument().addDocumentListener(new DocumentListener()
		{
			@Override
			public void insertUpdate(DocumentEvent e)
			{
				setModified(true);
			}

			@Override
			public void removeUpdate(DocumentEvent e)
			{
				setModified(true);
			}

			@Override
			public void changedUpdate(DocumentEvent e)
			{
				setModified(true);
			}
		});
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
}
