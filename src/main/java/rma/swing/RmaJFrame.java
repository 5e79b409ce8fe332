package rma.swing;

import java.awt.Window;

import javax.swing.JFrame;

import rma.lang.Modifiable;

/**
 * A JFrame with a modified flag and a clearForm that empties its fields and tables.
 */
public class RmaJFrame extends JFrame implements Modifiable
{
	private static java.awt.Image _defaultIconImage;
	private boolean _modified;

	public RmaJFrame()
	{
		super();
		applyDefaultIcon();
	}

	public RmaJFrame(String title)
	{
		super(title);
		applyDefaultIcon();
	}

	/** The icon of the frames made from now on. */
	public static void setDefaultIconImage(java.awt.Image image)
	{
		_defaultIconImage = image;
	}

	private void applyDefaultIcon()
	{
		if (_defaultIconImage != null)
		{
			setIconImage(_defaultIconImage);
		}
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

	/** Empties the frame's text fields and tables and clears the modified flag. */
	public void clearForm()
	{
		RmaJDialog.clearForm(getContentPane());
		setModified(false);
	}

	/** Centers the frame over its owner, or on the screen when it has none. */
	public void setLocation()
	{
		Window owner = getOwner();
		setLocationRelativeTo(owner != null && owner.isShowing() ? owner : null);
	}

	/** Gives component (and what it holds) the display unit system of the units service. */
	public void updateUnitSystem(java.awt.Component component)
	{
		DisplaySettings.applyUnitSystem(component);
	}

	/** Gives component (and what it holds) the display time zone of the time zone service. */
	public void updateTimeZone(java.awt.Component component)
	{
		DisplaySettings.applyTimeZone(component);
	}
}
