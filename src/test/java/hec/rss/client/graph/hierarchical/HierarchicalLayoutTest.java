/*
 * Exercises the hierarchical layout phases on hand-built graphs. start makes a layout whose node
 * list the helpers fill, and node and edge add GraphNodes and GraphEdges to it. runPhases then
 * runs every phase in sequence, each reading what the previous one left on the shared layout. The
 * last test runs only layer assignment and crossing reduction, to check crossings on their own.
 */
package hec.rss.client.graph.hierarchical;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class HierarchicalLayoutTest {

    /**
     * Set by start and read by runPhases, so start must run first in each test.
     */
    private HierarchicalLayout layout;

    /** A layout run once on no graph, so its node list exists and the phases can run on it. */
    private List<GraphNode> start() {
        layout = new HierarchicalLayout();
        layout.performGraphLayout();
        assertTrue(layout.getNodes().isEmpty());
        return layout.getNodes();
    }

    private GraphNode node(List<GraphNode> nodes, String name) {
        GraphNode n = new GraphNode();
        n.element = name;
        n.width = 10;
        n.size = 10;
        nodes.add(n);
        return n;
    }

    /**
     * The edge is added to both endpoints' lists so the phases can follow it either way; offsets
     * of 5 are half of the width 10 that node gives.
     */
    private static void edge(GraphNode from, GraphNode to) {
        GraphEdge e = new GraphEdge();
        e.from = from;
        e.to = to;
        e.fromOffset = 5;
        e.toOffset = 5;
        from.outEdges.add(e);
        to.inEdges.add(e);
    }

    /** The phases in the order performGraphLayout runs them after building. */
    private void runPhases() {
        new CycleRemover(layout, null).start();
        new LayerAssigner(layout, null).start();
        new DummyNodeInserter(layout, null).start();
        new CrossingReducer(layout, null).start();
        new CoordinateAssigner(layout, null).start();
        new VerticalPositioner(layout, null).start();
        new EdgeRouter(layout, null).start();
    }

    @Test
    void layersDummiesAndPositions() {
        List<GraphNode> nodes = start();
        GraphNode a = node(nodes, "a");
        GraphNode b = node(nodes, "b");
        GraphNode c = node(nodes, "c");
        GraphNode late = node(nodes, "late");
        edge(a, b);
        edge(b, c);
        edge(a, c);
        // A source whose only target is on layer 2 is moved down next to it.
        edge(late, c);
        runPhases();

        // c gets depth 2 from the longer path through b, not 1 from the direct edge a to c.
        assertEquals(0, a.depth);
        assertEquals(1, b.depth);
        assertEquals(2, c.depth);
        assertEquals(1, late.layer);
        // Only a->c spans two layers, so one dummy is added.
        assertEquals(5, nodes.size());
        for (GraphNode n : nodes) {
            for (GraphEdge e : n.edges) {
                // After dummy insertion every edge, including the two halves of a to c, links
                // adjacent layers.
                assertEquals(e.from.layer + 1, e.to.layer);
            }
        }
        assertTrue(a.y < b.y && b.y < c.y);
        // Nodes of one layer keep their order and do not overlap.
        for (List<GraphNode> layer : (List<GraphNode>[]) HierarchicalLayout.getLayers(layout)) {
            for (int i = 1; i < layer.size(); i++) {
                GraphNode left = layer.get(i - 1);
                GraphNode right = layer.get(i);
                // order holds the x position here, so the gap must be at least the left node's
                // width plus X_OFFSET.
                assertTrue(right.order - left.order >= left.width + HierarchicalLayout.X_OFFSET);
            }
        }
        // With layers 0 to 2 in use, getMaxLayer reports 3.
        assertEquals(3, HierarchicalLayout.getMaxLayer(layout));
    }

    @Test
    void cyclesAreBrokenSoEveryNodeGetsALayer() {
        List<GraphNode> nodes = start();
        GraphNode d = node(nodes, "d");
        GraphNode e = node(nodes, "e");
        GraphNode f = node(nodes, "f");
        edge(d, e);
        edge(e, f);
        edge(f, e);
        runPhases();
        for (GraphNode n : nodes) {
            assertTrue(n.layer >= 0);
        }
        // The cycle between e and f is broken, and the asserted order puts e above f and below d,
        // which feeds e.
        assertTrue(d.layer < e.layer && e.layer < f.layer);
    }

    @Test
    void crossingReductionUncrossesEdges() {
        List<GraphNode> nodes = start();
        GraphNode p = node(nodes, "p");
        GraphNode q = node(nodes, "q");
        GraphNode r = node(nodes, "r");
        GraphNode s = node(nodes, "s");
        edge(p, s);
        edge(q, r);
        // Both edges already span one layer, so no dummies are needed before crossing reduction.
        new LayerAssigner(layout, null).start();
        CrossingReducer reducer = new CrossingReducer(layout, null);
        reducer.start();
        List[] layers = HierarchicalLayout.getLayers(layout);
        assertEquals(0, CrossingReducer.countBetween(layers[0]));
        assertEquals(0, reducer.getCrossings());
        // Sources and targets end in the same relative order, which keeps the two edges from
        // crossing.
        assertEquals(p.index < q.index, s.index < r.index);
    }
}
