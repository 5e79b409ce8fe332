/*
 * A checked exception carrying a message and, through the second constructor, the underlying
 * cause.
 */
package hec.db;

/**
 * Base of the database access exceptions.
 */
public class DbException extends Exception {
    private static final long serialVersionUID = 1L;

    public DbException(String message) {
        super(message);
    }

    public DbException(String message, Throwable cause) {
        super(message, cause);
    }
}
