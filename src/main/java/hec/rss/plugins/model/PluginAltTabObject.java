package hec.rss.plugins.model;

/** A tab a plug-in adds to the alternative editor: its key, panel class and place. */
public class PluginAltTabObject
{
	private final boolean _hasComputeOption;
	private final String _key;
	private final Class<?> _panelClass;
	private final int _index;

	/**
	 * @param hasComputeOption the run control offers the plug-in's compute
	 * @param key the plug-in's AltPluginDataFactory key
	 * @param panelClass the tab's panel
	 * @param index where the tab goes; -1 at the end
	 */
	public PluginAltTabObject(boolean hasComputeOption, String key, Class<?> panelClass, int index)
	{
		_hasComputeOption = hasComputeOption;
		_key = key;
		_panelClass = panelClass;
		_index = index;
	}

	public boolean hasComputeOption()
	{
		return _hasComputeOption;
	}

	public String getKey()
	{
		return _key;
	}

	public Class<?> getPanelClass()
	{
		return _panelClass;
	}

	public int getIndex()
	{
		return _index;
	}

	/** a new panel of the tab's class, or null */
	public Object createPanel()
	{
		try
		{
			return _panelClass.getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException e)
		{
			System.out.println("PluginAltTabObject: cannot create " + _panelClass + " " + e);
			return null;
		}
	}
}
