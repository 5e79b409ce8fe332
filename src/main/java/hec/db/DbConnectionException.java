package hec.db;

/**
 * No connection to the database could be had.
 */
public class DbConnectionException extends DbIoException {
    private static final long serialVersionUID = 1L;

    public DbConnectionException(String message) {
        super(message);
    }

    public DbConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
