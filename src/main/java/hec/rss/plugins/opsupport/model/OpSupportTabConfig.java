package hec.rss.plugins.opsupport.model;

/** The settings of one operations-support tab: the configuration it belongs to and its name. */
public class OpSupportTabConfig
{
	private final OpSupportConfig _osConfig;
	private String _name;

	public OpSupportTabConfig(OpSupportConfig osConfig, String name)
	{
		_osConfig = osConfig;
		_name = name;
	}

	public OpSupportConfig getOsConfig()
	{
		return _osConfig;
	}

	public String getName()
	{
		return _name;
	}

	public void setName(String name)
	{
		_name = name;
	}
}
