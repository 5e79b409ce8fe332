package rma.swing;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import rma.lang.Modifiable;

/**
 * A JTextField that sets its modified flag when its text changes (while modifiable). Every
 * document it is given (setDocument, also from JTextField's constructor) is watched.
 */
public class RmaJTextField extends JTextField implements Modifiable
{
	private boolean _modified;
	private boolean _modifiable = true;
	private DocumentListener _docListener;

	public RmaJTextField()
	{
		super();
	}

	public RmaJTextField(int columns)
	{
		super(columns);
	}

	public RmaJTextField(String text)
	{
		super(text);
	}

	public RmaJTextField(String text, int columns)
	{
		super(text, columns);
	}

	@Override
	public void setDocument(Document doc)
	{
		Document old = getDocument();
		if (old != null && _docListener != null)
		{
			old.removeDocumentListener(_docListener);
		}
		super.setDocument(doc);
		watchDocument();
	}

	private void watchDocument()
	{
		Document doc = getDocument();
		if (doc == null)
		{
			return;
		}
		doc.addDocumentListener(_docListener = new DocumentListener()
		{
			@Override
			public void insertUpdate(DocumentEvent e)
			{
				changed();
			}

			@Override
			public void removeUpdate(DocumentEvent e)
			{
				changed();
			}

			@Override
			public void changedUpdate(DocumentEvent e)
			{
				changed();
			}
		});
	}

	private void changed()
	{
		if (_modifiable)
		{
			setModified(true);
		}
	}

	/** Sets the text without marking the field modified. */
	public void setTextUnmodified(String text)
	{
		boolean m = _modifiable;
		_modifiable = false;
		setText(text);
		_modifiable = m;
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

	public boolean isModifiable()
	{
		return _modifiable;
	}

	/** When false, text changes do not set the modified flag. */
	public void setModifiable(boolean modifiable)
	{
		_modifiable = modifiable;
	}
}
