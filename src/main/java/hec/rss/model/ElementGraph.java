package hec.rss.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The network as trees drawn upstream from its outlets (elements draining nowhere). Each tree is
 * a sub graph with a block id; nodes are numbered by their distance from the outlet.
 */
public class ElementGraph {
    private final List<HierarchyNode> _roots = new ArrayList<>();

    public ElementGraph(RssSystem system, boolean includeReaches) {
        int block = 0;
        for (Element e : system.getElementList()) {
            if (e != null && e._parentIndex < 0 && e._downstreamIndex < 0) {
                HierarchyNode root = new HierarchyNode(e, new SubGraph(block++), 0);
                grow(system, root, includeReaches, new HashSet<>());
                _roots.add(root);
            }
        }
    }

    private static void grow(RssSystem system, HierarchyNode node, boolean includeReaches, Set<Element> seen) {
        if (!seen.add(node.getElement())) return;
        for (Element u : system.getElementList()) {
            if (u == null || u._downstreamIndex != node.getElement().getIndex()) continue;
            if (!includeReaches && u instanceof ReachElement) {
                // a hidden reach passes its upstream elements straight on
                HierarchyNode skip = new HierarchyNode(u, node.getSubGraph(), node.getDistId());
                grow(system, skip, false, seen);
                node.getUpstreamNodes().addAll(skip.getUpstreamNodes());
                continue;
            }
            HierarchyNode child = new HierarchyNode(u, node.getSubGraph(), node.getDistId() + 1);
            node.getUpstreamNodes().add(child);
            grow(system, child, includeReaches, seen);
        }
    }

    public List<HierarchyNode> getRootNodes() { return _roots; }

    /** Keeps only the trees holding one or more of the elements. */
    public void trimGraphToContaining(Element[] elements) {
        if (elements == null) return;
        List<Element> wanted = Arrays.asList(elements);
        _roots.removeIf(r -> !r.contains(wanted));
    }

    /** A tree of the graph. */
    public static class SubGraph {
        private final int _blockId;

        public SubGraph(int blockId) { _blockId = blockId; }

        public int getBlockId() { return _blockId; }
    }
}
