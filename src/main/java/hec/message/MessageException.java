/*
 * A checked exception that carries only a message text.
 */
package hec.message;

public class MessageException extends Exception {
    private static final long serialVersionUID = 1L;

    public MessageException(String message) {
        super(message);
    }
}
