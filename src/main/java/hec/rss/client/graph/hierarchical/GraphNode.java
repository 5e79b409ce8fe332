package hec.rss.client.graph.hierarchical;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the layered layout: an element, or a dummy (no element) on a long edge. layer is -1
 * until LayerAssigner runs; index is the position in the layer, order the x of its left side.
 * x (centre), y, depth (= layer) and branch (= blockId) are the results read by drawers.
 */
public class GraphNode {
    public Object element;
    int width;
    int size;
    int blockId;
    int distId;
    int layer = -1;
    int index;
    int order;
    public int x;
    public int y;
    int above;
    int below;
    float weight;
    public int depth;
    public int branch;
    List<GraphEdge> inEdges = new ArrayList<>();
    List<GraphEdge> outEdges = new ArrayList<>();
    /** The out-edges, for drawing. */
    public final List<GraphEdge> edges = outEdges;

    public int getLayer() {
        return layer;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        return element == null ? "" : element.toString();
    }
}
