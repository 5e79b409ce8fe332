package hec.rss.plugins.factories;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Makes plug-in data by key; plug-ins register their data class when they load. */
public final class AltPluginDataFactory
{
	public static final String ENSEMBLE = "Ensemble";

	private static final AltPluginDataFactory FACTORY = new AltPluginDataFactory();

	private final Map<String, Class<?>> _classes = new LinkedHashMap<>();

	private AltPluginDataFactory()
	{
	}

	public static AltPluginDataFactory getFactory()
	{
		return FACTORY;
	}

	public synchronized void addAltPluginData(String key, Class<?> cls)
	{
		_classes.put(key, cls);
	}

	/** the registered keys, in the order they were added */
	public synchronized List<String> getKeys()
	{
		return new ArrayList<>(_classes.keySet());
	}

	/** new data of the key's class, or null for an unknown key */
	public synchronized Object getAltPluginData(String key)
	{
		Class<?> cls = _classes.get(key);
		if (cls == null)
		{
			return null;
		}
		try
		{
			return cls.getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException e)
		{
			System.out.println("AltPluginDataFactory: cannot create " + cls.getName() + " " + e);
			return null;
		}
	}
}
