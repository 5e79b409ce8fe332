package rma.util.lookup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Finds instances of a type. The default lookup gives the services listed in the class path's
 * META-INF/services files; Lookups.forPath gives those registered under a path.
 */
public abstract class Lookup
{
	private static final Lookup DEFAULT = new Lookup()
	{
		@Override
		public <T> Collection<? extends T> lookupAll(Class<T> type)
		{
			List<T> all = new ArrayList<>();
			Iterator<T> it = ServiceLoader.load(type, Lookups.loader()).iterator();
			while (true)
			{
				try
				{
					if (!it.hasNext())
					{
						break;
					}
					all.add(it.next());
				}
				catch (ServiceConfigurationError e)
				{
					Logger.getLogger(Lookup.class.getName()).log(Level.WARNING, "Bad service entry for " + type.getName(), e);
				}
			}
			return all;
		}
	};

	public static Lookup getDefault()
	{
		return DEFAULT;
	}

	/** Every instance of type this lookup knows; empty when none. */
	public abstract <T> Collection<? extends T> lookupAll(Class<T> type);

	/** The first instance of type, or null. */
	public <T> T lookup(Class<T> type)
	{
		Iterator<? extends T> it = lookupAll(type).iterator();
		return it.hasNext() ? it.next() : null;
	}
}
