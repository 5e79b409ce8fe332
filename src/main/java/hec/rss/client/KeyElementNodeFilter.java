package hec.rss.client;

import hec.rss.client.graph.NodeFilter;
import hec.rss.model.JunctionElement;

/**
 * Accepts the key junctions: those that are downstream control locations of the operations.
 */
public class KeyElementNodeFilter implements NodeFilter {

	public boolean accept(Object node) {
		return (node instanceof JunctionElement) && ((JunctionElement) node).isDownstreamControlLocation();
	}
}
