package hec.rss.client.graph.hierarchical;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Places the nodes of one layer during a coordinate sweep. Each insert moves a node as near as it
 * can to the wanted x while keeping the layer's order and leaving room, between it and the nodes
 * already placed, for the nodes still to come. slotStarts.get(k) is the packed x of slot k, so the
 * room needed between slots a and b is slotStarts.get(b) - slotStarts.get(a).
 */
class CrossingCounter {
    final HierarchicalLayout layout;
    private final List<Integer> slotStarts;
    private final Set<GraphNode> placed = new HashSet<>();

    CrossingCounter(HierarchicalLayout hierarchicallayout, List<Integer> slotStarts) {
        this.layout = hierarchicallayout;
        this.slotStarts = slotStarts;
    }

    /** Sets node.order to x, clamped between the placed neighbours of the node's layer. */
    void insert(GraphNode node, int x) {
        List<GraphNode> layer = HierarchicalLayout.getLayers(layout)[node.layer];
        int k = node.index;
        int lo = Integer.MIN_VALUE;
        int hi = Integer.MAX_VALUE;
        for (int i = k - 1; i >= 0; i--) {
            GraphNode left = layer.get(i);
            if (placed.contains(left)) {
                lo = left.order + slotStarts.get(k) - slotStarts.get(i);
                break;
            }
        }
        for (int i = k + 1; i < layer.size(); i++) {
            GraphNode right = layer.get(i);
            if (placed.contains(right)) {
                hi = right.order - (slotStarts.get(i) - slotStarts.get(k));
                break;
            }
        }
        node.order = Math.max(lo, Math.min(hi, x));
        placed.add(node);
    }
}
