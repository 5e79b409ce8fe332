package hec.db;

/**
 * A read or write against the database failed.
 */
public class DbIoException extends DbException {
    private static final long serialVersionUID = 1L;

    public DbIoException(String message) {
        super(message);
    }

    public DbIoException(String message, Throwable cause) {
        super(message, cause);
    }
}
