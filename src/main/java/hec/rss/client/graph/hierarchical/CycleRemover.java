package hec.rss.client.graph.hierarchical;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Makes the graph acyclic: a depth-first walk reverses every edge that leads back to a node on the
 * current path, so layering can place every node.
 */
class CycleRemover extends LayoutPhase {
    final HierarchicalLayout layout;
    private int reversed;

    CycleRemover(HierarchicalLayout hierarchicallayout, PositionComparator positioncomparator) {
        super(hierarchicallayout, positioncomparator);
        layout = hierarchicallayout;
    }

    @Override
    protected void run() {
        Set visited = HierarchicalLayout.getVisitedNodes(layout);
        visited.clear();
        Set<GraphNode> onPath = new HashSet<>();
        List<GraphNode> nodes = HierarchicalLayout.getNodeList(layout);
        // Sources first, so the walk follows the edges' own direction where it can.
        for (GraphNode node : nodes) {
            if (node.inEdges.isEmpty()) {
                visit(node, visited, onPath);
            }
        }
        for (GraphNode node : nodes) {
            visit(node, visited, onPath);
        }
    }

    private void visit(GraphNode node, Set visited, Set<GraphNode> onPath) {
        if (!visited.add(node)) {
            return;
        }
        onPath.add(node);
        for (GraphEdge edge : new ArrayList<>(node.outEdges)) {
            if (edge.to == node) {
                // A self-loop cannot be layered either way round, so it is dropped.
                node.outEdges.remove(edge);
                node.inEdges.remove(edge);
            } else if (onPath.contains(edge.to)) {
                reverse(edge);
            } else {
                visit(edge.to, visited, onPath);
            }
        }
        onPath.remove(node);
    }

    private void reverse(GraphEdge edge) {
        edge.from.outEdges.remove(edge);
        edge.to.inEdges.remove(edge);
        GraphNode n = edge.from;
        edge.from = edge.to;
        edge.to = n;
        int o = edge.fromOffset;
        edge.fromOffset = edge.toOffset;
        edge.toOffset = o;
        edge.from.outEdges.add(edge);
        edge.to.inEdges.add(edge);
        reversed++;
    }

    @Override
    protected void printStatistics() {
        System.out.println("Edges reversed: " + reversed);
    }
}
