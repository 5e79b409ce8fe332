/*
 * Node filter that accepts every node, null included, excluding nothing.
 */
package hec.rss.client.graph.filter;

import hec.rss.client.graph.NodeFilter;

public class AcceptAllFilter implements NodeFilter{
    @Override
    public boolean accept(Object node) {
        return true;
    }
}
