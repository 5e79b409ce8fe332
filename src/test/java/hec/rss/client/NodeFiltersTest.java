/*
 * Checks which schematic elements each node filter accepts, both alone and combined in an OrFilter
 * the way the layout dialog builds its two views. The assertions expect the OrFilter to accept an
 * element when any of its filters does. In the key view a plain junction and a reach match none of
 * the filters. In the all view every element kind matches, and a plain string matches nothing.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.*;

import hec.rss.client.graph.NodeFilter;
import hec.rss.client.graph.filter.OrFilter;
import hec.rss.model.DiversionElement;
import hec.rss.model.Element;
import hec.rss.model.JunctionElement;
import hec.rss.model.ReachElement;
import hec.rss.model.ReservoirElement;

import org.junit.jupiter.api.Test;

class NodeFiltersTest {

    @Test
    void schematicViewsAcceptTheirElementKinds() {
        ReservoirElement res = new ReservoirElement("R");
        ReachElement reach = new ReachElement("Reach");
        JunctionElement plain = new JunctionElement("J");
        JunctionElement control = new JunctionElement("Control");
        // This flag is the only thing that sets this junction apart from the plain one; the key
        // view accepts it and rejects the plain one.
        control.setDownstreamControlLocation(true);
        DiversionElement div = new DiversionElement("D");
        Element other = new Element("Other");

        assertTrue(new ReachElementNodeFilter().accept(reach));
        assertFalse(new ReachElementNodeFilter().accept(res));
        // A null argument is expected to be rejected, not to throw.
        assertFalse(new ReachElementNodeFilter().accept(null));

        // The "Key Elements" view of the layout dialog.
        NodeFilter key = new OrFilter(new ReservoirNodeFilter(), new KeyElementNodeFilter(), new KeyDetailNodeFilter(), new CommonNodeFilter());
        assertTrue(key.accept(res));
        assertTrue(key.accept(control));
        assertTrue(key.accept(div));
        assertTrue(key.accept(other));
        assertFalse(key.accept(plain));
        assertFalse(key.accept(reach));

        // The "All Elements" view.
        NodeFilter all = new OrFilter(new ReservoirNodeFilter(), new ReachElementNodeFilter(), new DetailElementNodeFilter(), new CommonNodeFilter());
        // Every element kind, including the plain junction and the reach, must pass at least one
        // filter of the all view.
        for (Object e : new Object[] { res, reach, plain, control, div, other }) {
            assertTrue(all.accept(e));
        }
        assertFalse(all.accept("not an element"));
    }
}
