package hec.model;

import hec.lang.NamedType;

/** A network node placed on a stream of the stream alignment: stream index, name and station. */
public class Node extends NamedType
{
	protected int _streamIndex = -1;
	protected String _streamName = "";
	protected double _streamStation = Double.NEGATIVE_INFINITY;

	public int getStreamIndex()
	{
		return _streamIndex;
	}

	public void setStreamIndex(int i)
	{
		_streamIndex = i;
	}

	public String getStreamName()
	{
		return _streamName == null ? "" : _streamName;
	}

	public void setStreamName(String name)
	{
		_streamName = name;
	}

	public double getStreamStation()
	{
		return _streamStation;
	}

	public void setStreamStation(double station)
	{
		_streamStation = station;
	}
}
