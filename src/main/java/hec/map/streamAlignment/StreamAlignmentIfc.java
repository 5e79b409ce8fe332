package hec.map.streamAlignment;

import hec.map.WorldPt;
import hec.map.crs.CoordinateReferenceSystem;
import hec.model.StreamElement;
import hec.model.StreamJunction;
import hec.model.StreamNode;

import java.util.Vector;

/** What map tools ask of a stream alignment. */
public interface StreamAlignmentIfc
{
	Vector getElementVector();

	StreamElement findNearestReach(WorldPt wp, WorldPt np);

	StreamElement findNearestReach(WorldPt wp, WorldPt np, double[] d);

	StreamElement findReach(String name);

	StreamElement findReach(int streamIndex);

	StreamElement getReach(int index);

	StreamJunction getJunction(int index);

	StreamNode getNode(int index);

	StreamJunction findStreamJunction(StreamElement se, WorldPt np, double searchRadius);

	/**
	 * Finds the stream stretches of the pool the nodes (hec.model.Node) bound.
	 * @return null, or a message telling why no closed pool was found
	 */
	String getStreamSegmentsByNodes(Vector nodeVector, Vector streamStatusVector, Vector stSegVector);

	CoordinateReferenceSystem getCoordinateReferenceSystem();
}
