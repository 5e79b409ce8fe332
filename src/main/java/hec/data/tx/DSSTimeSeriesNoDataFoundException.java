/*
 * Exception type with a no-argument constructor and a message constructor that passes the message
 * to superclass i.
 */
package hec.data.tx;

import hec.data.i;

public class DSSTimeSeriesNoDataFoundException extends i{
    private static final long serialVersionUID = 2553805249216785933L;

    public DSSTimeSeriesNoDataFoundException() {}

    public DSSTimeSeriesNoDataFoundException(String in_msg) {
        super(in_msg);
    }

}
