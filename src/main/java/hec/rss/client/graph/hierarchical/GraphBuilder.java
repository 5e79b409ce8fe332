/*
 * Builds the layout's GraphNodes and edges from the element graph. Each root element becomes a
 * node, and insertNodes recurses through its upstream nodes, adding an edge from the current node
 * to every upstream element the node filter accepts. The layout's element-to-node map makes each
 * element a single node: an element reached again only gains another edge and is not walked again.
 */
package hec.rss.client.graph.hierarchical;

import hec.rss.model.Element;
import hec.rss.model.HierarchyNode;

class GraphBuilder extends LayoutPhase {

    final HierarchicalLayout layout;

    private GraphBuilder(HierarchicalLayout hierarchicallayout) {
        super(hierarchicallayout, null);
        layout = hierarchicallayout;
    }

    public void insertNodes(HierarchyNode hierarchyNode, GraphNode graphNode) {

        for (HierarchyNode upstreamNode : hierarchyNode.getUpstreamNodes()) {
            Element element = upstreamNode.getElement();
            // Elements the filter rejects get no node, but their upstream nodes are still walked
            // and attached to the same graphNode, so the edge skips over them.
            if (!HierarchicalLayout.getNodeFilter(layout).accept(element)) {
                insertNodes(upstreamNode, graphNode);
            } else {
                if (HierarchicalLayout.getNodeByElement(layout).get(element) == null) {
                    GraphNode newNode = new GraphNode();
                    newNode.element = element;
                    GraphEdge newEdge = new GraphEdge();

                    // TODO: what are the offset???? Why do we need this?
                    newEdge.fromOffset = 5;
                    // Both ends of every edge built here use an offset of 5, half the width of 10
                    // given to nodes here.
                    newEdge.toOffset = 5;

                    newEdge.from = graphNode;
                    newEdge.to = newNode;
                    // Each edge is registered on both endpoints, which DummyNodeInserter's checks
                    // assert.
                    newEdge.from.outEdges.add(newEdge);
                    newEdge.to.inEdges.add(newEdge);
                    newNode.width = 10;
                    newNode.size = 10;   // TODO default node height??? match with drawer
                    newNode.element = upstreamNode.getElement();
                    // blockId comes from the upstream node's sub-graph, and distId is copied from
                    // the upstream node, while roots get 0.
                    newNode.blockId = upstreamNode.getSubGraph().getBlockId();
                    newNode.distId = upstreamNode.getDistId();

                    HierarchicalLayout.getNodeList(layout).add(newNode);

                    HierarchicalLayout.getNodeByElement(layout).put(newNode.element, newNode);
                    // The element is already in the map before recursing, so a later path back to
                    // it takes the else branch instead of recursing again.
                    insertNodes(upstreamNode, newNode);   // insert the child nodes
                } else {  // node already eixsts
                    GraphNode newNode = (GraphNode) HierarchicalLayout.getNodeByElement(layout).get(element);

                    GraphEdge newEdge = new GraphEdge();
                    newEdge.fromOffset = 5;
                    newEdge.toOffset = 5;

                    newEdge.from = graphNode;
                    newEdge.to = newNode;
                    newEdge.from.outEdges.add(newEdge);
                    newEdge.to.inEdges.add(newEdge);
                }
            }
        }
    }

    @Override
    protected void run() {

        // Without an element graph the node list stays empty.
        if (HierarchicalLayout.getElementGraph(layout) == null){
            System.out.println("HierarchicalLayout.BuildDataStructure.run - ERROR: ElementGraph is null.");
            return;
        }

        // Roots are added without consulting the node filter.
        for (HierarchyNode root: HierarchicalLayout.getElementGraph(layout).getRootNodes()) {
            // transfer HierarchyNode to GraphNode
            GraphNode newNode = new GraphNode();
            newNode.element = root.getElement();
            newNode.width = 10;
            newNode.size = 10;   // TODO default node height??? match with drawer
            newNode.blockId = root.getSubGraph().getBlockId();
            newNode.distId = 0;

            HierarchicalLayout.getNodeList(layout).add(newNode);

            HierarchicalLayout.getNodeByElement(layout).put(newNode.element, newNode);

            insertNodes(root, newNode);
        }
    }

    @Override
    public void postCheck() {
    }

    GraphBuilder(HierarchicalLayout hierarchicallayout, PositionComparator positioncomparator) {
        this(hierarchicallayout);
    }
}
