/*
 * Checks three map pieces: WKT parsing through the default CRS, MapScale conversions between world
 * and pixel points, and MapPanel glyph lookup together with LabelPositions offsets.
 */
package hec.map;

import static org.junit.jupiter.api.Assertions.*;

import hec.map.crs.CRS;
import hec.map.crs.CRSException;
import hec.map.crs.CoordinateReferenceSystem;
import hec.map.transform.MapScale;

import org.junit.jupiter.api.Test;

class MapPartsTest {

   @Test
   void wktIsReadAndBadDefinitionsRefused() throws Exception {
      String wkt = "PROJCS[\"UTM 15N\",GEOGCS[\"WGS 84\",DATUM[\"D\"]],UNIT[\"metre\",1]]";
      CoordinateReferenceSystem crs = CRS.getDefault().parseWkt(wkt);
      assertEquals("PROJCS", crs.getKind());
      assertEquals("UTM 15N", crs.getName());
      // toWKT gives back the parsed text unchanged.
      assertEquals(wkt, crs.toWKT());
      // The refused inputs are an unbalanced bracket here, blank text next, and a bracket with no
      // leading keyword last.
      assertThrows(CRSException.class, () -> CRS.getDefault().parseWkt("PROJCS[\"x\",GEOGCS[\"y\"]"));
      assertThrows(CRSException.class, () -> CRS.getDefault().parseWkt("  "));
      assertThrows(CRSException.class, () -> CRS.getDefault().parseWkt("[\"no keyword\"]"));
   }

   @Test
   void scaleRoundTripsAndGlyphsAreFoundByClass() {
      MapScale s = new MapScale();
      s.set(1000.0, 2000.0, 0.5);
      LocalPt lp = new LocalPt();
      // With these settings world (1100, 1900) lands on pixel (50, 50): 100 east of 1000 and 100
      // south of 2000, each times 0.5.
      s.wp2lp(new WorldPt(1100.0, 1900.0), lp);
      assertEquals(50, lp.x);
      assertEquals(50, lp.y);
      WorldPt back = new WorldPt();
      s.lp2wp(lp, back);
      assertEquals(1100.0, back.e, 1e-9);
      assertEquals(1900.0, back.n, 1e-9);
      // A zero scale factor is refused.
      assertThrows(IllegalArgumentException.class, () -> s.set(0, 0, 0));

      MapPanel panel = new MapPanel();
      MapGlyph parent = new MapGlyph();
      MapGlyph child = new MapGlyph() { };
      parent.addGlyph(child);
      panel.addGlyph(parent);
      // The child was added to the parent glyph and not to the panel, so findGlyphOfClass searches
      // nested glyphs.
      assertSame(child, panel.findGlyphOfClass(child.getClass().getName()));
      assertNull(panel.findGlyphOfClass("no.such.Glyph"));
      assertNull(LabelPositions.labelOffset(LabelPositions.NONE, 8, 20, 10));
      // RIGHT with these arguments gives the offset {10, 5}, while NONE above gives null instead
      // of an array.
      assertArrayEquals(new int[] {10, 5}, LabelPositions.labelOffset(LabelPositions.RIGHT, 8, 20, 10));
   }
}
