/*
 * Node of an element tree: holds its element, the tree (sub graph) it belongs to, its step count
 * from the outlet, and the upstream nodes that the element graph adds after construction.
 */
package hec.rss.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An element in the element graph with the elements flowing into it.
 */
public class HierarchyNode {
    private final Element _element;
    private final ElementGraph.SubGraph _subGraph;
    private final int _distId;
    /**
     * Left mutable and handed out by getUpstreamNodes, because the graph builder appends children
     * to it.
     */
    private final List<HierarchyNode> _upstream = new ArrayList<>();

    HierarchyNode(Element element, ElementGraph.SubGraph subGraph, int distId) {
        _element = element;
        _subGraph = subGraph;
        _distId = distId;
    }

    public Element getElement() { return _element; }

    public List<HierarchyNode> getUpstreamNodes() { return _upstream; }

    public ElementGraph.SubGraph getSubGraph() { return _subGraph; }

    /** Steps from the tree's outlet. */
    public int getDistId() { return _distId; }

    /**
     * Searches this node and then each upstream subtree depth first, stopping at the first element
     * found in the list.
     */
    boolean contains(List<Element> elements) {
        if (elements.contains(_element)) return true;
        for (HierarchyNode n : _upstream) if (n.contains(elements)) return true;
        return false;
    }
}
