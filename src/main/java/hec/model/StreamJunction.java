/*
 * Groups the stream nodes that meet at one place and sorts the reaches touching them into
 * inflowing ones and outflowing ones. A reach flows in when its node here sits at coord 0, its
 * downstream end. addNode and removeNode keep each node's junction back-link in step with the node
 * list. The map location is the mean of the node locations, computed on first request and cached
 * until updateLocation runs again.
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
 * Where reaches meet: a set of nodes. A reach whose node here is its downstream end (coord 0)
 * flows in; a reach that goes on downstream from here flows out.
 */
public class StreamJunction extends NamedType
{
	private transient StreamAlignmentIfc _alignment;
	private final Vector _nodeVector = new Vector();
	private WorldPt _location;

	public StreamJunction(StreamAlignmentIfc alignment)
	{
		_alignment = alignment;
	}

	public void addNode(StreamNode node)
	{
		// Null and duplicate nodes are ignored, so the back-link is set only when a node is first
		// added.
		if (node != null && !_nodeVector.contains(node))
		{
			_nodeVector.addElement(node);
			node.setJunction(this);
		}
	}

	public void removeNode(StreamNode node)
	{
		// The back-link is cleared only if it still points here, which leaves alone a node that
		// has been moved to another junction.
		if (_nodeVector.removeElement(node) && node.getJunction() == this)
		{
			node.setJunction(null);
		}
	}

	public void removeAllNodes()
	{
		// Iterates over a copy because removeNode edits _nodeVector.
		for (Object o : new Vector(_nodeVector))
		{
			removeNode((StreamNode) o);
		}
	}

	public Vector getNodeVector()
	{
		return _nodeVector;
	}

	public WorldPt getLocation()
	{
		if (_location == null)
		{
			updateLocation();
		}
		return _location;
	}

	/** puts the junction at the mean location of its nodes */
	public void updateLocation()
	{
		double e = 0, n = 0;
		int cnt = 0;
		for (Object o : _nodeVector)
		{
			WorldPt p = ((StreamNode) o).getLocation();
			if (p != null)
			{
				e += p.e;
				n += p.n;
				cnt++;
			}
		}
		// Nodes at (0,0) and (10,4) give (5,2); nodes without a location are left out of the mean.
		_location = cnt == 0 ? null : new WorldPt(e / cnt, n / cnt);
	}

	public boolean contains(StreamElement se)
	{
		return getNodeOnStream(se) != null;
	}

	public StreamNode getNodeOnStream(StreamElement se)
	{
		for (Object o : _nodeVector)
		{
			StreamNode n = (StreamNode) o;
			if (n.getStream() == se)
			{
				return n;
			}
		}
		return null;
	}

	private static boolean isDownstreamEnd(StreamNode n)
	{
		// The small tolerance treats coords such as 1e-12 as the downstream end.
		return n.getStreamCoord() <= 1e-9;
	}

	/** adds the reaches that end here */
	public void getInflowingStreams(Vector v)
	{
		for (Object o : _nodeVector)
		{
			StreamNode n = (StreamNode) o;
			// Appends to the caller's vector without clearing it, and skips reaches it already
			// holds.
			if (isDownstreamEnd(n) && n.getStream() != null && !v.contains(n.getStream()))
			{
				v.addElement(n.getStream());
			}
		}
	}

	/** adds the reaches that go on downstream from here */
	public void getOutflowingStreams(Vector v)
	{
		for (Object o : _nodeVector)
		{
			StreamNode n = (StreamNode) o;
			if (!isDownstreamEnd(n) && n.getStream() != null && !v.contains(n.getStream()))
			{
				v.addElement(n.getStream());
			}
		}
	}

	/** adds, for each reach going on downstream, the stretch from here to its downstream end */
	public void getOutflowingStreamSegments(Vector v)
	{
		for (Object o : _nodeVector)
		{
			StreamNode n = (StreamNode) o;
			StreamElement se = n.getStream();
			// One segment is added per qualifying node, with no check against entries already in
			// v.
			if (isDownstreamEnd(n) || se == null)
			{
				continue;
			}
			StreamSegment seg = new StreamSegment();
			seg.stream = se;
			seg.streamIndex = se.getIndex();
			seg.upstreamCoord = n.getStreamCoord();
			// With coord 0.25, reference station 1000 and length 400, the segment runs from
			// station 1100 down to station 1000.
			seg.upstreamStation = se.getStationByCoord(n.getStreamCoord());
			seg.downstreamCoord = 0.0;
			seg.downstreamStation = se.getStationByCoord(0.0);
			v.addElement(seg);
		}
	}

	/** Reads the lines after the "StreamJunction=index" header up to "StreamJunctionEnd". */
	public boolean readData(BufferedReader reader) throws IOException
	{
		String line;
		while ((line = reader.readLine()) != null)
		{
			String key = RMAIO.getType(line, "=");
			String v = RMAIO.getParam(line, "=");
			if (key.equals("StreamJunctionEnd"))
			{
				return true;
			}
			else if (key.equals("Name"))
			{
				setName(v);
			}
			else if (key.equals("Nodes") && _alignment != null && !v.trim().isEmpty())
			{
				for (String s : v.split(","))
				{
					addNode(_alignment.getNode(RMAIO.parseInt(s.trim(), -1)));
				}
			}
		}
		return false;
	}

	public void writeData(BufferedWriter writer) throws IOException
	{
		writer.write("StreamJunction=" + getIndex());
		writer.newLine();
		writer.write("Name=" + getName());
		writer.newLine();
		StringBuilder sb = new StringBuilder();
		for (Object o : _nodeVector)
		{
			sb.append(sb.length() > 0 ? "," : "").append(((StreamNode) o).getIndex());
		}
		writer.write("Nodes=" + sb);
		writer.newLine();
		writer.write("StreamJunctionEnd");
		writer.newLine();
	}

	@Override
	public String toString()
	{
		return "Junction " + getIndex();
	}
}
