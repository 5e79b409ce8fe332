/*
 * Checks WKT text without reading its parameters and keeps the whole text with its keyword and
 * name. For example, PROJCS["UTM",GEOGCS[...]] gives kind PROJCS and name UTM. DEFAULT holds no
 * state, so it can be shared.
 */
package hec.map.crs;

/**
 * Reads coordinate reference systems from well-known text: KEYWORD["name", ...] with balanced
 * brackets.
 */
public class CRS {

   private static final CRS DEFAULT = new CRS();

   public static CRS getDefault() {
      return DEFAULT;
   }

   public CoordinateReferenceSystem parseWkt(String wkt) throws CRSException {
      if (wkt == null || wkt.trim().isEmpty()) {
         throw new CRSException("Empty coordinate system definition");
      }
      String text = wkt.trim();
      int open = text.indexOf('[');
      // An index of -1 means there is no bracket, and 0 means there is no keyword before it.
      if (open < 1) {
         throw new CRSException("No definition keyword in: " + text);
      }
      String kind = text.substring(0, open).trim();
      if (!kind.matches("[A-Z_]+")) {
         throw new CRSException("Bad definition keyword: " + kind);
      }
      int depth = 0;
      boolean quoted = false;
      for (int i = 0; i < text.length(); i++) {
         char c = text.charAt(i);
         // Brackets inside quoted names are skipped. A negative depth means a "]" came before its
         // "[".
         if (c == '"') {
            quoted = !quoted;
         } else if (!quoted && c == '[') {
            depth++;
         } else if (!quoted && c == ']') {
            depth--;
            if (depth < 0) {
               throw new CRSException("Unbalanced brackets in: " + text);
            }
         }
      }
      if (depth != 0 || quoted) {
         throw new CRSException("Unbalanced brackets or quotes in: " + text);
      }
      String name = "";
      int q1 = text.indexOf('"', open);
      // The quote count was checked to be even above, so a closing quote q2 always exists here.
      if (q1 > 0) {
         int q2 = text.indexOf('"', q1 + 1);
         name = text.substring(q1 + 1, q2);
      }
      return new CoordinateReferenceSystem(kind, name, text);
   }
}
