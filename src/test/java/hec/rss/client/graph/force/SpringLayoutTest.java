/*
 * Checks that SpringLayout collects nodes from addEdge and addNode without duplicates, and that
 * layoutNodes scatters only the nodes still at the origin.
 */
package hec.rss.client.graph.force;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SpringLayoutTest {

    @Test
    void edgesRegisterEachNodeOnceAndLayoutScattersOnlyUnplacedNodes() {
        SpringLayout<String> layout = new SpringLayout<>();
        SpringNode<String> a = new SpringNode<>("a");
        SpringNode<String> b = new SpringNode<>("b");
        SpringNode<String> c = new SpringNode<>("c");
        c.setX(40);
        c.setY(-7);
        layout.addEdge(a, b);
        layout.addEdge(b, c);
        layout.addNode(a);
        // a is registered by an edge and again by addNode, and b by both edges, yet only three
        // nodes are kept.
        assertEquals(3, layout.nodes.size());
        assertEquals(2, layout.edges.size());
        // Edges keep insertion order, so index 1 is the edge from b to c.
        assertSame(b, layout.edges.get(1).from);

        layout.layoutNodes();
        // Nodes at the origin get a random start in [0,1); a placed node keeps its position.
        assertTrue(a.getX() > 0 && a.getX() < 1 && a.getY() > 0 && a.getY() < 1);
        assertEquals(40, c.getX());
        assertEquals(-7, c.getY());
        assertEquals(0, a.dx);
    }
}
