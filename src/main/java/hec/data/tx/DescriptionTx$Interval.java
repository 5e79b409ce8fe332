/*
 * Parses the interval text into a length in milliseconds once, at construction, and keeps the text
 * for toString. A leading "~" is dropped before parsing but still marks the interval as not
 * regular.
 */
package hec.data.tx;

import java.io.Serializable;
import java.util.Locale;

/**
 * The interval part of a time-series id, e.g. "1Hour", "15Minutes", "~1Day" (local regular) or "0"
 * (irregular).
 */
public class DescriptionTx$Interval implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final long MINUTE = 60000L;
    private final String _text;
    private final long _millis;

    public DescriptionTx$Interval(String text) {
        _text = text;
        // Leading digits give the count, and the rest, lowercased, gives the unit, matched by
        // prefix: "15Minutes" gives 15 and "minutes", so 15 × 60000 = 900000 ms.
        String t = text.startsWith("~") ? text.substring(1) : text;
        int k = 0;
        while (k < t.length() && Character.isDigit(t.charAt(k))) {
            k++;
        }
        // With no leading digits the count is 0, so "Hour" yields 0 ms and is treated as
        // irregular.
        long n = k == 0 ? 0 : Long.parseLong(t.substring(0, k));
        String unit = t.substring(k).toLowerCase(Locale.ROOT);
        long per;
        if (unit.startsWith("minute")) {
            per = MINUTE;
        } else if (unit.startsWith("hour")) {
            per = 60 * MINUTE;
        } else if (unit.startsWith("day")) {
            per = 1440 * MINUTE;
        } else if (unit.startsWith("week")) {
            per = 7 * 1440 * MINUTE;
        } else if (unit.startsWith("month")) {
            per = 30 * 1440 * MINUTE;
        } else if (unit.startsWith("year")) {
            per = 365 * 1440 * MINUTE;
        } else if (unit.startsWith("decade")) {
            per = 3650 * 1440 * MINUTE;
        } else {
            // An unknown unit also yields a length of 0, which isNotRegular reads as irregular.
            per = 0;
        }
        _millis = n * per;
    }

    /**
     * @return true for irregular ("0") and local-regular ("~") intervals
     */
    public boolean isNotRegular() {
        return _millis == 0 || _text.startsWith("~");
    }

    /**
     * The interval's length (a month counts 30 days, a year 365); 0 when irregular.
     */
    public long getMillis() {
        return _millis;
    }

    @Override
    public String toString() {
        return _text;
    }
}
