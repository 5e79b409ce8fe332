package rma.swing;

import javax.swing.JRadioButton;

import rma.lang.Modifiable;

/**
 * A JRadioButton that sets its modified flag when it is switched (while modifiable).
 */
public class RmaJRadioButton extends JRadioButton implements Modifiable
{
	private boolean _modified;
	private boolean _modifiable = true;

	public RmaJRadioButton()
	{
		this("");
	}

	public RmaJRadioButton(String text)
	{
		this(text, false);
	}

	public RmaJRadioButton(String text, boolean selected)
	{
		super(text, selected);
		addItemListener(e -> {
			if (_modifiable)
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

	public void setModifiable(boolean modifiable)
	{
		_modifiable = modifiable;
	}

	/** Sets the state without marking the button modified. */
	public void setSelectedUnmodified(boolean selected)
	{
		boolean m = _modifiable;
		_modifiable = false;
		setSelected(selected);
		_modifiable = m;
	}
}
