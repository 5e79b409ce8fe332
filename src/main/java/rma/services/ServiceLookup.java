package rma.services;

import java.util.TimeZone;

import rma.services.tz.TimeZoneDisplayService;
import rma.services.units.UnitsDisplayService;
import rma.util.lookup.Lookup;

/**
 * Finds the display services. A service registered in META-INF/services is used; else the
 * default: the unit system of the system property "rma.displayUnitsSystem" (1 English, 2 SI;
 * English when unset) and the time zone of "rma.displayTimeZone" (this machine's when unset).
 */
public final class ServiceLookup
{
	private static final UnitsDisplayService DEFAULT_UNITS = () -> {
		String s = System.getProperty("rma.displayUnitsSystem", String.valueOf(UnitsDisplayService.ENGLISH)).trim();
		return String.valueOf(UnitsDisplayService.SI).equals(s) || "SI".equalsIgnoreCase(s) ? UnitsDisplayService.SI
			: UnitsDisplayService.ENGLISH;
	};
	private static final TimeZoneDisplayService DEFAULT_TZ = () -> {
		String id = System.getProperty("rma.displayTimeZone");
		return id == null || id.trim().isEmpty() ? TimeZone.getDefault() : TimeZone.getTimeZone(id.trim());
	};

	private ServiceLookup()
	{
	}

	public static UnitsDisplayService getUnitsDisplayService()
	{
		UnitsDisplayService s = Lookup.getDefault().lookup(UnitsDisplayService.class);
		return s != null ? s : DEFAULT_UNITS;
	}

	public static TimeZoneDisplayService getTimeZoneDisplayService()
	{
		TimeZoneDisplayService s = Lookup.getDefault().lookup(TimeZoneDisplayService.class);
		return s != null ? s : DEFAULT_TZ;
	}
}
