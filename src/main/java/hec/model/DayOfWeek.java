package hec.model;

import java.util.Locale;

/** A day of the week; intValue() is 1 for Sunday through 7 for Saturday (as HecTime.dayOfWeek()). */
public enum DayOfWeek
{
	SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY;

	public int intValue()
	{
		return ordinal() + 1;
	}

	/** the day of a name ("Monday", "mon", any case), or null */
	public static DayOfWeek getDayOfWeek(String name)
	{
		if (name == null || name.trim().length() < 3)
		{
			return null;
		}
		String n = name.trim().toUpperCase(Locale.ENGLISH);
		for (DayOfWeek d : values())
		{
			if (d.name().startsWith(n))
			{
				return d;
			}
		}
		return null;
	}

	/** the day of a number 1 (Sunday) to 7 (Saturday), or null */
	public static DayOfWeek getDayOfWeek(int day)
	{
		return day >= 1 && day <= 7 ? values()[day - 1] : null;
	}

	@Override
	public String toString()
	{
		return name().charAt(0) + name().substring(1).toLowerCase(Locale.ENGLISH);
	}
}
