package hec.rss.plugins.opsupport.model;

import hec.rss.model.Element;

/**
 * A variable shown in operations support: the network element it belongs to and what it is
 * (var type 1 local flow, 2 release, 3 time series, 4 elevation, 6 diversion), with the names
 * of the local flow or release it stands for.
 */
public class OpSupportModelVariable
{
	private final OpSupportConfig _osConfig;
	private Element _element;
	private int _varType;
	private String _localFlowName;
	private String _releaseName;

	public OpSupportModelVariable(OpSupportConfig osConfig, Element element, int varType)
	{
		_osConfig = osConfig;
		_element = element;
		_varType = varType;
	}

	public OpSupportConfig getOSConfig()
	{
		return _osConfig;
	}

	public Element getElement()
	{
		return _element;
	}

	public void setElement(Element e)
	{
		_element = e;
	}

	public int getVarType()
	{
		return _varType;
	}

	public void setVarType(int t)
	{
		_varType = t;
	}

	public String getLocalFlowName()
	{
		return _localFlowName;
	}

	public void setLocalFlowName(String name)
	{
		_localFlowName = name;
	}

	public String getReleaseName()
	{
		return _releaseName;
	}

	public void setReleaseName(String name)
	{
		_releaseName = name;
	}
}
