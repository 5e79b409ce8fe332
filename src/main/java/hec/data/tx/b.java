package hec.data.tx;

import hec.data.i;

/**
 * A time series did not match its template (units, interval or type).
 */
public class b extends i {
    private static final long serialVersionUID = 1L;

    public b(String message) {
        super(message);
    }
}
