/*
 * Edits a single VerticalDatumSettings through a combo and three text fields laid out as labelled
 * rows. fillPanel shows a settings object, and savePanel returns a clone carrying the shown
 * values. Any text edit or combo change is reported through the document listeners and
 * RMAUtil.setParentModified, so the enclosing window learns of it.
 */
package hec.rss.client.datum;

import hec.rss.model.VerticalDatumSettings;
import hec.rss.model.VerticalDatumType;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import rma.swing.RmaInsets;
import rma.util.RMAUtil;

/**
 * Edits one location's vertical datum: the native datum, the local datum's name and the offsets
 * from it to NAVD88 and NGVD29. Edits mark the owning window modified.
 */
public class VerticalDatumPanel extends JPanel
{
	final JComboBox<VerticalDatumType> _nativeCombo = new JComboBox<>(VerticalDatumType.values());
	final JTextField _localNameField = new JTextField(15);
	final JTextField _navd88Field = new JTextField(8);
	final JTextField _ngvd29Field = new JTextField(8);
	/**
	 * The settings last filled, or a new default object for null; savePanel clones it.
	 */
	private VerticalDatumSettings _settings;

	public VerticalDatumPanel()
	{
		super(new GridBagLayout());
		addRow(0, "Native Datum:", _nativeCombo);
		addRow(1, "Local Datum Name:", _localNameField);
		addRow(2, "Offset to NAVD88:", _navd88Field);
		addRow(3, "Offset to NGVD29:", _ngvd29Field);
		_localNameField.getDocument().addDocumentListener(new ModifiedDocumentListener(this, _localNameField));
		_navd88Field.getDocument().addDocumentListener(new ModifiedDocumentListener(this, _navd88Field));
		_ngvd29Field.getDocument().addDocumentListener(new ModifiedDocumentListener(this, _ngvd29Field));
		_nativeCombo.addActionListener(e -> RMAUtil.setParentModified(_nativeCombo));
	}

	/**
	 * Column 0 holds the label and column 1 the component, which takes the extra width.
	 */
	private void addRow(int row, String label, java.awt.Component comp)
	{
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridy = row;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = RmaInsets.insets(5, 5, 0, 5);
		add(new JLabel(label), gbc);
		gbc.gridx = 1;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(comp, gbc);
	}

	public void fillPanel(VerticalDatumSettings vds)
	{
		// Null becomes a new default settings object, so savePanel always has a base to clone.
		_settings = vds == null ? new VerticalDatumSettings() : vds;
		_nativeCombo.setSelectedItem(_settings.getNativeDatum());
		_localNameField.setText(_settings.getLocalDatumName());
		_navd88Field.setText(String.valueOf(_settings.getOffsetToNavd88()));
		_ngvd29Field.setText(String.valueOf(_settings.getOffsetToNgvd29()));
	}

	/** @return a new settings object holding what the panel shows (the one filled is not changed) */
	public VerticalDatumSettings savePanel()
	{
		// The fallback covers a savePanel call before any fillPanel.
		VerticalDatumSettings vds = _settings == null ? new VerticalDatumSettings() : _settings.clone();
		vds.setNativeDatum((VerticalDatumType) _nativeCombo.getSelectedItem());
		vds.setLocalDatumName(_localNameField.getText().trim());
		// Text that is not a number keeps the offset the clone already carries, for example "abc"
		// over 1.5 gives 1.5.
		vds.setOffsetToNavd88(parse(_navd88Field.getText(), vds.getOffsetToNavd88()));
		vds.setOffsetToNgvd29(parse(_ngvd29Field.getText(), vds.getOffsetToNgvd29()));
		return vds;
	}

	/**
	 * Returns otherwise when the trimmed text does not parse as a double.
	 */
	private static double parse(String text, double otherwise)
	{
		try
		{
			return Double.parseDouble(text.trim());
		}
		catch (NumberFormatException e)
		{
			return otherwise;
		}
	}
}
