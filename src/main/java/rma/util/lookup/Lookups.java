/*
 * Keeps one cached lookup per path. Each lookupAll call reads the name resources again. Instances
 * are shared by class name across every path and type.
 */
package rma.util.lookup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Lookups by path. A path's instances of a type are the classes named, one per line ('#' starts a
 * comment), in the class path resources META-INF/namedservices/PATH/TYPE-NAME; each class is
 * made once with its no-argument constructor and kept.
 */
public final class Lookups
{
	private static final Logger LOGGER = Logger.getLogger(Lookups.class.getName());
	/**
	 * Keyed by the trimmed path, so "/a/b/" and "a/b" share one lookup.
	 */
	private static final Map<String, Lookup> PATHS = new ConcurrentHashMap<>();
	/**
	 * Keyed by class name alone: a class listed under two paths or types gives one shared object.
	 */
	private static final Map<String, Object> INSTANCES = new ConcurrentHashMap<>();

	private Lookups()
	{
	}

	/** The lookup of a path such as "hec/login/ServerSuiteFactory"; slashes at the ends are ignored. */
	public static Lookup forPath(String path)
	{
		// Strips every leading and trailing slash, for example "/hec/login/" becomes "hec/login".
		String p = path == null ? "" : path.replaceAll("^/+|/+$", "");
		return PATHS.computeIfAbsent(p, PathLookup::new);
	}

	static ClassLoader loader()
	{
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		return cl != null ? cl : Lookups.class.getClassLoader();
	}

	private static final class PathLookup extends Lookup
	{
		private final String _path;

		PathLookup(String path)
		{
			_path = path;
		}

		@Override
		public <T> Collection<? extends T> lookupAll(Class<T> type)
		{
			// An empty path reads META-INF/namedservices/TYPE-NAME directly.
			String res = "META-INF/namedservices/" + (_path.isEmpty() ? "" : _path + "/") + type.getName();
			// Keeps first-seen order and drops names repeated across resources; lookup() returns
			// the first.
			Map<String, Boolean> names = new LinkedHashMap<>();
			try
			{
				Enumeration<URL> urls = loader().getResources(res);
				while (urls.hasMoreElements())
				{
					readNames(urls.nextElement(), names);
				}
			}
			catch (IOException e)
			{
				// Names read before the error are still used.
				LOGGER.log(Level.WARNING, "Cannot read " + res, e);
			}
			List<T> all = new ArrayList<>();
			for (String name : names.keySet())
			{
				Object o = instance(name);
				// A class that could not be made gives null, which isInstance rejects; so does an
				// object of another type.
				if (type.isInstance(o))
				{
					all.add(type.cast(o));
				}
			}
			return all;
		}
	}

	private static void readNames(URL url, Map<String, Boolean> names) throws IOException
	{
		try (BufferedReader r = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)))
		{
			String line;
			while ((line = r.readLine()) != null)
			{
				int hash = line.indexOf('#');
				String name = (hash < 0 ? line : line.substring(0, hash)).trim();
				if (!name.isEmpty())
				{
					names.put(name, Boolean.TRUE);
				}
			}
		}
	}

	private static Object instance(String className)
	{
		Object o = INSTANCES.get(className);
		if (o == null)
		{
			try
			{
				o = Class.forName(className, true, loader()).getDeclaredConstructor().newInstance();
				// Two threads may each build an instance; only the first stored one is kept and
				// returned to both.
				Object prev = INSTANCES.putIfAbsent(className, o);
				if (prev != null)
				{
					o = prev;
				}
			}
			catch (ReflectiveOperationException | LinkageError e)
			{
				// A failure is not cached, so the next lookup tries again.
				LOGGER.log(Level.WARNING, "Cannot make " + className, e);
			}
		}
		return o;
	}
}
