/*
 * Checks two plain compute holders: StorageWorkspace, whose arrays keep their size when asked to
 * shrink and are zeroed by init, and ReservoirElementInfo with RouteContainer, which pair an
 * element with its outlets and copy route state.
 */
package hec.rss.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

/** E10: compute data holders carry reservoir state. */
class DataHoldersTest {

    @Test
    void workspaceGrowsOnlyAndClears() {
        StorageWorkspace w = new StorageWorkspace();
        w.init();
        // Before any setSize, the arrays are still null even after init.
        assertNull(w.values);
        w.setSize(3, 2);
        w.values[2][1] = 5.;
        w.levels[1] = 7.;
        w.elapsed = 3.;
        // A smaller size keeps the existing arrays and their contents.
        w.setSize(2, 1);
        assertEquals(5., w.values[2][1]);
        // init zeroes values, levels and elapsed but keeps the arrays.
        w.init();
        assertEquals(0., w.values[2][1]);
        assertEquals(0., w.levels[1]);
        assertEquals(0., w.elapsed);
        // A zero first size leaves levels at length 2, even though the second size is 4.
        w.setSize(0, 4);
        assertEquals(2, w.levels.length);
    }

    @Test
    void elementInfoCarriesOutlets() {
        TestNetwork net = new TestNetwork();
        ReservoirElementInfo info = new ReservoirElementInfo(net.upper);
        info.outlets.add(new RouteContainer(net.reach.getRouting(), net.upperOutlet));
        info.outletNames.add(net.upperOutlet.getName());
        assertSame(net.upper, info.element);
        assertSame(net.upperOutlet, info.outlets.get(0).payload);
        RouteContainer c = new RouteContainer();
        RouteState s = new RouteState();
        s.primary = "a";
        // setContainer copies primary from the RouteState, and a null state clears it.
        c.setContainer(s);
        assertEquals("a", c.primary);
        c.setContainer(null);
        assertNull(c.primary);
    }
}
