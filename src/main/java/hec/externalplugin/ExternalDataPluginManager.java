package hec.externalplugin;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** The external data plug-ins loaded into the program, by name. */
public final class ExternalDataPluginManager
{
	private static final Map<String, ExternalDataPlugin> PLUGINS = new LinkedHashMap<>();

	private ExternalDataPluginManager()
	{
	}

	public static synchronized void registerPlugin(ExternalDataPlugin plugin)
	{
		PLUGINS.put(plugin.getName(), plugin);
	}

	/** the plug-in names, in the order they were registered */
	public static synchronized Set<String> getAvailablePluginNames()
	{
		return Collections.unmodifiableSet(new LinkedHashSet<>(PLUGINS.keySet()));
	}

	/** the named plug-in, or null */
	public static synchronized ExternalDataPlugin getExternalDataPlugin(String name)
	{
		return PLUGINS.get(name);
	}
}
