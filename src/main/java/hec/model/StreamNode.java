/*
 * Places a point on a reach by a coord in 0..1 and can pin it to a fixed map point; without one,
 * its location is read off the reach line at that coord. The reach is kept both as a reference and
 * as an index. readData sets only the index, and getStream then resolves the reach lazily from the
 * alignment.
 */
package hec.model;

import hec.lang.NamedType;
import hec.map.streamAlignment.StreamAlignmentIfc;
import hec.map.WorldPt;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

import rma.util.RMAIO;

/** A point on a reach, at a coord (0 downstream end, 1 upstream end); it may join a junction. */
public class StreamNode extends NamedType
{
	private transient StreamAlignmentIfc _alignment;
	private transient StreamElement _stream;
	/**
	 * -1 means no reach; setStream keeps this in step with _stream.
	 */
	private int _streamIndex = -1;
	private double _streamCoord = 0.0;
	private WorldPt _location;
	private transient StreamJunction _junction;

	public StreamNode(StreamAlignmentIfc alignment)
	{
		_alignment = alignment;
	}

	public StreamNode(StreamAlignmentIfc alignment, StreamElement se)
	{
		this(alignment);
		setStream(se);
	}

	public StreamElement getStream()
	{
		if (_stream == null && _alignment != null && _streamIndex >= 0)
		{
			// Resolved once and cached; it stays null while there is no alignment or index.
			_stream = _alignment.getReach(_streamIndex);
		}
		return _stream;
	}

	public void setStream(StreamElement se)
	{
		_stream = se;
		_streamIndex = se == null ? -1 : se.getIndex();
	}

	public double getStreamCoord()
	{
		return _streamCoord;
	}

	public void setStreamCoord(double c)
	{
		_streamCoord = c;
	}

	public double getStreamStation()
	{
		StreamElement se = getStream();
		// Negative infinity marks a node without a reach.
		return se == null ? Double.NEGATIVE_INFINITY : se.getStationByCoord(_streamCoord);
	}

	/** the placed location, else the point of the reach at the node's coord */
	public WorldPt getLocation()
	{
		if (_location != null)
		{
			return _location;
		}
		StreamElement se = getStream();
		// Null when the node has neither a fixed point nor a reach.
		return se == null ? null : se.getLine().getLocationAtCoord(_streamCoord);
	}

	/** places the node; null puts it back on its reach at its coord */
	public void setLocation(WorldPt p)
	{
		_location = p;
	}

	boolean hasFixedLocation()
	{
		return _location != null;
	}

	public StreamJunction getJunction()
	{
		return _junction;
	}

	public void setJunction(StreamJunction j)
	{
		// Only stores the link; StreamJunction.addNode and removeNode keep it matched to their
		// node lists.
		_junction = j;
	}

	/** Reads the lines after the "StreamNode=index" header up to "StreamNodeEnd". */
	public boolean readData(BufferedReader reader) throws IOException
	{
		String line;
		while ((line = reader.readLine()) != null)
		{
			String key = RMAIO.getType(line, "=");
			String v = RMAIO.getParam(line, "=");
			if (key.equals("StreamNodeEnd"))
			{
				return true;
			}
			else if (key.equals("Stream"))
			{
				_streamIndex = RMAIO.parseInt(v, -1);
			}
			else if (key.equals("Coord"))
			{
				_streamCoord = RMAIO.parseDouble(v, 0.0);
			}
			else if (key.equals("Location"))
			{
				// An unparseable value gives null, so the node then follows its reach.
				_location = StreamElement.parsePt(v);
			}
		}
		return false;
	}

	public void writeData(BufferedWriter writer) throws IOException
	{
		writer.write("StreamNode=" + getIndex());
		writer.newLine();
		// Writes the resolved reach's index, else the stored index, which is -1 when there is no
		// reach.
		writer.write("Stream=" + (getStream() == null ? _streamIndex : getStream().getIndex()));
		writer.newLine();
		writer.write("Coord=" + _streamCoord);
		writer.newLine();
		// A node that follows its reach writes no Location line.
		if (_location != null)
		{
			writer.write("Location=" + _location.e + "," + _location.n);
			writer.newLine();
		}
		writer.write("StreamNodeEnd");
		writer.newLine();
	}

	@Override
	public String toString()
	{
		return "Node " + getIndex() + " (" + (getStream() == null ? "?" : getStream().getName()) + " @ " + _streamCoord + ")";
	}
}
