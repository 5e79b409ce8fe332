package hec.rss.client.graph.hierarchical;

/**
 * Directed edge; the offsets are where it attaches, measured from each node's left side.
 */
public class GraphEdge {
    public GraphNode from;
    public GraphNode to;
    int fromOffset;
    int toOffset;
}
