/*
 * Turns each layer's node order into integer x coordinates kept in node.order. run packs every
 * layer left to right and seeds each node's x from its slot. It also sorts each layer once, by
 * in-degree for down sweeps and by out-degree for up sweeps. It ends after four down-and-up pairs,
 * each handing a node and its neighbour median to a CrossingCounter bound to that layer's slots.
 */
package hec.rss.client.graph.hierarchical;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/*
 * Assigns horizontal positions: in alternating downward and upward sweeps over
 * the layers, each node is moved towards the median position of its neighbours
 * on the adjacent layer.
 */
class CoordinateAssigner extends LayoutPhase {
    /**
     * Slot x positions per layer, indexed by layer number and then by node index.
     */
    private ArrayList<Integer>[] layerPositions;
    /**
     * Nodes of each layer in down-sweep order; outOrder holds the up-sweep order.
     */
    private ArrayList<GraphNode>[] inOrder;
    private ArrayList<GraphNode>[] outOrder;

    final HierarchicalLayout layout;

    private CoordinateAssigner(HierarchicalLayout hierarchicallayout) {
        super(hierarchicallayout, null);
        layout = hierarchicallayout;
    }

    private void applyPositions() {

        GraphNode node;
        // Each node's x becomes its layer's slot at node.index, so index must be a valid position
        // within that layer.
        for (Iterator iterator = HierarchicalLayout.getNodeList(layout).iterator(); iterator.hasNext(); node.order = ((Integer) layerPositions[node.layer].get(node.index).intValue())) {
            node = (GraphNode) iterator.next();
        }
    }

    @Override
    protected void run() {

        layerPositions = new ArrayList[HierarchicalLayout.getLayers(layout).length];
        inOrder = new ArrayList[HierarchicalLayout.getLayers(layout).length];
        outOrder = new ArrayList[HierarchicalLayout.getLayers(layout).length];

        for (int j = 0; j < HierarchicalLayout.getLayers(layout).length; j++) {
            layerPositions[j] = new ArrayList();
            inOrder[j] = new ArrayList();
            outOrder[j] = new ArrayList();
            int k = 0;

            GraphNode l;
            for (Iterator iterator = HierarchicalLayout.getLayers(layout)[j].iterator(); iterator.hasNext(); inOrder[j].add(l)) {
                l = (GraphNode) iterator.next();
                layerPositions[j].add(Integer.valueOf(k));
                // For widths 10, 1 and 10 with an offset of 20, the slots come out as 0, 30 and
                // 51.
                k += l.width + HierarchicalLayout.getXOffset(layout);
                outOrder[j].add(l);
            }

            Collections.sort(inOrder[j], HierarchicalLayout.getInDegreeComparator(layout));
            Collections.sort(outOrder[j], HierarchicalLayout.getOutDegreeComparator(layout));
        }

        applyPositions();
        for (int i = 0; i < HierarchicalLayout.SWEEP_ITERATIONS; i += 1) {
            sweepDown();
            sweepUp();
        }

        sweepDown();
        sweepUp();
    }

    private int inMedian(GraphNode node) {

        List list = new ArrayList();
        if (node.inEdges.size() == 0) {
            return node.order;
        }
        GraphEdge edge;
        // Each candidate is the x that lines this node's edge end up with the source's edge end:
        // source order plus source offset minus this offset, e.g. 40 + 5 - 5 = 40.
        for (Iterator iterator = node.inEdges.iterator(); iterator.hasNext(); list.add(Integer.valueOf(((edge.from.order + edge.fromOffset) - edge.toOffset)))) {
            edge = (GraphEdge) iterator.next();
        }

        return median(list);
    }

    private int outMedian(GraphNode node) {

        List list = new ArrayList();
        if (node.outEdges.size() == 0) {
            return node.order;
        }

        GraphEdge edge;
        for (Iterator iterator = node.outEdges.iterator(); iterator.hasNext(); list.add(Integer.valueOf(((edge.to.order + edge.toOffset) - edge.fromOffset)))) {
            edge = (GraphEdge) iterator.next();
        }

        return median(list);
    }

    /**
     * Sorts the list in place; an even count averages the two middle values with integer division,
     * so 10, 20, 30, 50 gives 25, while 10, 20, 90 gives 20.
     */
    private int median(List<Integer> list) {

        Collections.sort(list);
        if (list.size() % 2 == 0) {
            return (list.get(list.size()/2 - 1).intValue() + list.get(list.size()/2).intValue()) / 2;
        } else {
            return list.get(list.size()/2).intValue();
        }
    }

    private void sweepUp() {

        // Walks from the second-to-last layer down to layer 0; the last layer has no following
        // layer to align to.
        for (int i = HierarchicalLayout.getLayers(layout).length - 2; i >= 0; i--) {
            CrossingCounter cc = new CrossingCounter(layout, layerPositions[i]);
            GraphNode node;
            for (Iterator iterator = outOrder[i].iterator(); iterator.hasNext(); cc.insert(node, outMedian(node))) {
                node = (GraphNode) iterator.next();
            }
        }
    }

    private void sweepDown() {

        // Layer 0 is skipped because it has no previous layer to align to.
        for (int i = 1; i < HierarchicalLayout.getLayers(layout).length; i++) {

            CrossingCounter cc = new CrossingCounter(layout, layerPositions[i]);
            GraphNode node;
            for (Iterator iterator = inOrder[i].iterator(); iterator.hasNext(); cc.insert(node, inMedian(node))) {
                node = (GraphNode) iterator.next();
            }
        }
    }

    /**
     * The comparator argument is ignored.
     */
    CoordinateAssigner(HierarchicalLayout hierarchicallayout, PositionComparator positioncomparator) {
        this(hierarchicallayout);
    }
}
