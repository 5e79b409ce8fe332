package rma.swing;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Method;
import java.util.TimeZone;

import rma.services.ServiceLookup;

/**
 * Hands the display unit system and time zone of the ServiceLookup services to the components
 * of a window that take them (a public setDisplayUnitsSystem(int) or setTimeZone(TimeZone)).
 */
final class DisplaySettings
{
	private DisplaySettings()
	{
	}

	static void applyUnitSystem(Component c)
	{
		apply(c, "setDisplayUnitsSystem", int.class, ServiceLookup.getUnitsDisplayService().getDisplayUnitsSystem());
	}

	static void applyTimeZone(Component c)
	{
		apply(c, "setTimeZone", TimeZone.class, ServiceLookup.getTimeZoneDisplayService().getTimeZone());
	}

	private static void apply(Component c, String name, Class<?> type, Object value)
	{
		if (c == null)
		{
			return;
		}
		try
		{
			Method m = c.getClass().getMethod(name, type);
			m.invoke(c, value);
		}
		catch (NoSuchMethodException e)
		{
			// this component takes no such setting
		}
		catch (ReflectiveOperationException e)
		{
			java.util.logging.Logger.getLogger(DisplaySettings.class.getName()).log(java.util.logging.Level.WARNING,
				"Cannot apply " + name + " to " + c.getClass().getName(), e);
		}
		if (c instanceof Container)
		{
			for (Component child : ((Container) c).getComponents())
			{
				apply(child, name, type, value);
			}
		}
	}
}
