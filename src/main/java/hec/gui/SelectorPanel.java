/*
 * Lays out a name label, a combo box of arbitrary objects and a description text field in a
 * GridBagLayout. Selection, item and enabled calls pass straight through to the combo box and the
 * field. The items live only in the combo box's model; setSelectionList swaps in a new model
 * instead of editing the old one.
 */
package hec.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Picks one object of a list by name (a combo box showing the objects' toString) and shows a
 * description field beside it (rows = 1) or under it.
 */
public class SelectorPanel extends JPanel
{
	private final JLabel _nameLabel = new JLabel("Name:");
	private final JComboBox<Object> _combo = new JComboBox<>();
	private final JTextField _descriptionField = new JTextField(20);

	public SelectorPanel(int rows)
	{
		super(new GridBagLayout());
		// Linking the label makes the mnemonic from setNameLabelMnemonic move focus to the combo
		// box.
		_nameLabel.setLabelFor(_combo);
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(2, 2, 2, 2);
		c.anchor = GridBagConstraints.WEST;
		add(_nameLabel, c);
		c.gridx = 1;
		add(_combo, c);
		// With rows > 1, the description label goes back to column 0 on row 1. Otherwise it
		// continues on the same row at column 2, and its field at column 3.
		if (rows > 1)
		{
			c.gridx = 0;
			c.gridy = 1;
		}
		else
		{
			c.gridx = 2;
		}
		add(new JLabel("Description:"), c);
		c.gridx++;
		// Fill and weight are set only after the label and combo box were added, so the
		// description field alone stretches to take extra width.
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		add(_descriptionField, c);
	}

	public void setNameLabel(String label)
	{
		_nameLabel.setText(label);
	}

	public void setNameLabelMnemonic(char mnemonic)
	{
		_nameLabel.setDisplayedMnemonic(mnemonic);
	}

	public JComboBox<Object> getComboBox()
	{
		return _combo;
	}

	public void addItemListener(ItemListener listener)
	{
		_combo.addItemListener(listener);
	}

	/** Replaces the items; none is selected afterwards. */
	public void setSelectionList(List<?> items)
	{
		// DefaultComboBoxModel selects the first element of a non-empty vector, so the selection
		// is cleared afterwards.
		DefaultComboBoxModel<Object> model = new DefaultComboBoxModel<>(new java.util.Vector<Object>(items));
		model.setSelectedItem(null);
		_combo.setModel(model);
	}

	public List<Object> getSelectorItems()
	{
		List<Object> items = new ArrayList<>();
		for (int i = 0; i < _combo.getItemCount(); i++)
		{
			items.add(_combo.getItemAt(i));
		}
		return items;
	}

	public void addSelectionItem(Object item, boolean select)
	{
		_combo.addItem(item);
		// In an empty combo box, addItem selects the new item even when select is false, since the
		// default model selects its first element.
		if (select) _combo.setSelectedItem(item);
	}

	public void removeSelectionItem(Object item)
	{
		_combo.removeItem(item);
	}

	public Object getSelectedItem()
	{
		return _combo.getSelectedItem();
	}

	public void setSelectedItem(Object item)
	{
		_combo.setSelectedItem(item);
	}

	public void setSelectedIndex(int index)
	{
		_combo.setSelectedIndex(index);
	}

	public String getDescription()
	{
		return _descriptionField.getText();
	}

	public void setDescription(String description)
	{
		_descriptionField.setText(description);
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		// Disabling a panel does not disable its children, so the description field is set here;
		// the combo box keeps its own state.
		_descriptionField.setEnabled(enabled);
	}
}
