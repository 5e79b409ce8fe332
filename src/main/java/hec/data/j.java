package hec.data;

/**
 * Two sets of operational data could not be merged.
 */
public class j extends Exception {
    private static final long serialVersionUID = 1L;

    public j() {
        super();
    }

    public j(String message) {
        super(message);
    }

    public j(j cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
