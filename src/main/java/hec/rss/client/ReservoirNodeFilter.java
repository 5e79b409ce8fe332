/*
 * Passes only ReservoirElement nodes; null and all other objects fail.
 */
package hec.rss.client;

import hec.rss.client.graph.NodeFilter;
import hec.rss.model.ReservoirElement;

/**
 * Accepts only reservoirs.
 */
public class ReservoirNodeFilter implements NodeFilter {

	public boolean accept(Object node) {
		return (node instanceof ReservoirElement);
	}
}
