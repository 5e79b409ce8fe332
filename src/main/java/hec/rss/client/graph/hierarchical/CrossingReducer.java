package hec.rss.client.graph.hierarchical;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds the layer lists and orders each layer to reduce edge crossings: alternate down and up
 * sweeps sort a layer by the mean index of each node's neighbours on the layer just swept. The
 * ordering with the fewest crossings is kept. Sets every node's index.
 */
class CrossingReducer extends LayoutPhase {
    final HierarchicalLayout layout;
    private int crossings;

    CrossingReducer(HierarchicalLayout hierarchicallayout, PositionComparator positioncomparator) {
        super(hierarchicallayout, positioncomparator);
        layout = hierarchicallayout;
    }

    @Override
    protected void run() {
        int maxLayer = HierarchicalLayout.getMaxLayer(layout);
        List<GraphNode>[] layers = new List[maxLayer];
        for (int i = 0; i < maxLayer; i++) {
            layers[i] = new ArrayList<>();
        }
        // Nodes enter their layer in node-list order, which follows the builder's walk.
        for (Object o : HierarchicalLayout.getNodeList(layout)) {
            GraphNode node = (GraphNode) o;
            layers[node.layer].add(node);
        }
        HierarchicalLayout.setLayers(layout, layers);
        renumber(layers);

        crossings = countAll(layers);
        List<GraphNode>[] best = copy(layers);
        for (int it = 0; it < HierarchicalLayout.CROSSING_ITERATIONS && crossings > 0; it++) {
            for (int i = 1; i < layers.length; i++) {
                sortByNeighbours(layers[i], true);
            }
            for (int i = layers.length - 2; i >= 0; i--) {
                sortByNeighbours(layers[i], false);
            }
            int c = countAll(layers);
            if (c < crossings) {
                crossings = c;
                best = copy(layers);
            }
        }
        for (int i = 0; i < layers.length; i++) {
            layers[i].clear();
            layers[i].addAll(best[i]);
        }
        renumber(layers);
    }

    /** Weight = mean index of the neighbours above (down sweep) or below; none keeps the index. */
    private void sortByNeighbours(List<GraphNode> layer, boolean down) {
        for (GraphNode node : layer) {
            List<GraphEdge> edges = down ? node.inEdges : node.outEdges;
            if (edges.isEmpty()) {
                node.weight = node.index;
            } else {
                float sum = 0;
                for (GraphEdge e : edges) {
                    sum += down ? e.from.index : e.to.index;
                }
                node.weight = sum / edges.size();
            }
        }
        Collections.sort(layer, HierarchicalLayout.getPositionComparator(layout));
        for (int i = 0; i < layer.size(); i++) {
            layer.get(i).index = i;
        }
    }

    private static void renumber(List<GraphNode>[] layers) {
        for (List<GraphNode> layer : layers) {
            for (int i = 0; i < layer.size(); i++) {
                layer.get(i).index = i;
            }
        }
    }

    private static List<GraphNode>[] copy(List<GraphNode>[] layers) {
        List<GraphNode>[] c = new List[layers.length];
        for (int i = 0; i < layers.length; i++) {
            c[i] = new ArrayList<>(layers[i]);
        }
        return c;
    }

    private int countAll(List<GraphNode>[] layers) {
        int total = 0;
        for (int i = 0; i + 1 < layers.length; i++) {
            total += countBetween(layers[i]);
        }
        return total;
    }

    /** Crossings of the edges leaving one layer: pairs whose ends are in opposite order. */
    static int countBetween(List<GraphNode> upper) {
        List<int[]> ends = new ArrayList<>();
        for (GraphNode node : upper) {
            for (GraphEdge e : node.outEdges) {
                ends.add(new int[] { e.from.index, e.to.index });
            }
        }
        int count = 0;
        for (int a = 0; a < ends.size(); a++) {
            for (int b = a + 1; b < ends.size(); b++) {
                int[] p = ends.get(a);
                int[] q = ends.get(b);
                if ((p[0] - q[0]) * (p[1] - q[1]) < 0) {
                    count++;
                }
            }
        }
        return count;
    }

    int getCrossings() {
        return crossings;
    }

    @Override
    protected void printStatistics() {
        System.out.println("Edge crossings: " + crossings);
    }
}
