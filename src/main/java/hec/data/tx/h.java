package hec.data.tx;

import hec.data.i;

/**
 * A time-series template or data set was given an invalid time window.
 */
public class h extends i {
    private static final long serialVersionUID = 1L;

    public h(String message) {
        super(message);
    }
}
