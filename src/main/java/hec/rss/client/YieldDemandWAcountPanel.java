package hec.rss.client;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** The water-account part of a yield-demand rule: the account's initial volume, checked when the field loses focus. */
public class YieldDemandWAcountPanel extends JPanel
{
	private final JTextField _volumeField = new JTextField(10);
	private double _volume = 0.0;
	private boolean _modified;

	public YieldDemandWAcountPanel()
	{
		super(new GridLayout(1, 2));
		add(new JLabel("Account Volume:"));
		add(_volumeField);
		_volumeField.addFocusListener(new YieldWAccountFocusListener(this));
	}

	public void setVolume(double v)
	{
		_volume = v;
		_volumeField.setText(String.valueOf(v));
		_modified = false;
	}

	/** Reads the field; a value that is not a number, or below zero, is put back to the last good one. */
	public void handleFocusLost(Object source)
	{
		if (source != _volumeField)
		{
			return;
		}
		try
		{
			double v = Double.parseDouble(_volumeField.getText().trim());
			if (v < 0)
			{
				throw new NumberFormatException();
			}
			if (v != _volume)
			{
				_volume = v;
				_modified = true;
			}
		}
		catch (NumberFormatException e)
		{
			_volumeField.setText(String.valueOf(_volume));
		}
	}

	public double getVolume() { return _volume; }
	public boolean isModified() { return _modified; }
	JTextField getVolumeField() { return _volumeField; }
}
