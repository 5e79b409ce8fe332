/*
 * Exception type built from either a message or an i instance, each passed straight to its
 * superclass constructor.
 */
package hec.data.tx;

import hec.data.i;

public class DSSTimeSeriesReadException extends i {
    private static final long serialVersionUID = 2949379108442591188L;

    public DSSTimeSeriesReadException(String msg) {
        super(msg);
    }

    public DSSTimeSeriesReadException(i in_excp) {
        super(in_excp);
    }
}
