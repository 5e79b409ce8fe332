package hec.rss.client;

import hec.rss.client.graph.NodeFilter;
import hec.rss.model.DiversionElement;

/**
 * Accepts the details kept in the key-element view: diversions, which take flow out of the system.
 */
public class KeyDetailNodeFilter implements NodeFilter {

	public boolean accept(Object node) {
		return (node instanceof DiversionElement);
	}
}
