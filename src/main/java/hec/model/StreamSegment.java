package hec.model;

import java.io.Serializable;

/** A stretch of one stream, between an upstream and a downstream station (coords 0..1). */
public class StreamSegment implements Serializable
{
	public StreamElement stream;
	public int streamIndex = -1;
	public double upstreamStation = Double.NEGATIVE_INFINITY;
	public double downstreamStation = Double.NEGATIVE_INFINITY;
	public double upstreamCoord = 1.0;
	public double downstreamCoord = 0.0;

	@Override
	public String toString()
	{
		return (stream == null ? String.valueOf(streamIndex) : stream.getName()) + " [" + downstreamCoord + ", " + upstreamCoord + "]";
	}
}
