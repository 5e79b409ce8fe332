/*
 * Builds a small element network and checks how the hierarchical layout and the schematic pane
 * show it under node filters. The first test lays out reservoirs and reaches, draws them in a
 * SchematicLayoutPane on the JavaFX thread, and counts the shapes by type. The second runs
 * performGraphLayout with reservoirs only and checks how edges are joined around the hidden reach.
 * network is called by both tests, so each gets a fresh system.
 */
package hec.rss.client.jfx;

import static org.junit.jupiter.api.Assertions.*;

import hec.rss.client.ReachElementNodeFilter;
import hec.rss.client.ReservoirNodeFilter;
import hec.rss.client.graph.filter.OrFilter;
import hec.rss.client.graph.hierarchical.GraphNode;
import hec.rss.client.graph.hierarchical.HierarchicalLayout;
import hec.rss.model.JunctionElement;
import hec.rss.model.ReachElement;
import hec.rss.model.ReservoirElement;
import hec.rss.model.RssSystem;

import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.Node;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Line;
import javafx.scene.shape.Polygon;
import javafx.scene.text.Text;

import org.junit.jupiter.api.Test;

class SchematicLayoutPaneTest {

    /** Two reservoirs, one through a reach, joining at an outlet junction. */
    static RssSystem network() {
        RssSystem sys = new RssSystem("net");
        ReservoirElement upper = sys.addElement(new ReservoirElement("Upper"));
        ReservoirElement side = sys.addElement(new ReservoirElement("Side"));
        ReachElement reach = sys.addElement(new ReachElement("Reach"));
        JunctionElement outlet = sys.addElement(new JunctionElement("Outlet"));
        upper.setDownstreamElement(reach);
        reach.setDownstreamElement(outlet);
        side.setDownstreamElement(outlet);
        return sys;
    }

    @Test
    void schematicDrawsEachShownElementWithItsSymbolAndEdges() throws Exception {
        RssSystem sys = network();
        HierarchicalLayout layout = new HierarchicalLayout(sys.buildElementGraph(0, true, false), false, true, 0, 0);
        // Outlet matches neither filter yet still appears below, as the root.
        layout.setNodeFilter(new OrFilter(new ReservoirNodeFilter(), new ReachElementNodeFilter()));
        List<Node> children = FxTestSupport.onFx(() -> {
            // The pane is built, given the layout and laid out on the FX thread, and its children
            // are copied out for checking.
            SchematicLayoutPane pane = new SchematicLayoutPane();
            pane.setModel(layout);
            pane.resize(600, 400);
            pane.layoutChildren();
            return List.copyOf(pane.getChildrenUnmodifiable());
        });
        List<GraphNode> nodes = layout.getNodes();
        // Outlet (root), Reach, Upper, Side; Upper is two layers below the outlet but right above
        // the reach, so no dummy is needed.
        assertEquals(4, nodes.size());
        List<String> names = children.stream().filter(n -> n instanceof Text).map(n -> ((Text) n).getText())
                .collect(Collectors.toList());
        assertTrue(names.containsAll(List.of("Outlet", "Reach", "Upper", "Side")));
        // Reservoirs are triangles, the reach a rectangle, the plain junction a circle.
        List<Polygon> polygons = children.stream().filter(n -> n instanceof Polygon).map(n -> (Polygon) n)
                .collect(Collectors.toList());
        // Six coordinates are three points, a triangle; eight are four points, a rectangle.
        assertEquals(2, polygons.stream().filter(p -> p.getPoints().size() == 6).count());
        assertEquals(1, polygons.stream().filter(p -> p.getPoints().size() == 8).count());
        assertEquals(1, children.stream().filter(n -> n instanceof Circle).count());
        // One line per shown edge: Upper to Reach, Reach to Outlet and Side to Outlet.
        assertEquals(3, children.stream().filter(n -> n instanceof Line).count());
        // Every drawn node lies inside the pane.
        for (Node n : children) {
            if (n instanceof Circle) {
                Circle c = (Circle) n;
                // Only circles are checked, and with one circle that is the Outlet.
                assertTrue(c.getCenterX() >= 0 && c.getCenterX() <= 600 && c.getCenterY() >= 0 && c.getCenterY() <= 400);
            }
        }
    }

    @Test
    void reservoirOnlyFilterLinksReservoirsPastHiddenElements() {
        RssSystem sys = network();
        HierarchicalLayout layout = new HierarchicalLayout(sys.buildElementGraph(0, true, false), false, true, 0, 0);
        layout.setNodeFilter(new ReservoirNodeFilter());
        // Here the layout is run directly, with no pane.
        layout.performGraphLayout();
        List<GraphNode> nodes = layout.getNodes();
        // Only the two reservoirs and the root Outlet remain, and no dummy is added.
        assertEquals(3, nodes.size());
        // The root comes first in the node list.
        GraphNode root = nodes.get(0);
        assertEquals("Outlet", ((JunctionElement) root.element).getName());
        // The reach is hidden, so Upper hangs straight below the outlet, beside Side.
        assertEquals(2, root.edges.size());
        for (GraphNode n : nodes) {
            if (n != root) {
                assertTrue(n.element instanceof ReservoirElement);
                // Both reservoirs sit one layer below the root, Upper included, though it is two
                // steps away in the network.
                assertEquals(1, n.depth);
                assertTrue(n.y > root.y);
            }
        }
    }
}
