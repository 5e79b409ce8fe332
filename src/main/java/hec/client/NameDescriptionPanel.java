/*
 * Lays out a labelled name field above a labelled description field in a two-column grid whose
 * field column stretches with the panel. getName and setName are overridden to read and write the
 * name field, and the remaining methods adjust that field's label, editability, document and focus
 * listeners.
 */
package hec.client;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * A name field and a description field. getName / setName are the name typed, not the
 * component's name.
 */
public class NameDescriptionPanel extends JPanel
{
	private final JLabel _nameLabel = new JLabel("Name:");
	private final JTextField _nameField;
	private final JTextField _descriptionField = new JTextField(30);

	public NameDescriptionPanel()
	{
		// The name field defaults to 16 columns wide.
		this(16L);
	}

	/** @param nameColumns the width of the name field, in characters */
	public NameDescriptionPanel(long nameColumns)
	{
		super(new GridBagLayout());
		_nameField = new JTextField((int) nameColumns);
		_nameLabel.setLabelFor(_nameField);
		JLabel descLabel = new JLabel("Description:");
		descLabel.setLabelFor(_descriptionField);
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(2, 2, 2, 2);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 0;
		add(_nameLabel, c);
		c.gridx = 1;
		// Only the field column stretches: the fields get weightx 1 and horizontal fill, the
		// labels 0 and no fill, so extra width goes to the fields.
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		add(_nameField, c);
		c.gridx = 0;
		c.gridy = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		add(descLabel, c);
		c.gridx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		add(_descriptionField, c);
	}

	@Override
	public String getName()
	{
		// The null check covers calls made while the superclass is still being constructed, before
		// _nameField is assigned; those use the component name instead.
		return _nameField == null ? super.getName() : _nameField.getText();
	}

	@Override
	public void setName(String name)
	{
		if (_nameField == null)
			super.setName(name);
		else
			_nameField.setText(name);
	}

	public String getDescription()
	{
		return _descriptionField.getText();
	}

	public void setDescription(String description)
	{
		_descriptionField.setText(description);
	}

	public void setNameEditable(boolean editable)
	{
		_nameField.setEditable(editable);
	}

	/** Replaces the name field's document, e.g. one that limits the characters allowed. */
	public void setNameDocument(Document document)
	{
		// The text is saved and set again because the new document replaces the field's content;
		// the restored text goes through the new document.
		String text = _nameField.getText();
		_nameField.setDocument(document);
		_nameField.setText(text);
	}

	public void setNameLabel(String label)
	{
		_nameLabel.setText(label);
	}

	public void addNameFocusListener(FocusListener listener)
	{
		_nameField.addFocusListener(listener);
	}
}
