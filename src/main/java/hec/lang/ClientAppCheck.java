package hec.lang;

import java.lang.reflect.Method;

/**
 * Tells non-client code whether a client application runs in this JVM, without a compile-time
 * tie to the client classes.
 */
public final class ClientAppCheck
{
	private ClientAppCheck()
	{
	}

	private static Object clientApp()
	{
		try
		{
			Class<?> c = Class.forName("hec.client.ClientApp");
			Method m = c.getMethod("app");
			return m.invoke(null);
		}
		catch (Exception | LinkageError e)
		{
			return null;
		}
	}

	public static boolean haveClientApp()
	{
		return clientApp() != null;
	}

	/**
	 * True when a client application runs and its workspace is reached through a server
	 * (the client's "networked" flag).
	 */
	public static boolean isNetworked()
	{
		Object app = clientApp();
		if (app == null)
		{
			return false;
		}
		try
		{
			return Boolean.TRUE.equals(app.getClass().getField("networked").get(app));
		}
		catch (Exception e)
		{
			return false;
		}
	}
}
