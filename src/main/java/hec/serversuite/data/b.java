/*
 * Parses the string that a.toString writes, field by field. The text before "//" is the display
 * name. After a trailing "/" is dropped, the last colon splits host from port. An empty part or
 * the text "null" leaves its field null, and so does a port that is not a number.
 */
package hec.serversuite.data;

/**
 * Server information read back from its stored form "displayName//host:port/". Parts that are
 * missing or unreadable stay null.
 */
public class b extends a
{
	private static final long serialVersionUID = 1L;

	public b(String url)
	{
		if (url == null)
			return;
		int slashes = url.indexOf("//");
		String rest = url;
		if (slashes >= 0)
		{
			String name = url.substring(0, slashes);
			// "null" counts as unset because a.toString prints a null display name that way.
			if (!name.isEmpty() && !"null".equals(name))
				setDisplayName(name);
			rest = url.substring(slashes + 2);
		}
		if (rest.endsWith("/"))
			rest = rest.substring(0, rest.length() - 1);
		// The last colon is used, so for "h:x:1099" the host is "h:x" and the port is 1099.
		int colon = rest.lastIndexOf(':');
		String host = colon >= 0 ? rest.substring(0, colon) : rest;
		if (!host.isEmpty() && !"null".equals(host))
			setHost(host);
		if (colon >= 0)
		{
			try
			{
				// For "Main//srv1:1099/" the remaining text is "srv1:1099", so the port is 1099.
				// "null" or other non-numeric text throws and leaves the port null.
				setPort(Integer.valueOf(rest.substring(colon + 1).trim()));
			}
			catch (NumberFormatException e)
			{
				setPort(null);
			}
		}
	}
}
