package hec.data;

/**
 * A data object was given an invalid value.
 */
public class k extends Exception {
    private static final long serialVersionUID = 1L;

    public k() {
        super();
    }

    public k(String message) {
        super(message);
    }

    public k(k cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
