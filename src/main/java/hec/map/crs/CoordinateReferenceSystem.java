package hec.map.crs;

import java.io.Serializable;

/**
 * A coordinate reference system known by its well-known-text (WKT) definition.
 */
public class CoordinateReferenceSystem implements Serializable {

   private final String _kind;
   private final String _name;
   private final String _wkt;

   CoordinateReferenceSystem(String kind, String name, String wkt) {
      _kind = kind;
      _name = name;
      _wkt = wkt;
   }

   /** The WKT keyword, e.g. PROJCS or GEOGCS. */
   public String getKind() {
      return _kind;
   }

   public String getName() {
      return _name;
   }

   public String toWKT() {
      return _wkt;
   }

   public String toString() {
      return _name;
   }
}
