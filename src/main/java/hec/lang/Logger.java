package hec.lang;

/**
 * Named debug channels. A channel's level comes from the system property "debug.NAME"
 * (a number, or "true" for 1); messages go to the console.
 */
public final class Logger
{
	private Logger()
	{
	}

	public static int getDebugLevel(String name)
	{
		String v = System.getProperty("debug." + name);
		if (v == null || v.trim().isEmpty())
		{
			return 0;
		}
		if (v.trim().equalsIgnoreCase("true"))
		{
			return 1;
		}
		try
		{
			return Integer.parseInt(v.trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	public static boolean canDebug(String name)
	{
		return getDebugLevel(name) > 0;
	}

	public static void debug(String name, String msg)
	{
		if (canDebug(name))
		{
			System.out.println(name + ": " + msg);
		}
	}

	public static void warn(String name, String msg)
	{
		System.err.println(name + " WARNING: " + msg);
	}
}
