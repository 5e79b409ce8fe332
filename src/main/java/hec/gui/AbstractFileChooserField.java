package hec.gui;

import hec.io.FileChooserFieldUI;

import java.util.Collection;

import javax.swing.JTextField;

/**
 * A text field for a file path with a "..." button (drawn by FileChooserFieldUI) that opens a
 * file dialog; subclasses supply the dialog. A chosen file is told to the field's action
 * listeners.
 */
public abstract class AbstractFileChooserField extends JTextField
{
	/** Open type: pick a file. */
	public static final int FILES = 0;
	/** Open type: pick a directory. */
	public static final int DIRECTORIES = 1;

	private String _defaultPath;
	private int _openType = FILES;
	private boolean _opening = true;
	private String _chooserTitle;
	private Collection<String> _filters;
	private boolean _modified;

	public AbstractFileChooserField()
	{
		this(null);
	}

	public AbstractFileChooserField(String path)
	{
		this(path, FILES);
	}

	public AbstractFileChooserField(String path, int openType)
	{
		super(path);
		_openType = openType;
	}

	@Override
	public void updateUI()
	{
		setUI((javax.swing.plaf.TextUI) FileChooserFieldUI.createUI(this));
	}

	/** Shows the file dialog and puts the chosen path in the field; false when nothing was chosen. */
	public abstract boolean displayFileChooserDialog();

	/** The path typed or chosen, or null when the field is empty. */
	public String getPath()
	{
		String text = getText();
		return text == null || text.trim().isEmpty() ? null : text.trim();
	}

	public String getDefaultPath()
	{
		return _defaultPath;
	}

	public void setDefaultPath(String path)
	{
		_defaultPath = path;
	}

	/** FILES or DIRECTORIES. */
	public int getOpenType()
	{
		return _openType;
	}

	public void setOpenType(int openType)
	{
		_openType = openType;
	}

	/** True for an open dialog, false for a save dialog. */
	public boolean isOpening()
	{
		return _opening;
	}

	public void setOpening(boolean opening)
	{
		_opening = opening;
	}

	public String getChooserTitle()
	{
		return _chooserTitle;
	}

	public void setChooserTitle(String title)
	{
		_chooserTitle = title;
	}

	/** File masks such as "*.dss", or null for all files. */
	public Collection<String> getFilters()
	{
		return _filters;
	}

	public void setFilters(Collection<String> filters)
	{
		_filters = filters;
	}

	public boolean isModified()
	{
		return _modified;
	}

	public void setModified(boolean modified)
	{
		_modified = modified;
	}

	/** Tells the field's action listeners that a file was chosen. */
	protected void fireFileChosen()
	{
		fireActionPerformed();
	}
}
