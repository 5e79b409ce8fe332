package hec.data;

/**
 * A data request could not be met.
 */
public class i extends Exception {
    private static final long serialVersionUID = 1L;

    public i() {
        super();
    }

    public i(String message) {
        super(message);
    }

    public i(i cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
