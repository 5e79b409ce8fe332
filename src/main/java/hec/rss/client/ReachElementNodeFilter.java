/*
 * Accepts only graph nodes that are reach elements. Null is rejected, because instanceof is false
 * for null.
 */
package hec.rss.client;

import hec.rss.client.graph.NodeFilter;
import hec.rss.model.ReachElement;

public class ReachElementNodeFilter implements NodeFilter {

	public boolean accept(Object node) {
		return (node instanceof ReachElement);
	}
}
