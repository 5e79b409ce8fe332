package hec.data.tx;

import hec.data.i;

/**
 * A time series could not be written.
 */
public class g extends i {
    private static final long serialVersionUID = 1L;

    public g(String message) {
        super(message);
    }
}
