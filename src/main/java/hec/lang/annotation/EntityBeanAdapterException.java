/*
 * Checked exception carrying a message, a cause, or both; each constructor passes its arguments to
 * the matching Exception constructor.
 */
package hec.lang.annotation;

public class EntityBeanAdapterException extends Exception {

   /**
    * Creates a new instance of EntityBeanAdapterException
    */
   public EntityBeanAdapterException(String msg) {
      super(msg);
   }
  
    public EntityBeanAdapterException(String message, Throwable cause) {
        super(message, cause);
    }

    public EntityBeanAdapterException(Throwable cause) {
        super(cause);
    }
}
