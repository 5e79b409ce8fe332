package hec.rss.client.graph.hierarchical;

/**
 * Final phase: gives every node its drawing results. x is the node's centre, depth its layer and
 * branch its block. Edges through dummy nodes are drawn as segments via the dummies' positions.
 */
class EdgeRouter extends LayoutPhase {
    final HierarchicalLayout layout;

    EdgeRouter(HierarchicalLayout hierarchicallayout, PositionComparator positioncomparator) {
        super(hierarchicallayout, positioncomparator);
        layout = hierarchicallayout;
    }

    @Override
    protected void run() {
        for (Object o : HierarchicalLayout.getNodeList(layout)) {
            GraphNode node = (GraphNode) o;
            node.x = node.order + node.width / 2;
            node.depth = node.layer;
            node.branch = Math.max(0, node.blockId);
        }
    }
}
