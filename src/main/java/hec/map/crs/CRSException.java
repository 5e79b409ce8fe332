package hec.map.crs;

/**
 * A coordinate reference system definition could not be read.
 */
public class CRSException extends Exception {

   public CRSException(String message) {
      super(message);
   }
}
