/*
 * Node filter that accepts only when every wrapped filter accepts; each filter is still called,
 * and an empty list accepts.
 */
package hec.rss.client.graph.filter;

import hec.rss.client.graph.NodeFilter;

public class AndFilter implements NodeFilter {

    private NodeFilter[] filters;

    public AndFilter(NodeFilter... filters) {
        this.filters = filters;
    }

    @Override
    public boolean accept(Object node) {
        boolean result = true;
        for (NodeFilter filter : filters) {
            result &= filter.accept(node);
        }
        return result;
    }
}
