package rma.services.tz;

import java.util.TimeZone;

/**
 * Tells the time zone times are shown in.
 */
public interface TimeZoneDisplayService
{
	TimeZone getTimeZone();
}
