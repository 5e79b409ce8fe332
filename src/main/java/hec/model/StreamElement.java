/*
 * Models one reach as a polyline plus the nodes on it, and converts between stations, coords
 * (fractions of the line's length measured from the downstream end) and map points. addNode links
 * each node back to the reach, and resetNodeCoord turns nodes pinned to map points into coords
 * after the line changes. readData and writeData share a key=value text form with one Pt line per
 * line point. readData ignores keys it does not know, such as the header.
 */
package hec.model;

import hec.lang.NamedType;
import hec.map.streamAlignment.StreamAlignmentIfc;
import hec.map.WorldPt;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Vector;

import rma.util.RMAIO;

/**
 * A reach of the stream alignment: its line and the nodes on it. Stations grow upstream from
 * the reference station at coord 0 (the downstream end).
 */
public class StreamElement extends NamedType
{
	/**
	 * Transient, so it is null after deserialization, and readData then ignores the Nodes line.
	 */
	private transient StreamAlignmentIfc _alignment;
	private StreamPolyLine _line = new StreamPolyLine();
	private final Vector _nodeVector = new Vector();
	private double _refStation = 0.0;
	private WorldPt _refPt;

	public StreamElement(StreamAlignmentIfc alignment, int index)
	{
		_alignment = alignment;
		setIndex(index);
	}

	public StreamAlignmentIfc getAlignment()
	{
		return _alignment;
	}

	public StreamPolyLine getLine()
	{
		return _line;
	}

	public void setLine(StreamPolyLine line)
	{
		_line = line;
	}

	/**
	 * A node already held is not added twice, but its back-link is set to this reach on every
	 * call.
	 */
	public void addNode(StreamNode node)
	{
		if (!_nodeVector.contains(node))
		{
			_nodeVector.addElement(node);
		}
		node.setStream(this);
	}

	public Vector getNodeVector()
	{
		return _nodeVector;
	}

	public double getReferenceStation()
	{
		return _refStation;
	}

	public void setReferenceStation(double station)
	{
		_refStation = station;
	}

	public WorldPt getReferencePt()
	{
		return _refPt;
	}

	public void setReferencePt(WorldPt p)
	{
		// Stores a copy, so later changes to the caller's point do not move the reference.
		_refPt = p == null ? null : new WorldPt(p);
	}

	public double getCoordByLocation(WorldPt wp)
	{
		return _line.getCoordAtLocation(wp);
	}

	/** the coord of a station (negative infinity for a reach of no length) */
	public double getCoordByStation(double station)
	{
		double len = _line.getLength();
		if (len <= 0)
		{
			return Double.NEGATIVE_INFINITY;
		}
		// This is the inverse of getStationByCoord: with reference station 1000 and length 500,
		// station 1200 becomes (1200-1000)/500 = 0.4.
		return (station - _refStation) / len;
	}

	public double getStationByCoord(double coord)
	{
		return _refStation + coord * _line.getLength();
	}

	/** Puts the nodes placed by location back onto the (changed) line. */
	public void resetNodeCoord()
	{
		_line.invalidate();
		for (Object o : _nodeVector)
		{
			StreamNode n = (StreamNode) o;
			if (n.hasFixedLocation())
			{
				double c = _line.getCoordAtLocation(n.getLocation());
				// A line with fewer than two points or no length yields negative infinity; the
				// node then keeps its old coord, but its location is still cleared below.
				if (c != Double.NEGATIVE_INFINITY)
				{
					n.setStreamCoord(c);
				}
				// From here on, the node's location is derived from its coord on the line.
				n.setLocation(null);
			}
		}
	}

	/** the node with the largest coord */
	public StreamNode getUpstreamNode()
	{
		StreamNode best = null;
		for (Object o : _nodeVector)
		{
			StreamNode n = (StreamNode) o;
			// Strict comparison keeps the first of equal coords; a reach with no nodes gives null.
			if (best == null || n.getStreamCoord() > best.getStreamCoord())
			{
				best = n;
			}
		}
		return best;
	}

	/** the node with the smallest coord */
	public StreamNode getDownstreamNode()
	{
		StreamNode best = null;
		for (Object o : _nodeVector)
		{
			StreamNode n = (StreamNode) o;
			if (best == null || n.getStreamCoord() < best.getStreamCoord())
			{
				best = n;
			}
		}
		return best;
	}

	/** the part of the line between two coords */
	public StreamPolyLine getLineSegment(double c1, double c2)
	{
		return _line.getSubLine(c1, c2);
	}

	/** Reads the lines after the "StreamElement=index" header up to "StreamElementEnd". */
	public boolean readData(BufferedReader reader) throws IOException
	{
		String line;
		// Starts a new line, so points read here are not appended to the old one.
		_line = new StreamPolyLine();
		while ((line = reader.readLine()) != null)
		{
			String key = RMAIO.getType(line, "=");
			String v = RMAIO.getParam(line, "=");
			if (key.equals("StreamElementEnd"))
			{
				return true;
			}
			else if (key.equals("Name"))
			{
				setName(v);
			}
			else if (key.equals("RefStation"))
			{
				_refStation = RMAIO.parseDouble(v, 0.0);
			}
			else if (key.equals("Pt"))
			{
				WorldPt p = parsePt(v);
				if (p != null)
				{
					_line.addPoint(p);
				}
			}
			else if (key.equals("Nodes") && _alignment != null)
			{
				// Indices the alignment resolves to null are skipped, so the nodes must already be
				// in the alignment when this line is read.
				for (String s : v.split(","))
				{
					StreamNode n = _alignment.getNode(RMAIO.parseInt(s.trim(), -1));
					if (n != null)
					{
						addNode(n);
					}
				}
			}
		}
		return false;
	}

	public void writeData(BufferedWriter writer) throws IOException
	{
		writer.write("StreamElement=" + getIndex());
		writer.newLine();
		writer.write("Name=" + getName());
		writer.newLine();
		writer.write("RefStation=" + _refStation);
		writer.newLine();
		StringBuilder sb = new StringBuilder();
		for (Object o : _nodeVector)
		{
			// Comma-joins the node indices; a reach with no nodes writes an empty Nodes= line.
			sb.append(sb.length() > 0 ? "," : "").append(((StreamNode) o).getIndex());
		}
		writer.write("Nodes=" + sb);
		writer.newLine();
		for (WorldPt p : _line.getPoints())
		{
			writer.write("Pt=" + p.e + "," + p.n);
			writer.newLine();
		}
		writer.write("StreamElementEnd");
		writer.newLine();
	}

	static WorldPt parsePt(String v)
	{
		String[] s = v.split(",");
		if (s.length != 2)
		{
			return null;
		}
		double e = RMAIO.parseDouble(s[0].trim(), Double.NaN), n = RMAIO.parseDouble(s[1].trim(), Double.NaN);
		// Needs exactly two numbers; for example, "100.5, 20" gives east 100.5 and north 20, and
		// anything else gives null.
		return Double.isNaN(e) || Double.isNaN(n) ? null : new WorldPt(e, n);
	}
}
