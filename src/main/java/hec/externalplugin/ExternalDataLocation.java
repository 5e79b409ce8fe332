package hec.externalplugin;

import java.io.Serializable;

/** Where external data comes from: the plug-in, its source and the location in that source. */
public class ExternalDataLocation implements Serializable
{
	private String _plugin;
	private String _source;
	private String _dataLocation;

	public String getPlugin()
	{
		return _plugin;
	}

	public void setPlugin(String plugin)
	{
		_plugin = plugin;
	}

	public String getSource()
	{
		return _source;
	}

	public void setSource(String source)
	{
		_source = source;
	}

	public String getDataLocation()
	{
		return _dataLocation;
	}

	public void setDataLocation(String dataLocation)
	{
		_dataLocation = dataLocation;
	}
}
