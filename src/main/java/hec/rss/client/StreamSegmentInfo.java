/*
 * Describes a stream location for stream stationing, taken from a network node. It holds the
 * node's upstream element, a display name resolved through the system, and a stream key.
 */
package hec.rss.client;

import hec.model.StreamSegment;
import hec.rss.model.Element;
import hec.rss.model.RssNode;
import hec.rss.model.RssSystem;

class StreamSegmentInfo {
    RssNode node;
    boolean flag;
    StreamSegment segment;
    Element upstreamElement;
    String name;
    String streamName;
    String streamKey;
    boolean indexBased;
    final AssignStreamStationingPanel panel;

    StreamSegmentInfo(AssignStreamStationingPanel assignstreamstationingpanel) {
        panel = assignstreamstationingpanel;
    }

    StreamSegmentInfo(AssignStreamStationingPanel assignstreamstationingpanel, RssNode rssNode, RssSystem rsssystem) {
        panel = assignstreamstationingpanel;
        node = rssNode;
        upstreamElement = node.getUpstreamElement();
        // A node with an empty stream name is keyed by its stream index instead, for example "3",
        // and indexBased records which form was used.
        if(node.getStreamName().length() > 0) {
            streamName = node.getStreamName();
            indexBased = false;
        } else {
            streamName = Integer.toString(node.getStreamIndex());
            indexBased = true;
        }
        streamKey = streamName;
        name = rsssystem.getNameForKeyString(node.getName());
    }

    public String toString() {
        return name;
    }

    /**
     * Returns the upstream element's type, or an empty string when the node has no upstream
     * element.
     */
    public String getDescription() {
        if(upstreamElement != null)
            return upstreamElement.getElementType();
        else
            return "";
    }
}
