/*
 * Holds a stream network as three Vectors, one each for reaches, nodes and junctions, with a
 * counter per kind that supplies each new object's index. Factory methods append to a vector,
 * advance its counter, mark the alignment modified and fire a PropertyChangeEvent. Deleting a
 * reach also drops its nodes and dissolves any junction left with at most one node. Spatial
 * queries scan the vectors, and createReach, connectAlignment and connectNode snap reach ends
 * together by adding nodes to new or existing junctions. readFile and writeFile keep the network
 * in a key=value text file next to a .prj file that holds the coordinate system as WKT, while
 * getStreamSegmentsByNodes and findDistanceBetween walk downstream from reach to reach through
 * junctions.
 */
package hec.model;

import hec.appInterface.AppDaddy;
import hec.io.HecFile;
import hec.io.Identifier;
import hec.map.LocalPt;
import hec.map.MapIdentifier;
import hec.map.MapObjectInterface;
import hec.map.WorldPt;
import hec.map.WorldRect;
import hec.map.appInterface.MapApplicationFrame;
import hec.map.crs.CRS;
import hec.map.crs.CRSException;
import hec.map.crs.CoordinateReferenceSystem;
import hec.map.streamAlignment.StreamAlignmentDrwPro;
import hec.map.streamAlignment.StreamAlignmentIfc;
import hec.map.streamAlignment.StreamAlignmentProps;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import rma.util.RMAIO;

/**
 * Stream Alignment Object implementing MapObjectInterface
 * Reads in and stores aligned stream elements and their corresponding nodes & junctions.
 *
 */
public class StreamAlignment extends Manager implements MapObjectInterface, StreamAlignmentIfc {
    /**
     * Logger for the downstream path search and the distance code; the file and CRS error handlers
     * look up a logger by class name where they need one.
     */
    private static final transient Logger LOGGER = Logger.getLogger(StreamAlignment.class.getName());
    /**
     * Transient, so it is not part of the object's serialized state. It delivers the
     * "newStreamElement", "newStreamNode", "deleteStreamNode", "newStreamJunction" and
     * "deleteReach" events fired below; deleteAll and readFile replace the content without firing
     * any event.
     */
    private transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * Nothing to prepare here, because the vectors, counters and drawing properties are all set up
     * by field initializers.
     */
    @Override
    public void init() {
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.removePropertyChangeListener(l);
    }

    public static final String FILE_NAME = "stream.align";

    /**
     * Raw Vectors that callers receive through the getters. The node vector holds the nodes of
     * every reach. Many loops skip null or mistyped entries, but writeFile, createReach and the
     * join code cast entries directly, so only StreamNode, StreamElement and StreamJunction
     * objects belong in the matching vector.
     */
    Vector _nodeVector = new Vector();
    Vector _lineVector = new Vector();
    Vector _juncVector = new Vector();

    /**
     * Drawing properties obtained from StreamAlignmentDrwPro.getInstance(). readFile loads them
     * when it meets a StreamAlignDrawPropBegin line, and writeFile appends them after the
     * junctions.
     */
    StreamAlignmentProps _drawProp = StreamAlignmentDrwPro.getInstance();
    /**
     * Coordinate system of the stored geometry. It is null when no .prj file was found or its WKT
     * failed to parse, and in that case writeFile leaves no .prj beside the data file.
     */
    CoordinateReferenceSystem mCrs = null;

    /**
     * Created on the first call to getMapIdentifier and reused after that.
     */
    private transient MapIdentifier mapIdentifier = null;

    /**
     * Next index to hand out for each kind. Only the factory methods, getNextLineIndex and
     * readFile change these counters. Deletions leave them alone, so these methods never hand out
     * an index that a deleted object used.
     */
    int _nextLineIndex = 0;
    int _nextNodeIndex = 0;
    int _nextJuncIndex = 0;


    /**
     * Returns the live reach vector itself, so a caller that adds or removes entries changes this
     * alignment directly, without setting the modified flag or firing events. The node and
     * junction getters behave the same way.
     */
    @Override
    public Vector getElementVector() {
        return _lineVector;
    }

    public Vector getNodeVector() {
        return _nodeVector;
    }

    public StreamAlignmentProps getDrawProp() {
        return _drawProp;
    }

    public Vector getJunctionVector() {
        return _juncVector;
    }

    /**
     * The name uses the index about to be consumed: with _nextLineIndex at 3 the reach is named
     * "Stream 3" and the counter moves to 4. The event carries null as old value and the new reach
     * as new value.
     */
    public StreamElement newStreamElement() {
        StreamElement se = new StreamElement(this, _nextLineIndex);
        se.setName("Stream " + Integer.toString(_nextLineIndex));
        _lineVector.addElement(se);
        _nextLineIndex++;
        this.setModified(true);
        PropertyChangeEvent evt = new PropertyChangeEvent(this, "newStreamElement", null, se);
        propertyChangeSupport.firePropertyChange(evt);
        return se;
    }

    /**
     * The node is constructed with se, but callers in this class still call se.addNode afterwards
     * and set the stream coordinate themselves, as createReach, connectNode and
     * joinUnconnectedNodes show.
     */
    public StreamNode newStreamNode(StreamElement se) {
        StreamNode node = new StreamNode(this, se);
        node.setIndex(_nextNodeIndex);
        _nodeVector.addElement(node);
        _nextNodeIndex++;
        this.setModified(true);
        PropertyChangeEvent evt = new PropertyChangeEvent(this, 
                "newStreamNode", null, node);
        propertyChangeSupport.firePropertyChange(evt);
        return node;
    }

    /**
     * Removes the node only from the alignment-wide vector. This method does not change the
     * reach's node list or any junction that holds the node, so callers that need those updated
     * must do it themselves.
     */
    public void deleteStreamNode(StreamNode node) {
        _nodeVector.removeElement(node);
        this.setModified(true);
        PropertyChangeEvent evt = new PropertyChangeEvent(this, 
                "deleteStreamNode", null, node);
        propertyChangeSupport.firePropertyChange(evt);
    }

    /**
     * The junction starts empty; callers in this class add at least two nodes to it.
     */
    public StreamJunction newStreamJunction() {
        StreamJunction j = new StreamJunction(this);
        j.setIndex(_nextJuncIndex);
        _juncVector.addElement(j);
        _nextJuncIndex++;
        this.setModified(true);
        PropertyChangeEvent evt = new PropertyChangeEvent(this, 
                "newStreamJunction", null, j);
        propertyChangeSupport.firePropertyChange(evt);
        return j;
    }

    /**
     *
     * @param wp
     * @param np filled in with the nearest point on the nearest reach
     * @return the nearest reach
     */
    @Override
    public StreamElement findNearestReach(WorldPt wp, WorldPt np) {
        // Linear scan that keeps the reach with the smallest distance returned by
        // getNearestLocation; because the comparison is strict, ties keep the earlier reach. curPt
        // is reused for every reach, so np is filled by copying with init rather than by keeping a
        // reference. When no reach is usable the result is null and np is left unchanged.
        StreamElement nearestElement = null;
        StreamElement curElement;
        WorldPt curPt = new WorldPt();
        double curDist = Double.MAX_VALUE;
        double nearestDist = Double.MAX_VALUE;

        int elementCount = _lineVector.size();

        for (int i = 0; i < elementCount; i++) {
            Object obj = _lineVector.elementAt(i);

            if (obj == null || !(obj instanceof StreamElement)) {
                continue;
            }

            curElement = (StreamElement) obj;
            curDist = curElement.getLine().getNearestLocation(wp, curPt);

            // getNearestLocation signals an unusable result with negative infinity, and such a
            // reach is skipped. Boolean.getBoolean reads a system property, so the message appears
            // only when DEBUG is set to "true".
            if (curDist == Double.NEGATIVE_INFINITY) {
                if (Boolean.getBoolean("DEBUG")) {
                    System.out.println("Invalid distance computed for Stream Element " + curElement.getName()
                            + " in method StreamAlignment.findNearestReach(WorldPt,WorldPt)");
                }
                continue;
            }

            // The null test lets the first valid reach win even if its distance does not beat the
            // Double.MAX_VALUE starting value.
            if (nearestElement == null || curDist < nearestDist) {
                nearestElement = curElement;
                nearestDist = curDist;
                np.init(curPt);
            }
        }

        return nearestElement;
    }

    /**
     *
     * @param wp
     * @param np filled in with the nearest point on the nearest reach
     * @param d filled in with the signed distance to the nearest reach
     * @return the nearest reach
     */
    @Override
    public StreamElement findNearestReach(WorldPt wp, WorldPt np, double[] d) {
        // Same scan using getNearestLocationSigned. Reaches are compared by absolute distance
        // while d[0] keeps the signed value: distances -3.0 then 2.0 pick the second reach and
        // leave d[0] = 2.0. d needs at least one slot, and d[0] stays at Double.MAX_VALUE when the
        // vector holds no reach. No negative-infinity check is made here, so the first reach seen
        // is taken before any comparison happens.
        StreamElement nearestElement = null;
        StreamElement curElement;
        
        WorldPt curPt = new WorldPt();
        double curDist = Double.MAX_VALUE;
        d[0] = Double.MAX_VALUE;

        int elementCount = _lineVector.size();
        for (int i = 0; i < elementCount; i++) {
            Object obj = _lineVector.elementAt(i);

            if (obj == null || !(obj instanceof StreamElement)) {
                continue;
            }

            curElement = (StreamElement) obj;
            curDist = curElement.getLine().getNearestLocationSigned(wp, curPt);

            if (nearestElement == null || Math.abs(curDist) < Math.abs(d[0])) {
                nearestElement = curElement;
                d[0] = curDist;
                np.init(curPt);
            }
        }

        return nearestElement;
    }

    /**
     * Return the most recently drawn reach within the search radius of the given point
     *
     * @param wp
     * @param searchRadius
     * @return the reach found, or null
     */
    public StreamElement findReach(WorldPt wp, double searchRadius) {
        // Passing null as the node makes every reach near wp eligible, so the most recently added
        // reach within the radius is returned.
        return findReach(null, wp, searchRadius);
    }

    /**
     * returns the most recently drawn reach near wp that does not contain nd
     */
    public StreamElement findReach(StreamNode nd, WorldPt wp, double searchRadius) {
        // Search backward to look at the most recently drawn lines first
        StreamElement curElement;
        // The index is elementCount - i for i = 1..elementCount, so with three reaches the order
        // is 2, 1, 0. A reach is rejected only when nd appears in that reach's own node vector;
        // this is how joinUnconnectedNodes avoids snapping a node onto the reach it belongs to.
        int elementCount = _lineVector.size();
        for (int i = 1; i <= elementCount; i++) {
            Object obj = _lineVector.elementAt(elementCount - i);
            if (obj == null || !(obj instanceof StreamElement)) {
                continue;
            }

            curElement = (StreamElement) obj;
            if (curElement.getLine().nearPt(wp, searchRadius)) {
                if (nd == null) {
                    return curElement;
                } else if (!curElement.getNodeVector().contains(nd)) {
                    return curElement;
                }
            }
        }
        return null;
    }

    /**
     * Given a point and a distance
     * Find a reach that is within the distance of the point
     * if more than one such reach exists return the one with the largest coordinate at the point
     * if downstreamElement is not null and is near the point, it is returned directly
     */
    public StreamElement findReach(WorldPt wp, double searchRadius, StreamElement downstreamElement) {
        // Search backward to look at the most recently drawn lines first
        StreamElement curElement;
        // Every reach whose line passes within searchRadius of wp is a candidate, and node keeps
        // the one whose coordinate at wp, from getCoordByLocation, is largest. Candidates at 0.2
        // and 0.7 give the 0.7 reach. With equal values the reach met first in the backward scan,
        // the one added later, stays. downstreamElement ends the search as soon as it is reached
        // and found to be near.
        StreamElement node = null;
        double coord = 0.0;
        double maxCoord = 0.0;
        int elementCount = _lineVector.size();
        for (int i = 1; i <= elementCount; i++) {
            Object obj = _lineVector.elementAt(elementCount - i);
            if (obj == null || !(obj instanceof StreamElement)) {
                continue;
            }

            curElement = (StreamElement) obj;
            if (curElement.getLine().nearPt(wp, searchRadius)) {
                if (downstreamElement != null && curElement == downstreamElement) {
                    return curElement;
                }
                coord = curElement.getCoordByLocation(wp);
                if (node == null) {
                    node = curElement;
                    maxCoord = coord;
                } else {
                    if (coord > maxCoord) {
                        node = curElement;
                        maxCoord = coord;
                    }
                }
            }
        }
        return node;
    }

    /**
     *
     * @param name
     * @return the first reach found walking backward from the end by name
     */
    @Override
    public StreamElement findReach(String name) {
        // search backward so that most recently drawn reaches are found first
        StreamElement curElement;
        // Because the scan runs from the end, the reach added last is returned when several
        // reaches share a name.
        int elementCount = _lineVector.size();
        for (int i = 1; i <= elementCount; i++) {
            Object obj = _lineVector.elementAt(elementCount - i);
            if (obj == null || !(obj instanceof StreamElement)) {
                continue;
            }
            curElement = (StreamElement) obj;
            if (curElement.getName().equals(name)) {
                return curElement;
            }
        }
        return null;
    }

    /**
     *
     * @param streamIndex id of the reach to find
     * @return the first reach found by streamIndex, walking backward from the end
     */
    @Override
    public StreamElement findReach(int streamIndex) {
        // search backward so that most recently drawn reaches are found first
        StreamElement curElement;
        // Backward scan, so with a duplicated index the latest reach wins, while getReach scans
        // forward and would return the earliest. Indices from newStreamElement are distinct, so
        // the two agree for reaches created through it.
        int elementCount = _lineVector.size();
        for (int i = 1; i <= elementCount; i++) {
            Object obj = _lineVector.elementAt(elementCount - i);
            if (obj == null || !(obj instanceof StreamElement)) {
                continue;
            }
            curElement = (StreamElement) obj;
            if (curElement.getIndex() == streamIndex) {
                return curElement;
            }
        }
        return null;
    }

    /**
     * Find the reach with the specified streamIndex and remove it from
     * the stream alignment.
     *
     * @param streamIndex
     * @return true if the reach was found and removed
     */
    public boolean deleteReach(int streamIndex) {
        // Only the first match in the backward scan is removed. Each of its nodes still in the
        // alignment's node vector is removed and taken out of its junction. A junction left with
        // one node or none connects nothing, so it is emptied and dropped: a three-way junction
        // keeps its two other nodes, while a two-node junction disappears. The event carries the
        // removed reach as old value and null as new value.
        StreamElement curElement;
        int elementCount = _lineVector.size();
        for (int i = 1; i <= elementCount; i++) {
            Object obj = _lineVector.elementAt(elementCount - i);
            if (obj == null || !(obj instanceof StreamElement)) {
                continue;
            }
            curElement = (StreamElement) obj;
            if (curElement.getIndex() == streamIndex) {
                _lineVector.removeElement(curElement);

                Vector nodeVector = curElement.getNodeVector();
                for (int j = 0; j < nodeVector.size(); j++) {
                    StreamNode curNode = (StreamNode) nodeVector.elementAt(j);
                    // Junction clean-up runs only when removeElement reports that the node was
                    // present, so a node already dropped from the alignment does not touch its
                    // junction again.
                    if (curNode != null && _nodeVector.removeElement(curNode)) {
                        StreamJunction curJunction = curNode.getJunction();
                        if (curJunction != null) {
                            curJunction.removeNode(curNode);
                            if (curJunction.getNodeVector().size() <= 1) {
                                curJunction.removeAllNodes();
                                _juncVector.removeElement(curJunction);
                            }
                        }
                    }
                }
                this.propertyChangeSupport.firePropertyChange("deleteReach",
                        curElement, null);
                this.setModified(true);
                return true;
            }
        }
        return false;
    }

    /**
     * Find the reach with the specified name and remove it from
     * the stream alignment.
     *
     * @param name
     * @return true if the reach was found and removed
     */
    public boolean deleteReach(String name) {
        // Same removal as the index form, matched by name instead; when names repeat, only the
        // most recently added reach with that name is removed.
        StreamElement curElement;
        int elementCount = _lineVector.size();
        for (int i = 1; i <= elementCount; i++) {
            Object obj = _lineVector.elementAt(elementCount - i);
            if (obj == null || !(obj instanceof StreamElement)) {
                continue;
            }
            curElement = (StreamElement) obj;
            if (curElement.getName().equals(name)) {
                _lineVector.removeElement(curElement);

                Vector nodeVector = curElement.getNodeVector();
                for (int j = 0; j < nodeVector.size(); j++) {
                    StreamNode curNode = (StreamNode) nodeVector.elementAt(j);
                    if (curNode != null && _nodeVector.removeElement(curNode)) {
                        StreamJunction curJunction = curNode.getJunction();
                        if (curJunction != null) {
                            curJunction.removeNode(curNode);
                            if (curJunction.getNodeVector().size() <= 1) {
                                curJunction.removeAllNodes();
                                _juncVector.removeElement(curJunction);
                            }
                        }
                    }
                }
                this.propertyChangeSupport.firePropertyChange("deleteReach",
                        curElement, null);
                this.setModified(true);
                return true;
            }
        }
        return false;
    }

    /**
     * Empties all three vectors but keeps the index counters and fires no event; the result is
     * always true.
     */
    public boolean deleteAll() {
        this._lineVector.clear();
        this._nodeVector.clear();
        this._juncVector.clear();
        this.setModified(true);
        return true;
    }

    /**
     *
     * @param index
     * @return the reach matching the index
     */
    @Override
    public StreamElement getReach(int index) {
        // Forward scan that returns the first reach with the given index, or null. getJunction and
        // getNode below follow the same pattern over their own vectors.
        StreamElement curElement;
        for (int i = 0; i < _lineVector.size(); i++) {
            Object obj = _lineVector.elementAt(i);
            if (obj == null || !(obj instanceof StreamElement)) {
                continue;
            }
            curElement = (StreamElement) obj;
            if (curElement.getIndex() == index) {
                return curElement;
            }
        }
        return null;
    }

    /**
     *
     * @param index
     * @return the junction matching the index
     */
    @Override
    public StreamJunction getJunction(int index) {
        // Returns the first junction with the index, or null when none matches.
        StreamJunction curJunction;
        for (int i = 0; i < _juncVector.size(); i++) {
            Object obj = _juncVector.elementAt(i);
            if (obj == null || !(obj instanceof StreamJunction)) {
                continue;
            }
            curJunction = (StreamJunction) obj;
            if (curJunction.getIndex() == index) {
                return curJunction;
            }
        }
        return null;
    }

    /**
     *
     * @param index
     * @return the node matching the index
     */
    @Override
    public StreamNode getNode(int index) {
        // Returns the first node with the index, or null when none matches.
        StreamNode curNode;
        for (int i = 0; i < _nodeVector.size(); i++) {
            Object obj = _nodeVector.elementAt(i);
            if (obj == null || !(obj instanceof StreamNode)) {
                continue;
            }
            curNode = (StreamNode) obj;
            if (curNode.getIndex() == index) {
                return curNode;
            }
        }
        return null;
    }

    /**
     *
     * @param nspl  named stream polyLine
     * @param maxDist  Max distance between the end vertices of the new polyline
     * and existing nodes or reaches for them to be connected
     * @return the new reach, or null if nspl is null
     */
    public StreamElement createReach(StreamPolyLine nspl, double maxDist) {
        // Builds a reach from nspl with an upstream node at coordinate 1.0 and a downstream node
        // at 0.0, then looks for partners within maxDist of each end. A null nspl creates nothing
        // and returns null.
        if (nspl == null) {
            return null;
        }
        StreamElement newElement = newStreamElement();
        newElement.setLine(nspl);
        StreamNode upstNode = newStreamNode(newElement);
        upstNode.setStreamCoord(1.0);
        newElement.addNode(upstNode);
        StreamNode dwnstNode = newStreamNode(newElement);
        dwnstNode.setStreamCoord(0.0);
        newElement.addNode(dwnstNode);
        WorldPt curWp = upstNode.getLocation();
        // Builds a square search box around each end, spanning e ± maxDist and n ± maxDist. An end
        // at (100, 200) with maxDist 5 covers eastings 95 to 105 and northings 195 to 205.
        WorldRect upstRect = new WorldRect(
                curWp.e - maxDist, curWp.n + maxDist, curWp.e + maxDist, curWp.n - maxDist);
        curWp = dwnstNode.getLocation();
        WorldRect dwnstRect = new WorldRect(
                curWp.e - maxDist, curWp.n + maxDist, curWp.e + maxDist, curWp.n - maxDist);
        StreamNode curNode;
        StreamJunction curJunction = null;
        // Each other node found in a box joins the new end to that node's junction, or to a new
        // junction holding both when the node had none. The upstream box is tested first, so a
        // node lying in both boxes pairs only with the upstream end. The new reach's own nodes are
        // skipped so the reach cannot join itself.
        for (int i = 0; i < _nodeVector.size(); i++) {
            curNode = (StreamNode) _nodeVector.elementAt(i);
            if (curNode == null || curNode == upstNode || curNode == dwnstNode) {
                continue;
            }
            curWp = curNode.getLocation();
            if (upstRect.contains(curWp)) {
                curJunction = curNode.getJunction();
                if (curJunction == null) {
                    curJunction = newStreamJunction();
                    curJunction.addNode(curNode);
                }
                curJunction.addNode(upstNode);

            } else if (dwnstRect.contains(curWp)) {
                // this creates a junction node at the corner
                curJunction = curNode.getJunction();
                if (curJunction == null) {
                    curJunction = newStreamJunction();
                    curJunction.addNode(curNode);
                }
                curJunction.addNode(dwnstNode);
            }
        }

        WorldPt near = new WorldPt(); //this is the nearest point on the polyline
        // When the node search gave the downstream end no junction, that end is tied to the body
        // of an existing reach. The first reach in vector order (not the closest) that lies within
        // maxDist and has a valid coordinate at the nearest point gets a new node there and a new
        // two-node junction. The upstream end is never tied to a reach body here.
        if (dwnstNode.getJunction() == null) {
            // connect the downstream node to the first reach passing close enough to it
            for (int i = 0; i < _lineVector.size(); i++) {
                StreamElement curElement = (StreamElement) _lineVector.elementAt(i);
                if (curElement == null || curElement == newElement) {
                    continue;
                }
                double curDist = curElement.getLine().getNearestLocation(dwnstNode.getLocation(), near);
                // curDist is the distance from the downstream end to near, the closest point on
                // the other reach; with maxDist 5, a distance of 3 qualifies.
                if (curDist <= maxDist) {
                    //the coordinate at the lookup location between 0.0 and 1.0,
                    //or Double.NEGATIVE_INFINITY if the location is outside the line
                    double rVal = curElement.getLine().getCoordAtLocation(near);
                    if (rVal != Double.NEGATIVE_INFINITY) {
                        StreamNode newNode = newStreamNode(curElement);
                        newNode.setStreamCoord(rVal);
                        curElement.addNode(newNode);
                        curJunction = newStreamJunction();
                        curJunction.addNode(newNode);
                        curJunction.addNode(dwnstNode);
                        curJunction.updateLocation();
                        break;
                    }
                }
            }
        }
        // The new reach is returned whether or not any connection was made.
        this.setModified(true);
        return newElement;
    }

    /**
     * Make simple point connections
     * @param stationDistance max distance between nodes
     */
    public void connectAlignment(double stationDistance) {
        // A first pass with zero distance joins coincident points before a wider pass could pair
        // them with other partners. A negative stationDistance is clamped to zero, which leaves
        // only the exact pass.
        joinUnconnectedNodes(0.0);

        if (stationDistance < 0.0) {
            stationDistance = 0.0;
        }
        if (stationDistance > 0.0) {
            joinUnconnectedNodes(stationDistance);
        }
        this.setModified(true);
    }

    /**
     * Joins each node without a junction to a nearby junction, node or reach
     * within the given station distance, moving the end of its stream onto the
     * connection point.
     * @param stationDistance
     */
    private void joinUnconnectedNodes(double stationDistance) {
        // For each node without a junction, candidates are tried in this order: a nearby junction,
        // a nearby free node, then the body of another reach. The loop re-reads the vector size on
        // every step, so nodes appended by newStreamNode during the pass are visited as well.
        for (int i = 0; i < this._nodeVector.size(); i++) {
            StreamNode node = (StreamNode) this._nodeVector.get(i);
            if (node.getJunction() != null) {
                continue;
            }
            WorldPt wp = node.getLocation();

            StreamJunction j = findNearbyJunction(node, wp, stationDistance);
            StreamNode nearNode = findNearbyNode(node, wp, stationDistance);
            // When both kinds of partner exist, the closer one is kept and the other discarded,
            // and a tie goes to the junction. A junction 2.0 away beats a node 3.0 away.
            if (j != null && nearNode != null) {
                double distToNode = wp.distToPoint(nearNode.getLocation());
                double distToJunction = wp.distToPoint(j.getLocation());
                if (distToJunction <= distToNode) {
                    nearNode = null;
                }else{
                    j = null;
                }
            }
            
            // Add node to the nearby junction
            if (j != null && nearNode == null) {
                // If the node is not already at the junction, the reach end it lies on is set to
                // the junction location through init. The first point also becomes the reach's
                // reference point, while the last point is only moved. The line is then
                // invalidated and node coordinates are reset to match the new geometry. A node at
                // neither end point moves nothing.
                if (!node.getLocation().equals(j.getLocation())) {
                    StreamElement se = node.getStream();
                    if (node.getLocation().equals(se.getLine().getFirstPt())) {
                        se.getLine().getFirstPt().init(j.getLocation());
                        se.setReferencePt(node.getStream().getLine().getFirstPt());
                    } else if (node.getLocation().equals(se.getLine().getLastPt())) {
                        se.getLine().getLastPt().init(j.getLocation());
                    }
                    se.getLine().invalidate();
                    se.resetNodeCoord();
                }
                j.addNode(node);
                j.updateLocation();
                continue;
            }
            
            // Create junction with the nearby node
            if (nearNode != null && j == null) {
                // Same end-moving step, this time toward the free node; afterwards both nodes go
                // into a new junction.
                if (!node.getLocation().equals(nearNode.getLocation())) {
                    StreamElement se = node.getStream();
                    if (node.getLocation().equals(se.getLine().getFirstPt())) {
                        se.getLine().getFirstPt().init(nearNode.getLocation());
                        se.setReferencePt(node.getStream().getLine().getFirstPt());
                    } else if (node.getLocation().equals(se.getLine().getLastPt())) {
                        se.getLine().getLastPt().init(nearNode.getLocation());
                    }
                    se.getLine().invalidate();
                    se.resetNodeCoord();
                }
                
                j = newStreamJunction();
                j.addNode(node);
                j.addNode(nearNode);
                j.updateLocation();
                continue;
            }

            // Last resort: a reach within stationDistance that does not already contain this node.
            // The coordinate is taken at the node's own location, and negative infinity (a
            // location outside the reach) skips the node. Otherwise a new node is placed on that
            // reach, the node's reach end is moved onto it, and both nodes join a new junction.
            StreamElement se = findReach(node, wp, stationDistance);
            if (se != null) {
                double coord = se.getLine().getCoordAtLocation(wp);
                if (coord==Double.NEGATIVE_INFINITY){
                    continue;
                }
                StreamNode newNode = newStreamNode(se);
                newNode.setStreamCoord(coord);
                se.addNode(newNode); // Add node to stream
                StreamJunction newj = newStreamJunction();
                if (!node.getLocation().equals(newNode.getLocation())) {
                    StreamElement st = node.getStream();
                    if (node.getLocation().equals(st.getLine().getFirstPt())) {
                        st.getLine().getFirstPt().init(newNode.getLocation());
                        st.setReferencePt(st.getLine().getFirstPt());
                    } else if (node.getLocation().equals(st.getLine().getLastPt())) {
                        st.getLine().getLastPt().init(newNode.getLocation());
                    }
                    st.getLine().invalidate();
                    st.resetNodeCoord();
                }
                newj.addNode(newNode);
                newj.addNode(node);
                newj.updateLocation();
            }
        }
    }

    /**
     * Find a node nearby
     *
     * @param node
     * @param wp
     * @param stationDistance
     * @return
     */
    private StreamNode findNearbyNode(StreamNode node, WorldPt wp, double stationDistance) {
        // Skips the node itself and any node already in a junction. An identical location ends the
        // search at once, even for a node on the same reach. Otherwise only nodes on another reach
        // that are strictly closer than stationDistance qualify, and the last such node in vector
        // order is kept, not the closest. With stationDistance 0, only identical locations can
        // match.
        StreamNode nearNode = null;
        for (int i = 0; i < this._nodeVector.size(); i++) {
            StreamNode n = (StreamNode) this._nodeVector.get(i);
            if (n.equals(node)) {
                continue;
            }
            if (n.getJunction() != null) {
                continue;
            }
            WorldPt wpn = n.getLocation();
            // same location
            if (wp.equals(wpn)) {
                nearNode = n;
                break;
            }
            // Don't join node if on same stream
            if (!node.getStream().equals(n.getStream())) {
                if (wp.distToPoint(wpn) < stationDistance) {
                    nearNode = n;
                }
            }
        }
        return nearNode;
    }

    /**
     * Find a junction nearby
     *
     * @param node
     * @param wp
     * @param stationDistance
     * @return
     */
    private StreamJunction findNearbyJunction(StreamNode node, WorldPt wp, double stationDistance) {
        // An identical location is returned at once, before the test that skips junctions already
        // holding the node's reach. Each accepted junction shrinks the radius to its own distance,
        // so the closest one wins: with radius 10 and junctions at 8, 5 and 7, the result is the
        // one at 5. Because the test uses <=, an equally distant later junction replaces an
        // earlier one.
        StreamJunction nearJunction = null;

        for (int i = 0; i < this._juncVector.size(); i++) {
            StreamJunction j = (StreamJunction) this._juncVector.get(i);
            WorldPt wpj = j.getLocation();
            // same location
            if (wp.equals(wpj)) {
                nearJunction = j;
                break;
            }
            if (j.contains(node.getStream())) {
                continue;
            }
            if (wp.distToPoint(wpj) <= stationDistance) {
                nearJunction = j;
                if (nearJunction != null) {
                    stationDistance = wp.distToPoint(nearJunction.getLocation());
                }
            }
        }
        return nearJunction;
    }


    /**
     * Tries the upstream end and then the downstream end through connectNode, so the user may be
     * asked once per end. The alignment is marked modified whether or not either end connected,
     * and a null stream does nothing.
     */
    public void connectReach(StreamElement stream, double dst) {
        if (stream == null) {
            return;
        }
        StreamNode node = stream.getUpstreamNode();
        connectNode(stream, node, dst);
        node = stream.getDownstreamNode();
        connectNode(stream, node, dst);
        this.setModified(true);
    }

    /**
     * Connects the node to a nearby node or reach once the user confirms.
     * @param stream
     * @param node
     * @param maxDist
     * @return true if a connection was made
     */
    public boolean connectNode(StreamElement stream, StreamNode node, double maxDist) {
        // Returns false at once for a null argument or for a node already in a junction. Each of
        // the two phases stops at its first candidate and asks the user through a modal yes/no
        // dialog; answering No returns false without trying any other candidate. The application
        // frame must be a MapApplicationFrame, because it is cast to find the map panel that
        // parents the dialog.
        if (stream == null || node == null) {
            return false;
        }

        if (node.getJunction() != null)//if node is a junction node
        {
            return false;
        }

        StreamNode curNode;
        StreamElement curElement;
        StreamJunction curJunction;

        WorldPt wp = node.getLocation();
        // Same square box as in createReach: e ± maxDist and n ± maxDist around the node.
        WorldRect tempRect = new WorldRect(wp.e - maxDist, wp.n + maxDist,
                wp.e + maxDist, wp.n - maxDist);

        double dst = 0.0;
        for (int i = 0; i < _nodeVector.size(); i++) {
            curNode = (StreamNode) _nodeVector.elementAt(i);
            if (curNode == null) {
                continue;
            }
            if (curNode.getStream() == stream) {
                continue;
            }
            // Phase one looks for a node on another reach inside the box. On confirmation, the
            // node and the matching end point of its line are set to clones of the other node's
            // location; coordinate 1.0 maps to the last point and 0.0 to the first. The node then
            // joins the other node's junction, or a new junction made for the pair.
            if (tempRect.contains(curNode.getLocation())) {
                int ans = JOptionPane.showConfirmDialog(((MapApplicationFrame) AppDaddy.getFrame()).getMapPanel(),
                        "Ok to connect Stream " + stream.getName() + " to Stream " + curNode.getStream().getName() + "?",
                        "Connect Stream Reaches", yesNoDialog);
                boolean okToSnap = ans == JOptionPane.YES_OPTION ? true : false;
                if (okToSnap) {
                    curJunction = curNode.getJunction();
                    node.setLocation((WorldPt) curNode.getLocation().clone());
                    if (node.getStreamCoord() == 1.0) {
                        node.getStream().getLine().getLastPt().init((WorldPt) curNode.getLocation().clone());
                    } else if (node.getStreamCoord() == 0.0) {
                        node.getStream().getLine().getFirstPt().init((WorldPt) curNode.getLocation().clone());
                    }
                    node.setStreamCoord(node.getStreamCoord());

                    if (curJunction == null) {
                        curJunction = newStreamJunction();
                        curJunction.addNode(curNode);
                    }
                    curJunction.addNode(node);
                    this.setModified(true);
                    return true;
                } else {
                    return false;
                }

            }
        }
        WorldPt near = new WorldPt();
        double curDist = 0.0;
        // Phase two runs only when no node was in the box. The first other reach in vector order
        // that lies within maxDist and has a valid coordinate at the nearest point gets a new node
        // at that coordinate, and that node joins this one in a new junction. The node and its
        // line are not moved in this phase.
        for (int i = 0; i < _lineVector.size(); i++) {
            curElement = (StreamElement) _lineVector.elementAt(i);
            if (curElement == null || curElement == stream) {
                continue;// Don't snap stream to itself
            }
            curDist = (curElement.getLine().getNearestLocation(node.getLocation(), near)
                    );
            if (curDist <= maxDist) {
                dst = curElement.getLine().getCoordAtLocation(near);
                if (dst != Double.NEGATIVE_INFINITY) {
                    int ans = JOptionPane.showConfirmDialog(((MapApplicationFrame) AppDaddy.getFrame()).getMapPanel(),
                            "Ok to connect Stream " + stream.getName() + " to Stream " + curElement.getName() + "?",
                            "Connect Stream Reaches", yesNoDialog);
                    boolean okToSnap = ans == JOptionPane.YES_OPTION ? true : false;
                    if (okToSnap) {
                        //curElement is the reach that the current reach is connecting to
                        StreamNode newNode = newStreamNode(curElement);
                        newNode.setStreamCoord(dst);
                        ((StreamElement) curElement).addNode(newNode); // Add node to stream
                        curJunction = newStreamJunction();//Make a new junction
                        curJunction.addNode(newNode);
                        curJunction.addNode(node);
                        this.setModified(true);
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * called when detaching a data source
     */
    public void unload() {
        // Nothing needs to be released when the data source is detached.
        return;
    }

    public void load() throws IOException {
        // Reloads from the stored identifier when one is set. readFile reports failure through its
        // return value rather than by throwing.
        if (_identifier != null) {
            readFile(_identifier);
        }
    }

    @Override
    public boolean readFile(Identifier id) {
        // Clears the three vectors but not the index counters; those are later set from the saved
        // header values and raised past every loaded index. _lastModifiedTime is reset to
        // Long.MIN_VALUE, so a file without a ModifiedTime line leaves that value in place.
        _lastModifiedTime = Long.MIN_VALUE;

        _nodeVector.removeAllElements();
        _lineVector.removeAllElements();
        _juncVector.removeAllElements();

        HecFile file = id.getFile();
        if (file == null) {
            // With no file behind the identifier, the alignment stays empty and the call counts as
            // a success.
            return true;
        }
        
        System.out.println("opening projection file" + file.getPath());
        // The .prj path replaces the text after the last dot: "streams/stream.align" becomes
        // "streams/stream.prj", and a path with no dot just gets ".prj" appended.
        String prjFileName = file.getPath();
        int pos = prjFileName.lastIndexOf('.');
        if (pos >= 0) {
            prjFileName = prjFileName.substring(0, pos);
        }
        prjFileName += ".prj";

        File f = new File(prjFileName);
        this.mCrs = null;
        if (f.exists()) {
            // Lines are joined without separators before the WKT is parsed. A parse failure is
            // logged and leaves mCrs null, and a read error is logged without stopping the data
            // file from loading.
            String contents = "";
            try (BufferedReader reader = new BufferedReader(new FileReader(f))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    contents += line;
                }
                try {
                    this.mCrs = CRS.getDefault().parseWkt(contents);
                } catch (CRSException ex) {
                    Logger.getLogger(StreamAlignment.class.getName()).log(Level.SEVERE, null, ex);
                    this.mCrs = null;
                }

            } catch (IOException ex) {
                Logger.getLogger(StreamAlignment.class.getName()).log(Level.SEVERE, null, ex);
            }

        }

        System.out.println("opening " + file.getPath());

        try (BufferedReader reader = file.getBufferedReader()) {

            // RMAIO splits each non-blank line at "=" into a key and a value, and unknown keys are
            // ignored. For a Node, Stream or Junction line (in either spelling) the value is the
            // index, and readData then reads that object's following lines from the same reader,
            // so the loop resumes after the object's block.
            for (String line = reader.readLine(); line != null;) {
                // skip blank lines
                if (line.length() == 0) {
                    line = reader.readLine();
                    continue;
                }
                String typ = RMAIO.getType(line, "=");
                String par = RMAIO.getParam(line, "=");

                if (typ.compareTo("Alignment Name") == 0) {
                    this.setName(par);
                } else if (typ.compareTo("Description") == 0) {
                    // Multi-line descriptions are stored on one line with '|' in place of each
                    // newline; this reverses the replacement done in writeFile.
                    par = par.replace('|', '\n');
                    this.setDescription(par);
                } else if (typ.compareTo("ModifiedTime") == 0) {
                    _lastModifiedTime = RMAIO.parseLong(par, Long.MIN_VALUE);
                } else if (typ.compareTo("_nextLineIndex") == 0) {
                    _nextLineIndex = RMAIO.parseInt(par);
                } else if (typ.compareTo("_nextNodeIndex") == 0) {
                    _nextNodeIndex = RMAIO.parseInt(par);
                } else if (typ.compareTo("_nextJuncIndex") == 0) {
                    _nextJuncIndex = RMAIO.parseInt(par);
                } else if ("Node".equals(typ) || "StreamNode".equals(typ)) {
                    // Integer.MIN_VALUE from RMAIO.parseInt is treated as a missing index, and the
                    // header is skipped. An object whose readData fails is reported and left out,
                    // and reading continues.
                    int val = RMAIO.parseInt(par);
                    if (val != Integer.MIN_VALUE) {
                        StreamNode node = new StreamNode(this);
                        node.setIndex(val);
                        if (node.readData(reader)) {
                            _nodeVector.addElement(node);
                            // Keeps the counter above every loaded index: a node with index 7
                            // while _nextNodeIndex is 5 raises the counter to 8.
                            if (val >= _nextNodeIndex) {
                                _nextNodeIndex = val + 1;
                            }
                        } else {
                            printMessage("Error reading data for Node " + val);
                        }
                    }
                } else if ("Stream".equals(typ) || "StreamElement".equals(typ)) {
                    int val = RMAIO.parseInt(par);
                    if (val != Integer.MIN_VALUE) {
                        StreamElement se = new StreamElement(this, val);
                        if (se.readData(reader)) {
                            _lineVector.addElement(se);
                            if (val >= _nextLineIndex) {
                                _nextLineIndex = val + 1;
                            }
                        } else {
                            printMessage("Error reading data for Element " + val);
                        }
                    }
                } else if ("Junction".equals(typ) || "StreamJunction".equals(typ)) {
                    int val = RMAIO.parseInt(par);
                    if (val != Integer.MIN_VALUE) {
                        StreamJunction j = new StreamJunction(this);
                        j.setIndex(val);
                        if (j.readData(reader)) {
                            _juncVector.addElement(j);
                            if (val >= _nextJuncIndex) {
                                _nextJuncIndex = val + 1;
                            }
                        } else {
                            printMessage("Error reading data for Junction " + val);
                        }
                    }

                } else if (typ.equals("StreamAlignDrawPropBegin")) {
                    _drawProp.read(reader);
                }
                line = reader.readLine();
            }
            reader.close();
        } catch (IOException e) {
            // An IOException in the data file stops the load and returns false, and the objects
            // read so far stay in the vectors.
            printMessage("Failed to open file " + id.getPath());
            return false;
        }
        // A successful load leaves the alignment marked as unmodified.
        setModified(false);
        return true;
    }

    @Override
    public boolean writeFile(Identifier id) {
        // A read-only alignment is reported as saved without writing anything.
        if (getReadOnly()) {
            return true;
        }

        HecFile file = id.getFile();
        if (file == null) {
            return false;
        }
        
        // The .prj file is deleted first and rewritten only when mCrs is set, so clearing the
        // coordinate system removes the file at the next save.
        String prjFileName = file.getPath();
        int pos = prjFileName.lastIndexOf('.');
        if (pos >= 0) {
            prjFileName = prjFileName.substring(0, pos);
        }
        prjFileName += ".prj";
        File f = new File(prjFileName);
        if (f.exists()) {
            f.delete();
        }
        if (this.mCrs != null) {
            try (BufferedWriter w = new BufferedWriter(new FileWriter(f))) {
                w.write(mCrs.toWKT());
            } catch (IOException ex) {
                Logger.getLogger(StreamAlignment.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        BufferedWriter writer = null;
        try {
            // Reload is turned off while the file is written and turned back on in the finally
            // block on every exit, including the early false return when no writer is available.
            setReloadOk(false);

            writer = file.getBufferedWriter();
            if (writer == null) {
                return false;
            }
            System.out.println("writing " + file.getPath());

            // Writes the header, then every node, reach and junction, then the drawing properties.
            // readFile accepts these blocks in any order and takes the counters from the _next
            // lines.
            writer.write("Alignment Name=" + getName());
            writer.newLine();
            writer.newLine();
            String desc = getDescription();
            // Newlines become '|' so the description fits on one key=value line; readFile turns
            // them back into newlines.
            desc = desc.replace('\n', '|');
            writer.write("Description=" + desc);
            writer.newLine();

            RMAIO.fout(writer, "ModifiedTime=" + _lastModifiedTime);
            writer.write("_nextLineIndex=" + _nextLineIndex);
            writer.newLine();
            writer.write("_nextNodeIndex=" + _nextNodeIndex);
            writer.newLine();
            writer.write("_nextJuncIndex=" + _nextJuncIndex);
            writer.newLine();

            StreamNode curNode;
            for (int i = 0; i < _nodeVector.size(); i++) {
                curNode = (StreamNode) _nodeVector.elementAt(i);
                if (curNode == null) {
                    continue;
                }
                curNode.writeData(writer);
            }

            StreamElement se;
            for (int i = 0; i < _lineVector.size(); i++) {
                se = (StreamElement) _lineVector.elementAt(i);
                if (se == null) {
                    continue;
                }
                System.out.println("writing stream:" + se.getName());
                se.writeData(writer);
            }

            StreamJunction j;
            for (int i = 0; i < _juncVector.size(); i++) {
                j = (StreamJunction) _juncVector.elementAt(i);
                if (j == null) {
                    continue;
                }
                j.writeData(writer);
            }

            _drawProp.write(writer);

            // save() is called only after all content has been written and the writer closed.
            writer.close();
            file.save();
        } catch (IOException e) {
            printMessage("Failed to open file " + id.getPath());
            // On failure the writer is closed here; an error from that close is only logged, and
            // the method still returns false.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ex) {
                    Logger.getLogger(StreamAlignment.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            return false;
        } finally {
            setReloadOk(true);
        }
        // Only a complete write clears the modified flag.
        setModified(false);
        return true;
    }

    /**
     * The argument is ignored; getMapIdentifier builds the map identifier from the alignment's own
     * identifier.
     */
    public void setMapIdentifier(MapIdentifier id) {
        return;
    }

    @Override
    public MapIdentifier getMapIdentifier() {
        // Built once from the identifier current at the first call, named "Stream Alignment" and
        // flagged as a manager; later calls return the same object.
        if (this.mapIdentifier == null) {
            this.mapIdentifier = new MapIdentifier(this.getIdentifier());
            this.mapIdentifier.setName("Stream Alignment");
            this.mapIdentifier.setIsManager(true);
        }
        return this.mapIdentifier;
    }

    /**
     * Extent changes are ignored.
     */
    public void setExtent(WorldRect r) {
        return;
    }

    /**
     * Returns a new default WorldRect on every call rather than bounds computed from the reaches.
     */
    public WorldRect getExtent() {
        return new WorldRect();
    }

    /**
     * First passes null to setLocation for every node, then asks each junction to recompute its
     * location, and marks the alignment modified. removeReachFromJunction calls this after moving
     * an end point.
     */
    public void updateJunctionLocations() {
        {
            for (int i = 0; i < _nodeVector.size(); i++) {
                StreamNode node = (StreamNode) _nodeVector.elementAt(i);
                if (node == null) {
                    continue;
                }
                node.setLocation(null);
            }
            for (int i = 0; i < _juncVector.size(); i++) {
                StreamJunction j = (StreamJunction) _juncVector.elementAt(i);
                if (j == null) {
                    continue;
                }
                j.updateLocation();
            }
            this.setModified(true);
        }
    }

    /**
     * Find a stream junction on given stream near location.
     * If there is more than one it finds the first one.
     * @param se
     * @param np
     * @param searchRadius
     * @return
     */
    @Override
    public StreamJunction findStreamJunction(StreamElement se, WorldPt np, double searchRadius) {

        WorldPt wp;
        // The search box comes from WorldRect(np, searchRadius). Nodes of other reaches and nodes
        // without a junction are ignored, and the first qualifying node in vector order supplies
        // the result, not the nearest one.
        WorldRect r = new WorldRect(np, searchRadius);
        for (int i = 0; i < _nodeVector.size(); i++) {
            StreamNode node = (StreamNode) _nodeVector.elementAt(i);
            if (node == null || node.getStream() != se) {
                continue;
            }
            wp = node.getLocation();
            if (!r.contains(wp)) {
                continue;
            }
            if (node.getJunction() == null) {
                continue;
            }
            //return the first junction
            return node.getJunction();
        }
        return null;
    }

    /**
     * Find a stream node on given stream near location.
     * If there is more than one it finds the first one.
     * @param se
     * @param np
     * @param searchRadius
     * @return
     */
    public StreamNode findStreamNode(StreamElement se, WorldPt np, double searchRadius) {

        StreamNode node;
        // Like findStreamJunction, but accepts any node of se inside the box, with or without a
        // junction.
        WorldRect r = new WorldRect(np, searchRadius);
        for (int i = 0; i < _nodeVector.size(); i++) {
            node = (StreamNode) _nodeVector.elementAt(i);
            if (node == null || node.getStream() != se) {
                continue;
            }
            if (r.contains(node.getLocation())) {
                return node;
            }
        }
        return null;
    }

    /**
     * Find the nearest stream node on given stream.
     * @param se
     * @param wp
     * @return
     */
    public StreamNode findNearestStreamNode(StreamElement se, WorldPt wp) {
        // Distance is WorldPt.distToPoint from wp. A node must be strictly closer to replace the
        // current pick, so ties keep the earlier node. The result is null when se has no nodes in
        // the alignment.
        StreamNode closeNode = null;
        StreamNode node;
        double nearestDist = Double.MAX_VALUE;
        for (int i = 0; i < _nodeVector.size(); i++) {
            node = (StreamNode) _nodeVector.elementAt(i);
            if (node == null || node.getStream() != se) {
                continue;
            }
            if (closeNode == null) {                //if no node found, save this one
                closeNode = node;
                nearestDist = wp.distToPoint(node.getLocation());
            } else {    //compare this node with the closest node
                double dist = wp.distToPoint(node.getLocation());
                if (dist < nearestDist) {         //if this node is closer, save it
                    closeNode = node;
                    nearestDist = dist;
                }
            }
        }
        return closeNode;
    }

    
    /**
     * Among se's nodes with a coordinate strictly below coord, picks the one with the largest
     * coordinate, which is the next node downstream. With nodes at 0.0, 0.3 and 0.6 and coord 0.5
     * the result is the 0.3 node. A node exactly at coord is never chosen, and null means no node
     * lies below.
     */
    public StreamNode findDownstreamNode(StreamElement se, double coord) {
        StreamNode node = null;
        StreamNode downstreamNode = null;
        for (int i = 0; i < _nodeVector.size(); i++) {
            node = (StreamNode) _nodeVector.elementAt(i);
            if (node == null || se != node.getStream()) {
                continue;
            }
            if (node.getStreamCoord() < coord) {
                if (downstreamNode == null || downstreamNode.getStreamCoord() < node.getStreamCoord()) {
                    downstreamNode = node;
                }
            }
        }
        return downstreamNode;
    }

    /**
     * Mirror of findDownstreamNode: picks the smallest coordinate strictly above coord, so the
     * same nodes with coord 0.5 give the 0.6 node.
     */
    public StreamNode findUpstreamNode(StreamElement se, double coord) {
        StreamNode node = null;
        StreamNode upstreamNode = null;
        for (int i = 0; i < _nodeVector.size(); i++) {
            node = (StreamNode) _nodeVector.elementAt(i);
            if (node == null || se != node.getStream()) {
                continue;
            }
            if (node.getStreamCoord() > coord) {
                if (upstreamNode == null || upstreamNode.getStreamCoord() > node.getStreamCoord()) {
                    upstreamNode = node;
                }
            }
        }
        return upstreamNode;
    }

    /**
     * Remove a junction at either the first or last point of the reach.
     * @param reachName The name of the reach to operate on
     * @param first     if true remove junction at upstream end of reach
     * @return true if the reach was detached from a junction
     */
    public boolean removeReachFromJunction(String reachName, boolean first) {

        // Uses the first reach with this name whose chosen end node sits in a junction. If that
        // end has no junction, the search moves on to the next reach with the same name, but a
        // missing end node returns false at once. The node leaves the junction and the end point
        // is moved away on screen. A junction left with one node or none is dissolved before all
        // junction locations are refreshed.
        Vector vctr = this._lineVector;
        StreamElement reach;

        Enumeration e = vctr.elements();
        while (e.hasMoreElements()) {
            Object o = e.nextElement();

            if (o == null) {
                continue;
            }

            if (!(o instanceof StreamElement)) {
                continue;
            }

            reach = (StreamElement) o;
            if (!reach.getName().equals(reachName)) {
                continue;
            }

            StreamNode startNode;
            if (first) {
                startNode = reach.getUpstreamNode();
            } else {
                startNode = reach.getDownstreamNode();
            }
            if (startNode == null) {
                return false;
            }
            StreamJunction startConflJunction = (StreamJunction) startNode.getJunction();
            if (startConflJunction == null) {
                continue;
            }
            startConflJunction.removeNode(startNode);

            // The point moved is the line's last point when first is true and its first point
            // otherwise.
            WorldPt last = null;
            if (first) {
                last = reach.getLine().getLastPt();
            } else {
                last = reach.getLine().getFirstPt();
            }

            // shift the detached end point a little away from the junction on screen
            LocalPt lastPt = new LocalPt();

            // The point is converted to map-panel local coordinates, shifted 20 units toward
            // smaller x and y, and converted back into the WorldPt obtained from the line, so the
            // world distance moved depends on the current map scale. The application frame must be
            // a MapApplicationFrame.
            MapApplicationFrame frame = (MapApplicationFrame) AppDaddy.getFrame();
            frame.getMapPanel().scale().wp2lp(last, lastPt);
            lastPt.x -= 20;
            lastPt.y -= 20;
            frame.getMapPanel().scale().lp2wp(lastPt, last);
            reach.resetNodeCoord();
            if (startConflJunction.getNodeVector().size() <= 1) {
                startConflJunction.removeAllNodes();
                this._juncVector.removeElement(startConflJunction);
            }

            this.updateJunctionLocations();
            this.setModified(true);
            return true;

        }

        return false;
    }

    /**
     *
     * @param nodeVector
     * @param streamStatusVector
     * @param stSegVector
     * @return an error message, or null on success
     */
    @Override
    public String getStreamSegmentsByNodes(Vector nodeVector, Vector streamStatusVector, Vector stSegVector) {
        // Returns null on success or a message on failure; fewer than two nodes are refused before
        // stSegVector is cleared. Each untested input node starts a walk down its reach from its
        // station toward coordinate 0, following outflowing segments at junctions, until another
        // input node on the same reach lies below. The segments walked are then added to
        // stSegVector. streamStatusVector gets one Integer per input node: 1 for a node whose walk
        // reached another input node, 0 otherwise.
        StreamSegment stSeg, stSeg1;
        String answer = null;
        if (nodeVector != null && streamStatusVector != null && stSegVector != null) {
            if (nodeVector.size() < 2) {
                return "Must specify at least two nodes";
            }

            stSegVector.removeAllElements();
            // for each node, walk down its containing stream
            // until we hit another node

            Node n, n1;

            Vector stSegPath = new Vector();
            Stack stSegStack = new Stack();
            Vector outflowSegVector = new Vector();
            boolean reachedTopOfPool;
            int i, j, k;
            int nodeCnt = nodeVector.size();

            // initialize status to untested
            int[] status = new int[nodeCnt];
            for (i = 0; i < nodeCnt; i++) {
                status[i] = Integer.MIN_VALUE;
            }

            // Records, for each input node, whether it was part of a closing pair, either as the
            // start whose walk was stopped or as the node that stopped it. Any node still false at
            // the end makes the whole set invalid.
            boolean[] bottomClosed = new boolean[nodeCnt]; // true, when we hit the bottom of another pool
            for (i = 0; i < nodeCnt; i++) {
                bottomClosed[i] = false;
            }

            // iterate through each node
            for (i = 0; i < nodeCnt; i++) {
                if (status[i] != Integer.MIN_VALUE) {
                    continue;
                }
                n = (Node) nodeVector.elementAt(i);
                // Marking the start node as tested before the walk keeps it from being used as a
                // start again; nodes reached from above are marked the same way further down.
                status[i] = 0;

                stSegPath.removeAllElements();
                stSegStack.removeAllElements();

                // The first segment runs from the node's station to the bottom of its reach
                // (coordinate 0.0). If no reach has the node's stream index, nothing is pushed,
                // the walk is empty, and the node can only be closed by another node.
                stSeg = new StreamSegment();
                stSeg.streamIndex = n.getStreamIndex();
                stSeg.upstreamStation = n.getStreamStation();
                stSeg.downstreamCoord = 0.0;
                stSeg.stream = getReach(n.getStreamIndex());
                if (stSeg.stream != null) {
                    stSeg.downstreamStation = stSeg.stream.getStationByCoord(0.0);
                    stSegStack.push(stSeg);
                }

                // iterate downstream until another node defines a down coord
                while (!stSegStack.isEmpty()) {
                    stSeg = (StreamSegment) stSegStack.pop();
                    // A segment whose upstreamStation is negative infinity keeps its existing
                    // upstreamCoord; otherwise the coordinate is derived from the station.
                    if (stSeg.upstreamStation != Double.NEGATIVE_INFINITY) {
                        stSeg.upstreamCoord = stSeg.stream.getCoordByStation(stSeg.upstreamStation);
                    }
                    stSegPath.addElement(stSeg);

                    // search nodes for this stream
                    reachedTopOfPool = false;
                    // The segment is closed by the first other input node on the same reach, in
                    // nodeVector order, whose coordinate lies below the segment's top; this is not
                    // necessarily the nearest node below. The segment is cut at that node, each
                    // segment on the current path is added to the result once, and the path is
                    // cleared.
                    for (j = 0; j < nodeCnt; j++) {
                        n1 = (Node) nodeVector.elementAt(j);
                        if (n1 == null || n1 == n || n1.getStreamIndex() != stSeg.streamIndex) {
                            continue;
                        }
                        double downCoord = stSeg.stream.getCoordByStation(n1.getStreamStation());
                        if (downCoord < stSeg.upstreamCoord) {
                            // we reached the top of the next pool
                            status[i] = 1;
                            bottomClosed[i] = true;

                            status[j] = 0;
                            bottomClosed[j] = true;

                            stSeg.downstreamStation = n1.getStreamStation();
                            stSeg.downstreamCoord = downCoord;

                            // commit this stream to the path
                            for (k = 0; k < stSegPath.size(); k++) {
                                stSeg1 = (StreamSegment) stSegPath.elementAt(k);
                                if (!stSegVector.contains(stSeg1)) {
                                    stSegVector.addElement(stSeg1);
                                }
                            }
                            stSegPath.removeAllElements();
                            reachedTopOfPool = true;
                            break;
                        }
                    }

                    // push downstream tributaries
                    boolean pushedDownStream = false;
                    // Junctions on the segment's reach below its top, and above its cut point when
                    // the segment was closed, lead to outflowing segments on other reaches. These
                    // are pushed so the walk continues down every branch. A segment that neither
                    // closed nor pushed anything ends the whole call with the open-pool message.
                    Vector nodeVect = stSeg.stream.getNodeVector();
                    for (j = 0; j < nodeVect.size(); j++) {
                        StreamNode streamNode = (StreamNode) nodeVect.elementAt(j);
                        if (streamNode.getStreamCoord() < stSeg.upstreamCoord
                                && (!reachedTopOfPool || streamNode.getStreamCoord() >= stSeg.downstreamCoord)) {
                            // stream goes downstream
                            StreamJunction junction = streamNode.getJunction();
                            if (junction != null) {
                                outflowSegVector.removeAllElements();
                                junction.getOutflowingStreamSegments(outflowSegVector);
                                for (k = 0; k < outflowSegVector.size(); k++) {
                                    stSeg1 = (StreamSegment) outflowSegVector.elementAt(k);
                                    if (stSeg1.streamIndex != stSeg.streamIndex) {
                                        stSegStack.push(stSeg1);
                                        pushedDownStream = true;
                                    }
                                }
                            }
                        }
                    }
                    if (!pushedDownStream && !reachedTopOfPool) {
                        // no outflow
                        return "The set of outflow locations does not form a closed pool, please try again.";
                    }
                }
            }

            streamStatusVector.removeAllElements();
            for (i = 0; i < status.length; i++) {
                streamStatusVector.addElement(new Integer(status[i]));
            }

            // After all walks, any input node that was never part of a closing pair makes the
            // result the closed-pool error, even though the status vector has already been filled.
            for (i = 0; i < bottomClosed.length; i++) {
                if (!bottomClosed[i]) {
                    answer = "The set of inflow and outflow locations does not form a closed pool, please try again.";
                    break;
                }
            }
        } else {
            answer = "Input vectors are null";
        }

        return answer;
    }

    /**
     * Calculate the total length of reach between the given start and
     * end points, summing the lengths of the line segments on the path
     * from the upstream point to the downstream point.
     * @param upstreamReach   StreamElement containing the upstreamLoc
     * @param upstreamCoord   Fraction of the upstream reach it joins the next element
     * @param downstreamReach StreamElement containing the downstreamLoc
     * @param downstreamCoord Fraction of the downstream reach where it joins the next element
     * @return the length, or -Float.MAX_VALUE if it cannot be calculated
     */
    public double findDistanceBetween(StreamElement upstreamReach, double upstreamCoord,
            StreamElement downstreamReach, double downstreamCoord) {
        // Returns -Float.MAX_VALUE as a failure value when a reach is null or not in this
        // alignment, when a coordinate lies outside 0..1, or when no path can be built. Otherwise
        // sums the lengths of the per-reach pieces from getPathSegments; on a single reach with
        // upstream 0.8 and downstream 0.2, that is the length of the line between coordinates 0.2
        // and 0.8.
        Vector reaches = getElementVector();

        if (upstreamReach == null || downstreamReach == null
                || (!reaches.contains(upstreamReach))
                || (!reaches.contains(downstreamReach))
                || (upstreamCoord > 1.0 || upstreamCoord < 0.0)
                || (downstreamCoord > 1.0 || downstreamCoord < 0.0)) {
            return -Float.MAX_VALUE;
        }

        List<StreamPolyLine> pathSegments = getPathSegments(upstreamReach, upstreamCoord, downstreamReach, downstreamCoord);
        
        final int n = pathSegments.size();
        // An empty piece list covers every failure in getPathSegments, including equal coordinates
        // on one reach.
        if (n < 1) {
            return -Float.MAX_VALUE;
        }

        double length = 0;
        for (int i = 0; i < n; ++i) {
            length += pathSegments.get(i).getLength();
        }
        return length;
    }

    /**
     * Pieces are cut by getLineSegment with the downstream coordinate first and the upstream
     * coordinate second. Across reaches, each piece runs from where the path enters a reach to
     * where it leaves. For a path A then B with start 0.9 on A, A's node at the linking junction
     * at 0.0, B's node there at 1.0 and end 0.4 on B, the pieces are A from 0.0 to 0.9 and B from
     * 0.4 to 1.0.
     */
    private List<StreamPolyLine> getPathSegments(StreamElement  upstreamReach, double upstreamCoord,
                                         StreamElement  downstreamReach, double downstreamCoord) {
        final List<StreamPolyLine> path = new ArrayList<>();

        if (upstreamReach == null || downstreamReach == null) {
            return path;
        }

        if (upstreamReach.equals(downstreamReach)) {
            // On a single reach the downstream coordinate must be strictly below the upstream one;
            // equal or reversed values give an empty list.
            if (!(downstreamCoord < upstreamCoord)) {
                LOGGER.warning("Provided downstream coordinate that is upstream of upstream coordinate! Cannot calculate path.");
                return path;
            }

            path.add(upstreamReach.getLineSegment(downstreamCoord, upstreamCoord));
            return path;
        }

        final Map<StreamElement, List<StreamJunction>> adjacencyList = buildOutflowMap();
        LOGGER.log(Level.FINE, "Outflow stream junctions: {0}", adjacencyList);

        // findDownstreamPath returns an empty list when the downstream reach cannot be reached,
        // and the loop then adds nothing.
        final List<StreamElement> elementPath = findDownstreamPath(upstreamReach, downstreamReach, adjacencyList);
        final int numElements = elementPath.size();
        StreamJunction streamJunction = null;
        for (int i = 0; i < numElements; ++i) {
            final StreamElement curStream = elementPath.get(i);
            final double lowerCoord;
            // streamJunction holds the junction chosen to leave the previous reach, and this
            // reach's node in that junction gives the coordinate where the path enters it.
            if (streamJunction != null) {
                // In the middle of the path, use junction outlet coordinates
                final StreamNode node = streamJunction.getNodeOnStream(curStream);
                if (node == null) {
                    LOGGER.severe("Junction " + streamJunction + " is not on Stream " + curStream + ". Cannot calculate path for " + elementPath);
                    path.clear();
                    return path;
                }

                lowerCoord = node.getStreamCoord();
            } else {
                // At the beginning of the path, use provided coordinate
                if (!curStream.equals(upstreamReach)) {
                    LOGGER.severe("No path to Stream " + curStream + " from previous element found! Cannot calculate path for: "
                            + elementPath);
                    path.clear();
                    return path;
                }

                lowerCoord = upstreamCoord;
            }

            final double upperCoord;
            // Every reach except the last must leave through one of its outflow junctions that
            // also holds a node on the next reach in the path, and the first such junction in the
            // map's list is used. Any missing link clears the list, so the caller sees no path at
            // all.
            if (!curStream.equals(downstreamReach)) {
                streamJunction = null;
                final int nextElemIdx = i + 1;
                final StreamElement nextElement = elementPath.get(nextElemIdx);
                for (final StreamJunction junction : adjacencyList.get(curStream)) {
                    if (junction.getNodeOnStream(nextElement) != null) {
                        streamJunction = junction;
                        break;
                    }
                }

                if (streamJunction == null) {
                    LOGGER.severe("No path from Stream " + curStream + " to next element found! Cannot calculate path for: "
                            + elementPath);
                    path.clear();
                    return path;
                }

                final StreamNode node = streamJunction.getNodeOnStream(curStream);
                if (node == null) {
                    LOGGER.severe("No path from Stream " + curStream + " to next element found! (Missing outflow node) Cannot calculate path for: "
                            + elementPath);
                    path.clear();
                    return path;
                }

                upperCoord = node.getStreamCoord();
            } else {
                // At the end of the path, use provided coordinate
                upperCoord = downstreamCoord;
            }

            final StreamPolyLine lineSegment = curStream.getLineSegment(upperCoord, lowerCoord);
            path.add(lineSegment);
        }

        return path;
    }

    /**
     * Maps each reach to the junctions it flows into: every junction is listed under each of its
     * inflowing reaches, in _juncVector order. Reaches that flow into no junction get no entry,
     * and findDownstreamPath treats them as dead ends.
     */
    private Map<StreamElement, List<StreamJunction>> buildOutflowMap() {
        final Map<StreamElement, List<StreamJunction>> adjacencyList = new HashMap<>();
        for (final Object junctionObj : getJunctionVector()) {
            if (!(junctionObj instanceof StreamJunction)) {
                continue;
            }

            final StreamJunction streamJunction = (StreamJunction) junctionObj;

            final Vector junctionInflows = new Vector();
            streamJunction.getInflowingStreams(junctionInflows);
            for (int i = 0, n = junctionInflows.size(); i < n; ++i) {
                adjacencyList.computeIfAbsent(
                        (StreamElement) junctionInflows.get(i),
                        StreamAlignment::newElementList)
                     .add(streamJunction);
            }
        }
        return adjacencyList;
    }

    /**
     * Creates the empty list that computeIfAbsent stores for a reach seen for the first time; the
     * reach argument is not used.
     */
    private static List<StreamJunction> newElementList(final StreamElement element) {
        return new ArrayList<>();
    }

    /**
     * Depth-first search with path as the stack. At each step the top reach is either the target,
     * which ends the search, or is extended by the first outflowing reach of its junctions that is
     * not in backPath. A reach with nothing left to try moves from path to backPath and is never
     * entered again. If A's junction leads to dead-end B and to C, which leads to target D, path
     * grows to [A, B], falls back to [A], then becomes [A, C, D]. An unreachable target leaves
     * path empty.
     */
    private static List<StreamElement> findDownstreamPath(StreamElement startingStream, StreamElement endingStream,
            Map<StreamElement, List<StreamJunction>> adjacencyList) {
        final List<StreamElement> path = new ArrayList<>();
        path.add(startingStream);
        LOGGER.log(Level.FINE, "Starting with path: {0}", startingStream);

        final List<StreamElement> backPath = new ArrayList<>();
        while (!path.isEmpty()) {
            LOGGER.log(Level.FINER, "Looking down path: {0}", path);
            final StreamElement top = path.get(path.size() - 1);
            LOGGER.log(Level.FINER, "Looking downstream of element {0}", top);

            if (top.equals(endingStream)) {
                LOGGER.log(Level.FINER, "Found path successfully!");
                break;
            }

            final List<StreamJunction> junctions = adjacencyList.get(top);
            LOGGER.log(Level.FINER, "Found the following outflow junctions: {0}", junctions);
            if (junctions == null || junctions.isEmpty()) {
                LOGGER.log(Level.FINER, "Going back, no outflows!");
                path.remove(top);
                backPath.add(top);
                continue;
            }

            boolean movedDownstream = false;
            for (final StreamJunction junction : junctions) {
                LOGGER.log(Level.FINEST, "Searching junction: {0}", junction);
                final Vector outElements = new Vector();
                junction.getOutflowingStreams(outElements);
                LOGGER.log(Level.FINEST, "Found downstream elements: {0}", outElements);
                for (final Object outObj : outElements) {
                    final StreamElement outStream = (StreamElement) outObj;
                    LOGGER.log(Level.FINEST, "Searching element: {0}", outStream);
                    if (backPath.contains(outStream)) {
                        LOGGER.log(Level.FINEST, "Already searched element {0}! Skipping.", outStream);
                        continue;
                    }
                    path.add(outStream);
                    LOGGER.log(Level.FINEST, "Going farther downstream.");
                    movedDownstream = true;
                    break;
                }
                if (movedDownstream) {
                    break;
                }
            }

            if (!movedDownstream) {
                LOGGER.log(Level.FINER, "Searched all downstream of {0}, going backwards one element.", top);
                path.remove(top);
                backPath.add(top);
            }
        }

        LOGGER.log(Level.FINE, "Found element path: {0}", path);
        return path;
    }    
    /**
     * Returns the current value and then advances the counter, which reserves an index without
     * creating a reach: with the counter at 5 it returns 5 and leaves 6. The modified flag is not
     * set.
     */
    public int getNextLineIndex() {
	    return this._nextLineIndex++;
    }

    /**
     * Option type for both confirmation dialogs in connectNode.
     */
    private static final int yesNoDialog = javax.swing.JOptionPane.YES_NO_OPTION;
        
    /** 
     * Public method to return the coordinate system.
     * @return the coordinate system of the river data.
     */
    @Override
    public CoordinateReferenceSystem getCoordinateReferenceSystem(){
        // May be null; see mCrs.
        return mCrs;
    }

    /**
     * Reaches the disk at the next writeFile, which writes or removes the .prj file accordingly.
     */
    public void setCoordinateReferenceSystem(CoordinateReferenceSystem crs ){
        mCrs = crs;
    }
    
    /**
     * Reads the counter without advancing it, so it predicts the name newStreamElement would give
     * next; after getNextLineIndex returns 5, this yields "Stream 6".
     */
    public String getNextDefaultElementName(){
        return "Stream "+_nextLineIndex;
    }

    /**
     * Overrides Manager.getFieldObject() and adds support for the fields
     * of this class.
     * @param f
     * @return 
     */
    @Override
    public Object getFieldObject(Field f) {
        // Reads the field reflectively from this object; when reflection refuses access, Manager's
        // own implementation answers instead.
        try {
            final Object val = f.get(this);
            return val;
        } catch (IllegalAccessException ex) {
            return super.getFieldObject(f);
        }      
    }

    /**
     * Overrides Manager.setFieldObject() and adds support for the fields
     * of this class.
     * @param f
     * @param o
     * @return 
     */
    @Override
    public boolean setFieldObject(Field f, Object o) {
        try{
            // Writes the value reflectively and returns true. Both an access refusal and a value
            // of the wrong type fall back to Manager's implementation.
            f.set(this, o);
            return true;
        } catch (IllegalAccessException ex) {
            return super.setFieldObject(f,o);
        } catch (IllegalArgumentException ex) {
            return super.setFieldObject(f, o);
        }
    }
}
