package hec.data.tx;

import hec.data.Units;
import hec.data.Version;
import hec.data.u;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import rma.util.RMAIO;

/*
 * Defines a data set time window and data description.
 */
public class DataSetTxTemplate extends AbstractDataSetT implements Serializable {

    private static final long serialVersionUID = -6665000036135286182L;

    /**
     * Description of the time series template data set.
     */
    DescriptionTx description = null;
    /* The start time- the first time in the time window. */
    private long startTime = Long.MIN_VALUE;
    /* The end time- the ending time in the time window. */
    private long endTime = Long.MIN_VALUE;
    /**
     * The units.
     */
    Units units = new Units();
    /**
     * A boolean flag to keep rejected and missing values.
     */
    private boolean preserveRejectedAndMissingValues = true;
    /**
     * The template maximum time gap in milliseconds.
     */
    protected long maxTimeGap = 0L;

    /**
     * Default constructor
     */
    public DataSetTxTemplate() {
        super();
    }

    /**
     * Constructs a <code>DataSetTxTemplate</code> object with only a
     * defined data description.
     *
     * @param description <code>DescriptionTx</code> data description of a
     * template's data set.
     */
    public DataSetTxTemplate(DescriptionTx description) throws h {
        this(description, Long.MIN_VALUE, Long.MIN_VALUE, null, true, 0L);
    }

    /**
     * Constructs a <code>DataSetTxTemplate</code> object with a data
     * description and a defined time window.
     *
     * @param description <code>DescriptionTx</code> data description of a
     * template's data set.
     */
    public DataSetTxTemplate(DescriptionTx description, long startTime, long endTime) throws h {
        this(description, startTime, endTime, null, true, 0L);
    }

    /**
     * Constructs a <code>DataSetTxTemplate</code> object with a template
     * with a data description and a defined set of units.
     *
     * @param description <code>DescriptionTx</code> data description of a
     * template's data set.
     */
    public DataSetTxTemplate(DescriptionTx description, Units units) throws h {
        this(description, Long.MIN_VALUE, Long.MIN_VALUE, units, true, 0L);
    }

    /**
     * Constructs a <code>DataSetTxTemplate</code> object with a template
     * with a data description, defined time window and defined units.
     *
     * @param description <code>DescriptionTx</code> data description of a
     * template's data set.
     */
    public DataSetTxTemplate(DescriptionTx description, long startTime, long endTime, Units units) throws h {
        this(description, startTime, endTime, units, true, 0L);
    }

    /**
     * Constructs a <code>DataSetTxTemplate</code> object with a template
     * with a data description, defined time window and defined units, and
     * maximumTimeGap defined by the intervals.
     *
     * @param description <code>DescriptionTx</code> data description of a
     * template's data set.
     */
    public DataSetTxTemplate(DescriptionTx description, long startTime, long endTime, Units units,
            boolean preserveRejectedAndMissingValues,
            int maximumTimeGapIntervals) throws h {
        // An int argument picks this overload and counts intervals; the description must be set
        // first. Example: 3 intervals of 3,600,000 ms give 10,800,000 ms.
        this(description, startTime, endTime, units, preserveRejectedAndMissingValues, 0L);
        setMaxTimeGapDefinedByIntervals(maximumTimeGapIntervals);
    }

    /**
     * Constructs a <code>DataSetTxTemplate</code> object with a template
     * with a data description, defined time window and defined units, and
     * maximumTimeGap milliseconds defined by maximumTimeGap.
     *
     * @param description <code>DescriptionTx</code> data description of a
     * template's data set.
     */
    public DataSetTxTemplate(DescriptionTx description, long startTime, long endTime, Units units,
            boolean preserveRejectedAndMissingValues,
            long maximumTimeGapMilliseconds) throws h {
        super();
        this.preserveRejectedAndMissingValues = preserveRejectedAndMissingValues;
        this.maxTimeGap = maximumTimeGapMilliseconds;
        // Long.MAX_VALUE is treated as undefined here only; the setters store it as is.
        if (startTime == Long.MAX_VALUE) {
            startTime = Long.MIN_VALUE;
        }
        if (endTime == Long.MAX_VALUE) {
            endTime = Long.MIN_VALUE;
        }
        // Order is checked only when both ends are defined; start 2000 with end 1000 throws, equal
        // times pass.
        if (startTime != Long.MIN_VALUE && endTime != Long.MIN_VALUE && startTime > endTime) {
            throw new h(
                    "Can not instantiate a Time Series with the start "
                    + "time greater than the end time.");
        }
        /* Set the data set self-description. */
        if (description != null) {
            // Keeps its own DescriptionTx built from the argument rather than the caller's object.
            this.description = new DescriptionTx(description);
        }
        TimeZone tz = description.getLocalRegularTimeZone();
        // Start is set before end: at that point endTime is still undefined, so the start check
        // cannot fail, and end is then checked against the new start.
        this.setStartTimeInternal(startTime);
        this.setEndTimeInternal(endTime);
        // A null units argument yields an empty Units; otherwise the template keeps its own Units.
        if (units == null) {
            this.units = new Units();
        } else {
            this.units = new Units(units);
        }
    }

    public DataSetTxTemplate(DataSetTxTemplate template) {
        this.preserveRejectedAndMissingValues = template.preserveRejectedAndMissingValues;
        this.maxTimeGap = template.maxTimeGap;
        this.description = new DescriptionTx(template.description);
        // The source already keeps start no later than end, so setting start then end here is not
        // expected to throw.
        try {
            this.setStartTimeInternal(template.getStartTime());
            this.setEndTimeInternal(template.getEndTime());
        } catch (h ex) {
            // Should be okay
            ex.printStackTrace();
        }
        this.units = new Units(template.units);
        TimeZone tz = description.getLocalRegularTimeZone();
        java.text.SimpleDateFormat sdfFULL = sdfFULL();
        if (tz != null) {
            sdfFULL.setTimeZone(tz);
        } else {
            sdfFULL.setTimeZone(utcTz);
        }
    }

    /**
     * Determines if an an object equals this template's instance.
     *
     * @param template <code>DataSetTxTemplate</code> object to compare the
     * data set to.
     * @return true if the objects match, otherwise false.
     */
    public boolean equals(DataSetTxTemplate template) {
        // This overloads rather than overrides Object.equals, so code calling equals(Object), such
        // as collections, does not reach it.
        if (this.description.equals(template.description)
                && this.getStartTime() == template.getStartTime()
                && this.getEndTime() == template.getEndTime()
                && this.maxTimeGap == template.maxTimeGap
                && this.preserveRejectedAndMissingValues == template.preserveRejectedAndMissingValues
                && this.units.equals(template.units)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        String timeZoneID = description.getLocalRegularTimeZoneString();
        // A description with no local regular time zone falls back to UTC.
        if (timeZoneID == null) {
            timeZoneID = "UTC";
        }
        return this.toString(timeZoneID);
    }

    public String toString(String timeZoneID) {

        java.text.SimpleDateFormat sdfFULL = sdfFULL();
        sdfFULL.setTimeZone(TimeZone.getTimeZone(timeZoneID));
        String startTime = null;
        String endTime;

        // The undefined value is formatted anyway and then replaced by the text "--Undefined--".
        startTime = sdfFULL.format(new Date(this.getStartTime()));
        if (this.getStartTime() == Long.MIN_VALUE) {
            startTime = "--Undefined--";
        }
        StringBuffer buf =
                new StringBuffer("   -->Description: " + description.toString());
        buf.append(";\n   -->Start Time: ");
        buf.append(startTime);
        endTime = sdfFULL.format(new Date(this.getEndTime()));
        if (this.getEndTime() == Long.MIN_VALUE) {
            endTime = "--Undefined--";
        }
        buf.append(";\n   -->End Time:   ");
        buf.append(endTime);
        int offset = description.getUtcIntervalOffset();
        buf.append(";\n   -->Interval UTC Offset: ");
        buf.append(u.getIntervalOffsetString(offset));
        buf.append(";\n   -->Units: " + this.units);
        buf.append(";\n   -->Preserve: " + preserveRejectedAndMissingValues);
        // Integer division truncates: 5,400,000 ms shows as 90 Mins or 1 Hours.
        buf.append(";\n   -->MaxTimeGap: " + this.maxTimeGap / 60000 + " Mins  or  " + this.maxTimeGap / (60L * 60000L) + " Hours");

        return buf.toString();
    }

    /**
     * Easy accessor method for getting units "Units" info carried by the
     * template.
     *
     * @return the set of <code>Units</code> for the data set.
     */
    public Units getUnits() {
        return this.units;
    }

    /**
     * Sets the boolean flag to keep rejected and missing values when setting
     * data values.
     *
     * @param preserveRejectedAndMissingValues true to keep them.
     */
    public void setPreserveRejectedAndMissingValues(boolean preserveRejectedAndMissingValues) {
        this.preserveRejectedAndMissingValues = preserveRejectedAndMissingValues;
    }

    public boolean getPreserveRejectedAndMissingValues() {
        return this.preserveRejectedAndMissingValues;
    }

    /**
     * The maximumTimeGapMilliseconds.
     *
     * @param maximumTimeGapMilliseconds The maximumTimeGapMilliseconds in
     * milliseconds.
     */
    public void setMaxTimeGap(long maximumTimeGapMilliseconds) {
        this.maxTimeGap = maximumTimeGapMilliseconds;
    }

    /**
     * The maximumTimeGapMilliseconds defined in the number of intervals of the
     * description's interval.
     *
     * @param maximumTimeGapIntervals The maximumTimeGapMilliseconds in
     * intervals.
     */
    public void setMaxTimeGapDefinedByIntervals(int maximumTimeGapIntervals) {
        // The gap scales with the description's interval, so it changes meaning if the interval
        // changes afterwards.
        this.maxTimeGap = maximumTimeGapIntervals * description.getInterval().getMillis();
    }

    /**
     * The maximumTimeGapMilliseconds in minutes.
     *
     * @param maximumTimeGapMinutes The maximumTimeGap in minutes.
     */
    public void setMaxTimeGapDefinedByMinutes(int maximumTimeGapMinutes) {
        // The long constant makes the product long: 90 minutes gives 5,400,000 ms.
        this.maxTimeGap = maximumTimeGapMinutes * 60000L;
    }

    /**
     * The maximumTimeGapMilliseconds in hours.
     *
     * @param maximumTimeGapHours The maximum in hours.
     */
    public void setMaxTimeGapDefinedByHours(int maximumTimeGapHours) {
        // 2 hours gives 2 × 60 × 60000 = 7,200,000 ms, computed in long.
        this.maxTimeGap = maximumTimeGapHours * 60L * 60000L;
    }

    /*Returns the maximumTimeGapMilliseconds in milliseconds.*/
    public long getMaxTimeGap() {
        return this.maxTimeGap;
    }

    /**
     * Obtain the start time as a <code>String</code>.
     *
     * @return The start time as a <code>String</code> in the description's
     * local regular time zone, or UTC if it has none.
     *
     * @see #setStartTime(long)
     */
    public String getStartTimeString() {
        String timeZoneID = this.description.getLocalRegularTimeZoneString();
        if (timeZoneID == null) {
            timeZoneID = "UTC";
        }
        return getStartTimeString(timeZoneID);
    }

    public String getStartTimeString(String timeZoneID) {
        java.text.SimpleDateFormat sdfFULL = sdfFULL();
        // TimeZone.getTimeZone returns GMT for an ID it does not recognise, so a mistyped ID
        // silently formats in GMT.
        sdfFULL.setTimeZone(TimeZone.getTimeZone(timeZoneID));
        // Unlike toString, an undefined start is formatted as a date rather than "--Undefined--".
        return sdfFULL.format(new Date(this.getStartTime()));
    }

    /**
     * Obtain the end time as a <code>String</code>.
     *
     * @return The end time in a <code>String</code> in the description's
     * local regular time zone, or UTC if it has none.
     *
     * @see #getStartTimeString
     * @see #getEndTime
     * @see #getStartTime
     */
    public String getEndTimeString() {
        String timeZoneID = this.description.getLocalRegularTimeZoneString();
        if (timeZoneID == null) {
            timeZoneID = "UTC";
        }
        return getEndTimeString(timeZoneID);
    }
    public String getEndTimeString(String timeZoneID) {
        java.text.SimpleDateFormat sdfFULL = sdfFULL();
        sdfFULL.setTimeZone(TimeZone.getTimeZone(timeZoneID));
        return sdfFULL.format(new Date(this.getEndTime()));
    }
    
    /**
     * The first time in the time window.
     *
     * @return The first time.
     *
     * @see #setStartTime(long)
     */
    public long getStartTime() {
        return this.startTime;
    }

    /**
     * The last time defining the time window.
     *
     * @return The end time as a long value.
     *
     * @see #setEndTime(long)
     */
    public long getEndTime() {
        return this.endTime;
    }

    /**
     * Resets the data set time window.
     */
    public void clearTimeWindow() {
        this.clearTimeWindowInternal();
    }

    /**
     * Clears the time window.
     */
    protected void clearTimeWindowInternal() {
        // Both calls pass Long.MIN_VALUE, which bypasses the ordering checks, so the catch is not
        // expected to run.
        try {
            this.setStartTimeInternal(Long.MIN_VALUE);
            this.setEndTimeInternal(Long.MIN_VALUE);
        } catch (h ex) {
            // Should be okay
            ex.printStackTrace();
        }
    }

    /**
     * Sets the first time in the time window.
     *
     * @param startTime The first time in the time window.
     *
     * @see #getStartTime()
     */
    public void setStartTime(long startTime) throws h {
        this.setStartTimeInternal(startTime);
    }

    /**
     * Sets the start time, rejecting a start time after a defined end time.
     *
     * @param startTime The first time in the time window.
     */
    protected void setStartTimeInternal(long startTime) throws h {
        // Either end undefined skips the check; a start equal to the end is accepted.
        if (startTime != Long.MIN_VALUE && this.endTime != Long.MIN_VALUE
                && startTime > this.endTime) {
            String endDate = RMAIO.formatDate(this.endTime);
            String startDate = RMAIO.formatDate(startTime);
            throw new h(
                    "Can not set the start time (" + startDate + ") greater than "
                    + "the end time (" + endDate + ").");
        } else {
            this.startTime = startTime;
        }
    }

    /**
     * Sets the last time defining the time window.
     *
     * @param endTime The end time as a long value.
     *
     * @see #getEndTime()
     */
    public void setEndTime(long endTime) throws h {
        this.setEndTimeInternal(endTime);
    }

    /**
     * Sets the end time, rejecting an end time before a defined start time.
     *
     * @param endTime The end time as a long value.
     */
    protected void setEndTimeInternal(long endTime) throws h {
        // Undefined is always accepted, clearing the end whatever the start is.
        if (endTime == Long.MIN_VALUE) {
            this.endTime = endTime;
            return;
        } else if (startTime != Long.MIN_VALUE && endTime < startTime) {
            String startDate = RMAIO.formatDate(startTime);
            String endDate = RMAIO.formatDate(endTime);
            throw new h("Can not set the end time (" + endDate + ") less "
                    + "than the start time (" + startDate + ").");
        } else {
            this.endTime = endTime;
        }
    }

    /**
     * Checks whether the template's runtime class is exactly
     * <code>DataSetTxTemplate</code>.
     *
     * @return true if it is, otherwise false.
     */
    public static boolean isTemplate(DataSetTxTemplate template) {
        // Compares the exact class name, so any subclass instance returns false.
        String name = template.getClass().getName();
        if (name.equals("hec.data.tx.DataSetTxTemplate")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Obtains a clone of this template's description.
     *
     * @return A clone of this template's description.
     */
    public DescriptionTx getDescriptionTx() {
        // Edits to the returned copy do not reach this template; use setOfficeId or setVersion for
        // that.
        return new DescriptionTx(description);
    }

    /**
     * Obtains the office of this template's description.
     *
     * @return The office of this template's description.
     */
    public String getOfficeId() {
        return description.getOfficeId();
    }

    /**
     * Sets the office of this template's description.
     *
     * @param office The office to set the description to.
     */
    public void setOfficeId(String office) {
        // Changes this template's own description in place.
        description.setOfficeId(office);
    }

    /**
     * Obtains the version of this template's description.
     *
     * @return The version of this template's description.
     */
    public Version getVersion() {
        return description.getVersion();
    }

    /**
     * Sets the version of this template's description.
     *
     * @param version The version to set.
     */
    public void setVersion(Version version) {
        description.setVersion(version);
    }

    /**
     * Prints a template to be on standard out.
     */
    public void show() {
        String timeZoneID = this.description.getLocalRegularTimeZoneString();
        if (timeZoneID == null) {
            timeZoneID = "UTC";
        }
        this.show(timeZoneID);
    }
    public void show(String timeZoneID) {

        System.out.println("\n=====>Tabulation of Template for: <"
                + description.toString() + ">");
        System.out.println(this.toString(timeZoneID));
    }
}
