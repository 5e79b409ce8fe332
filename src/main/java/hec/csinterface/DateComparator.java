/*
 * Compares strings chronologically by parsing each with the date format taken from the owning
 * RmiFileDialog, and treats any pair where either fails to parse as equal.
 */
package hec.csinterface;

import java.text.ParseException;
import java.util.Comparator;
import java.util.Date;
import java.util.logging.Level;

class DateComparator implements Comparator<String> {

    private DateComparator(RmiFileDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Callers outside this class construct through this overload, and its second argument is
     * ignored.
     */
    DateComparator(RmiFileDialog dialog, AccessTag unused) {
        this(dialog);
    }

    /**
     * Orders strings by the dates they parse to, using the parser obtained from the dialog.
     */
    public int compare(String o1, String o2) {
        try {
            Date date1 = RmiFileDialog.dateFormat(dialog).parse(o1);
            Date date2 = RmiFileDialog.dateFormat(dialog).parse(o2);
            return (date1.compareTo(date2));
        }
        catch (ParseException pe) {
            RmiFileDialog.logger().log(Level.WARNING, "Invalid date!", pe);
            // Returning 0 makes an unparsable pair compare equal instead of throwing.
            return 0;
        }
    }

    final RmiFileDialog dialog;
}
