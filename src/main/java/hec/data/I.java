package hec.data;

import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * Time windows keyed by start date; each value is the window's end date.
 */
public class I extends TreeMap<Date, Date> {
    private static final long serialVersionUID = 1L;

    /**
     * @return true when date lies in one of the windows (ends included)
     */
    public boolean contains(Date date) {
        Map.Entry<Date, Date> e = floorEntry(date);
        return e != null && !date.after(e.getValue());
    }
}
