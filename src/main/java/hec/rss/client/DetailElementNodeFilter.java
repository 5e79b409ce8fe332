package hec.rss.client;

import hec.rss.client.graph.NodeFilter;
import hec.rss.model.DiversionElement;
import hec.rss.model.JunctionElement;

/**
 * Accepts the detail elements of a network: every junction and diversion.
 */
public class DetailElementNodeFilter implements NodeFilter {

	public boolean accept(Object node) {
		return (node instanceof JunctionElement) || (node instanceof DiversionElement);
	}
}
