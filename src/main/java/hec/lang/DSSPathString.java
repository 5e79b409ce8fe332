package hec.lang;

/** DSS pathname helpers. */
public final class DSSPathString
{
	private DSSPathString()
	{
	}

	/**
	 * Splits "/A/B/C/D/E/F/" into its six parts (index 0 = A ... 5 = F).
	 * @return the parts, or null when the string is not a six-part pathname
	 */
	public static String[] parsePathname(String path)
	{
		if (path == null)
		{
			return null;
		}
		String p = path.trim();
		if (p.length() < 2 || !p.startsWith("/") || !p.endsWith("/"))
		{
			return null;
		}
		String[] parts = p.substring(1, p.length() - 1).split("/", -1);
		if (parts.length != 6)
		{
			return null;
		}
		return parts;
	}
}
