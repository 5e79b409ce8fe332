package hec.rss.client;

/**
 * A network element's glyph on the system map. GlyphJunctionState records the junctions a glyph
 * is connected to; the glyph itself only carries its element name here.
 */
class RssSystemGlyph {
	String elementName;

	RssSystemGlyph(String elementName) {
		this.elementName = elementName;
	}
}
