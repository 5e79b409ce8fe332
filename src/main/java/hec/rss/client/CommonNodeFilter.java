package hec.rss.client;

import hec.rss.client.graph.NodeFilter;
import hec.rss.model.DiversionElement;
import hec.rss.model.Element;
import hec.rss.model.JunctionElement;
import hec.rss.model.ReachElement;
import hec.rss.model.ReservoirElement;

/**
 * Accepts the elements every schematic view shows: elements of any kind other than reservoirs,
 * reaches, junctions and diversions, whose views choose them separately.
 */
public class CommonNodeFilter implements NodeFilter {

	public boolean accept(Object node) {
		return (node instanceof Element) && !(node instanceof ReservoirElement) && !(node instanceof ReachElement)
				&& !(node instanceof JunctionElement) && !(node instanceof DiversionElement);
	}
}
