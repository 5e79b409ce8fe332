package hec.map.transform;

import hec.map.LocalPt;
import hec.map.WorldPt;

/**
 * Converts between world points (easting, northing) and pixels on the map panel: a world origin
 * at the panel's top-left corner and a number of pixels per world unit.
 */
public class MapScale {

   private double _originE = 0.0;
   private double _originN = 0.0;
   private double _pixelsPerUnit = 1.0;

   /** Sets the world point at the panel's top-left corner and the pixels per world unit. */
   public void set(double originE, double originN, double pixelsPerUnit) {
      if (pixelsPerUnit <= 0.0) {
         throw new IllegalArgumentException("pixels per unit must be positive");
      }
      _originE = originE;
      _originN = originN;
      _pixelsPerUnit = pixelsPerUnit;
   }

   public double getPixelsPerUnit() {
      return _pixelsPerUnit;
   }

   /** World to local (pixel) point; y grows downward as northing falls. */
   public void wp2lp(WorldPt wp, LocalPt lp) {
      lp.x = (int) Math.round((wp.e - _originE) * _pixelsPerUnit);
      lp.y = (int) Math.round((_originN - wp.n) * _pixelsPerUnit);
   }

   /** Local (pixel) to world point. */
   public void lp2wp(LocalPt lp, WorldPt wp) {
      wp.e = _originE + lp.x / _pixelsPerUnit;
      wp.n = _originN - lp.y / _pixelsPerUnit;
   }

   public int toX(double e) {
      return (int) Math.round((e - _originE) * _pixelsPerUnit);
   }

   public int toY(double n) {
      return (int) Math.round((_originN - n) * _pixelsPerUnit);
   }
}
