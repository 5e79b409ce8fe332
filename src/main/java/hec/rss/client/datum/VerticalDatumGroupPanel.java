/*
 * Collects one native datum and one local datum name in two labelled rows, with labels on the left
 * and inputs on the right, so they can be applied to a group of rows at once.
 */
package hec.rss.client.datum;

import hec.rss.model.VerticalDatumType;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import rma.swing.RmaInsets;

/** The native datum and local datum name given to a group of rows at once. */
public class VerticalDatumGroupPanel extends JPanel
{
	/**
	 * The combo lists every VerticalDatumType value.
	 */
	final JComboBox<VerticalDatumType> _typeCombo = new JComboBox<>(VerticalDatumType.values());
	final JTextField _localNameField = new JTextField(15);

	public VerticalDatumGroupPanel()
	{
		super(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = RmaInsets.insets(5, 5, 0, 5);
		add(new JLabel("Native Datum:"), gbc);
		gbc.gridx = 1;
		add(_typeCombo, gbc);
		gbc.gridx = 0;
		gbc.gridy = 1;
		add(new JLabel("Local Datum Name:"), gbc);
		gbc.gridx = 1;
		add(_localNameField, gbc);
	}

	/**
	 * The combo is built from the enum values only, which makes the cast hold.
	 */
	public VerticalDatumType getType()
	{
		return (VerticalDatumType) _typeCombo.getSelectedItem();
	}

	/**
	 * The name is trimmed, so surrounding spaces never reach the rows.
	 */
	public String getLocalDatumName()
	{
		return _localNameField.getText().trim();
	}
}
