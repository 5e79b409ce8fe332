/*
 * Tracks whether a combo box's selection has changed. Each constructor calls init, which adds an
 * item listener that sets the modified flag while _modifiable is true. setSelectedItemUnmodified
 * turns that switch off around a selection made from code, so only other changes mark the box
 * modified.
 */
package rma.swing;

import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

import rma.lang.Modifiable;

/**
 * A JComboBox that sets its modified flag when the selection changes (while modifiable).
 */
public class RmaJComboBox<E> extends JComboBox<E> implements Modifiable
{
	private boolean _modified;
	private boolean _modifiable = true;

	public RmaJComboBox()
	{
		super();
		init();
	}

	public RmaJComboBox(E[] items)
	{
		super(items);
		init();
	}

	public RmaJComboBox(Vector<E> items)
	{
		super(items);
		init();
	}

	public RmaJComboBox(ComboBoxModel<E> model)
	{
		super(model);
		init();
	}

	private void init()
	{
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

	public boolean isModifiable()
	{
		return _modifiable;
	}

	public void setModifiable(boolean modifiable)
	{
		_modifiable = modifiable;
	}

	/** Selects item without marking the box modified. */
	public void setSelectedItemUnmodified(Object item)
	{
		boolean m = _modifiable;
		_modifiable = false;
		setSelectedItem(item);
		// Restores the saved value instead of setting true, so a box already made unmodifiable by
		// setModifiable stays that way.
		_modifiable = m;
	}
}
