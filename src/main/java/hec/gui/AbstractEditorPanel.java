package hec.gui;

import hec.lang.NamedType;

import java.awt.LayoutManager;

import javax.swing.JPanel;

import rma.lang.Modifiable;

/**
 * An editor panel for one data object: fill it, save it back, clear it. It keeps a modified flag;
 * while modified events are ignored (e.g. during a fill) setModified(true) does nothing.
 */
public abstract class AbstractEditorPanel extends JPanel implements Modifiable
{
	private boolean _modified;
	private boolean _ignoreModifiedEvents;

	public AbstractEditorPanel()
	{
		super();
	}

	public AbstractEditorPanel(LayoutManager layout)
	{
		super(layout);
	}

	@Override
	public boolean isModified()
	{
		return _modified;
	}

	@Override
	public void setModified(boolean modified)
	{
		if (modified && _ignoreModifiedEvents) return;
		_modified = modified;
	}

	public void setIgnoreModifiedEvents(boolean ignore)
	{
		_ignoreModifiedEvents = ignore;
	}

	public boolean isIgnoreModifiedEvents()
	{
		return _ignoreModifiedEvents;
	}

	public abstract void fillPanel(NamedType dataObject);

	public abstract boolean savePanel(NamedType dataObject);

	public abstract void clearPanel();

	/** Saves into the object last filled; panels that hold one override this. */
	public boolean savePanel()
	{
		return !isModified();
	}
}
