package hec.map.transform;

import java.io.Serializable;

/**
 * A workspace's map coordinate system, passed to and from the server: its name and its
 * well-known-text definition.
 */
public class CoordinateInfo implements Serializable {

   private static final long serialVersionUID = 1L;

   public String name;
   public String wkt;

   public CoordinateInfo(String name, String wkt) {
      this.name = name;
      this.wkt = wkt;
   }
}
