package rma.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import rma.lang.Modifiable;

/**
 * Helpers for the modified flags of nested components.
 */
public final class RMAUtil
{
	private RMAUtil()
	{
	}

	/** Marks the nearest enclosing Modifiable (above component) modified. */
	public static void setParentModified(Component component)
	{
		for (Container p = component == null ? null : component.getParent(); p != null; p = p.getParent())
		{
			if (p instanceof Modifiable)
			{
				((Modifiable) p).setModified(true);
				return;
			}
		}
	}

	/** Clears the modified flag of every Modifiable inside container. */
	public static void setChildrenUnmodified(Container container)
	{
		for (Component c : container.getComponents())
		{
			if (c instanceof Modifiable)
			{
				((Modifiable) c).setModified(false);
			}
			if (c instanceof Container)
			{
				setChildrenUnmodified((Container) c);
			}
		}
	}

	public static void setWindowAlwaysOnTop(Window window, boolean onTop)
	{
		if (window != null && window.isAlwaysOnTopSupported())
		{
			window.setAlwaysOnTop(onTop);
		}
	}
}
