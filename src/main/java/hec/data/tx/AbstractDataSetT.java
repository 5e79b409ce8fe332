package hec.data.tx;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Base of the time-series templates and data sets: the date format they print with.
 */
public abstract class AbstractDataSetT implements Serializable {
    private static final long serialVersionUID = 1L;
    protected static final TimeZone utcTz = TimeZone.getTimeZone("UTC");

    protected AbstractDataSetT() {
    }

    /**
     * A new full date-time format (UTC until the caller sets another zone).
     */
    protected static SimpleDateFormat sdfFULL() {
        SimpleDateFormat f = new SimpleDateFormat("ddMMMyyyy HH:mm:ss z");
        f.setTimeZone(utcTz);
        return f;
    }
}
