/*
 * Bundles a fixed RssSystemGlyph with two JunctionElement slots and two boolean flags, which start
 * null and false.
 */
package hec.rss.client;

import hec.rss.model.JunctionElement;

class GlyphJunctionState {
    final RssSystemGlyph g;
    JunctionElement j;
    boolean toJ;
    JunctionElement otherJ;
    boolean otherToJ;
    GlyphJunctionState(RssSystemGlyph g) {
        this.g = g;
    }
}
