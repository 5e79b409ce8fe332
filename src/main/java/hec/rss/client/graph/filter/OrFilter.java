/*
 * Node filter that accepts when at least one wrapped filter accepts; each filter is still called,
 * and an empty list rejects.
 */
package hec.rss.client.graph.filter;

import hec.rss.client.graph.NodeFilter;

public class OrFilter implements NodeFilter {

    private NodeFilter[] filters;

    public OrFilter(NodeFilter... filters) {
        this.filters = filters;
    }

    @Override
    public boolean accept(Object node) {
        boolean result = false;
        for (NodeFilter filter : filters) {
            result |= filter.accept(node);
        }
        return result;
    }
}
