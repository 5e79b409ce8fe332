/*
 * Checks that AndFilter and OrFilter call every member filter on each accept, using one counter
 * shared by both lambdas, and shows how the empty combiners and AcceptAllFilter decide.
 */
package hec.rss.client.graph.filter;

import static org.junit.jupiter.api.Assertions.*;

import hec.rss.client.graph.NodeFilter;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class NodeFilterTest {

    @Test
    void andOrCombineEveryFilterWithoutShortCircuit() {
        AtomicInteger calls = new AtomicInteger();
        NodeFilter isString = n -> {
            calls.incrementAndGet();
            return n instanceof String;
        };
        NodeFilter isShort = n -> {
            calls.incrementAndGet();
            return n != null && n.toString().length() < 4;
        };
        assertTrue(new AndFilter(isString, isShort).accept("abc"));
        assertFalse(new AndFilter(isString, isShort).accept(12));
        assertTrue(new OrFilter(isString, isShort).accept(12));
        assertFalse(new OrFilter(isString, isShort).accept(12345));
        assertTrue(new OrFilter(isString, isShort).accept("long text"));
        // Five accept calls with two filters each give 10, so neither combiner stops at the first
        // deciding answer: And on 12 still runs isShort after isString fails.
        assertEquals(10, calls.get());
        // Empty lists: And accepts, Or rejects; the default filter accepts anything.
        assertTrue(new AndFilter().accept("x"));
        assertFalse(new OrFilter().accept("x"));
        assertTrue(new AcceptAllFilter().accept(null));
        // The empty Or rejects, which makes the And reject even though its other member accepts
        // anything.
        assertFalse(new AndFilter(new AcceptAllFilter(), new OrFilter()).accept("x"));
    }
}
