/*
 * Computes one rule's release limit for a step, and writes and reads the rule's settings as
 * key=value lines. evaluateRule takes one of two lookups: a time-of-year value from the seasonal
 * record, or a release read off the curve in force, which curveFor picks by season date, at the
 * independent variable's value or the pool's previous elevation. The result is scaled, recorded
 * and returned as an OpValue of the rule's limit type. Days of year count from 0, with the leap
 * day folded onto 28Feb, so season dates and step times line up in every year.
 */
package hec.rss.model;

import hec.heclib.util.HecTime;
import hec.model.PairedValues;
import hec.model.RunTimeStep;
import hec.model.SeasonalPairedValues;
import hec.model.SeasonalRecord;
import hec.rss.model.reports.ReportWriter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Locale;

import rma.util.RMAIO;

/**
 * A release limit given as a function of an independent variable: paired values of release
 * against the variable's value (against pool elevation when no variable is set), possibly varying
 * through the year, or for a date or date-time variable a seasonal record of release by time of
 * year. The limit type caps (LIMIT_MAX), sets (LIMIT_SPECIFIED) or floors (LIMIT_MIN) the release.
 * The result is scaled by the rule's hour-of-day and day-of-week multipliers.
 */
public class ReleaseFuncOpRule extends OpRule {
    private static final long serialVersionUID = 1L;
    /** limit type codes as the rule editor stores them */
    public static final int LIMIT_MIN = -1;
    public static final int LIMIT_SPECIFIED = 0;
    public static final int LIMIT_MAX = 1;
    /**
     * Month prefixes matched by dayOfYear(String); index m pairs with MONTH_START[m].
     */
    private static final String[] MONTHS = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
    /**
     * Days before the first of each month in a non-leap year, e.g. MAR is 31 + 28 = 59.
     */
    private static final int[] MONTH_START = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    /**
     * A new rule caps the release until another limit type is set.
     */
    private int _limitType = LIMIT_MAX;
    private SeasonalPairedValues _functionRelease = new SeasonalPairedValues();
    private SeasonalRecord _seasonalRecord = new SeasonalRecord();
    private IndependentVariable _indVar;
    private int _period;
    private int _startingDay = 1;
    private PowerGenerationPatternContainer _patternContainer = new PowerGenerationPatternContainer();

    public ReleaseFuncOpRule() {
    }

    public ReleaseFuncOpRule(String name) {
        super(name);
    }

    /** LIMIT_MIN, LIMIT_SPECIFIED or LIMIT_MAX */
    public void setLimitType(int type) { _limitType = type; }

    public int getLimitType() { return _limitType; }

    @Override
    public int getRuleLimitType() {
        // Any stored code other than LIMIT_MIN or LIMIT_SPECIFIED maps to MAXIMUM, so an unknown
        // code caps the release.
        return _limitType == LIMIT_MIN ? MINIMUM : _limitType == LIMIT_SPECIFIED ? SPECIFIED : MAXIMUM;
    }

    public IndependentVariable getIndependentVariable() { return _indVar; }

    public void setIndependentVariable(IndependentVariable iv) { _indVar = iv; }

    /** Release table: x is the independent value (or pool elevation), y the release, all year. */
    public void setTable(double[] x, double[] y) {
        // Replaces the whole release function with a single season starting 01Jan, so any earlier
        // seasons are dropped.
        PairedValues pv = new PairedValues();
        pv.setData(x, y);
        SeasonalPairedValues spv = new SeasonalPairedValues();
        spv.setData(pv, "01Jan");
        _functionRelease = spv;
    }

    /** the release function of a variable (never null) */
    public SeasonalPairedValues getFunctionRelease() { return _functionRelease; }

    /**
     * This setter and the other object setters below store an empty object for null, which keeps
     * their getters from returning null.
     */
    public void setFunctionRelease(SeasonalPairedValues spv) { _functionRelease = spv == null ? new SeasonalPairedValues() : spv; }

    /** the release by time of year for a date or date-time variable (never null) */
    public SeasonalRecord getSeasonalRecord() { return _seasonalRecord; }

    public void setSeasonalRecord(SeasonalRecord sr) { _seasonalRecord = sr == null ? new SeasonalRecord() : sr; }

    /**
     * Falls back to 1 when the rule belongs to no system.
     */
    public int getUnitSystem() { return getSystem() == null ? 1 : getSystem().getUnitSystem(); }

    /** hours from GMT of the rule's date-time table */
    public int getGmtOffset() { return _seasonalRecord.getGmtOffset(); }

    /** the period of the period-average limit, 0 for none */
    public int getPeriod() { return _period; }

    public void setPeriod(int period) { _period = period; }

    /**
     * Only turning the limit off changes anything: the period is cleared to 0; turning it on
     * leaves the period as it is.
     */
    public void setPeriodAverageLimit(boolean on) { if (!on) _period = 0; }

    @Override
    public boolean isPerAvgRule() { return _period != 0; }

    /** the day (1 Sunday .. 7 Saturday) a period-average period starts on */
    public int getStartingDay() { return _startingDay; }

    public void setStartingDay(int day) { _startingDay = day; }

    public PowerGenerationPatternContainer getPatternContainer() { return _patternContainer; }

    public void setPatternContainer(PowerGenerationPatternContainer c) { _patternContainer = c == null ? new PowerGenerationPatternContainer() : c; }

    private boolean usesSeasonalRecord() {
        // With no variable, a non-empty seasonal record takes over; an empty one leaves the curve
        // read against pool elevation.
        if (_indVar == null) return _seasonalRecord.size() > 0;
        int t = _indVar.getType();
        // With a variable, only the date and date-time types read the seasonal record; every other
        // type reads the release curve.
        return t == IndependentVariable.DATE_TYPE || t == IndependentVariable.DATE_TIME_TYPE;
    }

    @Override
    public boolean initializeCompute() {
        // The base rule's setup must succeed first; if it fails, the variable is not initialized.
        if (!super.initializeCompute()) return false;
        // Only a variable that feeds the curve is initialized; date variables are read through the
        // seasonal record instead.
        if (_indVar != null && !usesSeasonalRecord()) {
            return _indVar.initializeCompute(getSystem(), this);
        }
        return true;
    }

    @Override
    public OpValue evaluateRule(RunTimeStep step, double controlLimitVolume, int rulePriority, boolean isFinalCompute) {
        // A negative priority or an unmet rise/fall condition gives no limit (null), which
        // computeRelease skips.
        if (rulePriority < 0 || !riseFallConditionMet(step)) return null;
        double q;
        if (usesSeasonalRecord()) {
            HecTime t = step.getHecTime();
            // Minutes from 01Jan 00:00 of a no-leap year, shifted by the table's GMT offset: 02Jan
            // 06:00 with offset -5 gives 1*1440 + 360 + 300 = 2100.
            q = _seasonalRecord.getValue(dayOfYear(t) * 1440 + t.minutesSinceMidnight() - 60 * getGmtOffset());
        } else {
            PairedValues pv = curveFor(step);
            // An empty or missing curve gives no limit rather than a zero release.
            if (pv == null || pv.size() == 0) return null;
            double x;
            if (_indVar != null) {
                x = _indVar.evaluateTSFunction(step);
            } else {
                // Without a variable, the curve is read at the storage function's previous
                // elevation for the step.
                x = _controller.getReservoirOp().getReservoirElement().getStorageFunction().getPreviousElevation(step);
            }
            if (!Element.valid(x)) return null;
            q = pv.interpolateY(x);
        }
        q = applyMultipliers(step, q);
        // If scaling leaves q invalid, nothing is recorded and no limit is returned.
        if (!Element.valid(q)) return null;
        // Stores the value at this step's index in the rule's output series, when that series
        // exists.
        if (releaseSeries != null) releaseSeries.array[step.step] = q;
        OpValue v = new OpValue(getRuleLimitType(), q, rulePriority);
        v.ruleid = getIndex();
        return v;
    }

    /** the curve in force at the step: the one from the latest season date on or before it */
    private PairedValues curveFor(RunTimeStep step) {
        // Without seasonal variation, the one all-year curve is used whatever the date.
        if (!_functionRelease.hasSeasonalVariation()) return _functionRelease.getPairedValues();
        int today = dayOfYear(step.getHecTime());
        String best = null, last = null;
        int bestDay = -1, lastDay = -1;
        for (String d : _functionRelease.getDates()) {
            int day = dayOfYear(d);
            // Keeps the latest season date not after today; when two dates fall on the same day,
            // the first one listed is kept.
            if (day <= today && day > bestDay) { best = d; bestDay = day; }
            if (day > lastDay) { last = d; lastDay = day; }
        }
        // Example: seasons 01Apr (90) and 01Oct (273); on 10Feb (40) no date is on or before it,
        // so 01Oct applies; on 15May (134) 01Apr applies.
        String pick = best != null ? best : last; // before the first date the last season carries on
        // With no dates at all this gives null, which evaluateRule treats as no limit.
        return pick == null ? null : _functionRelease.getPairedValues(pick);
    }

    /** day of year (0 based, no leap day: 29Feb counts as 28Feb) of a time */
    private static int dayOfYear(HecTime t) {
        int day = t.dayOfYear() - 1;
        int y = t.year();
        // In a leap year, 29Feb (index 59) and every later day move down one, so 1Mar is 59 in any
        // year and 29Feb matches 28Feb.
        if (day >= 59 && y % 4 == 0 && (y % 100 != 0 || y % 400 == 0)) day--;
        return day;
    }

    /** day of year (0 based, no leap day) of a date like "01Jan" */
    static int dayOfYear(String date) {
        // Upper-casing with the English locale keeps month matching the same whatever the default
        // locale.
        String d = date.trim().toUpperCase(Locale.ENGLISH);
        int i = 0;
        while (i < d.length() && Character.isDigit(d.charAt(i))) i++;
        // The leading digits are the day of month: "15Mar" gives day 15 and month text "MAR".
        int day = RMAIO.parseInt(d.substring(0, i), 1);
        String mon = d.substring(i).trim();
        for (int m = 0; m < 12; m++) {
            // Months match by prefix, so "MARCH" also works; "15Mar" gives 59 + 15 - 1 = 73.
            if (mon.startsWith(MONTHS[m])) return MONTH_START[m] + day - 1;
        }
        // An unrecognised month counts as day 0, the same as 01Jan.
        return 0;
    }

    @Override
    public void outputReport(ReportWriter writer, org.jdom.Element xmlTag) {
        super.outputReport(writer, xmlTag);
        xmlTag.setAttribute("Rule", "ReleaseFunction");
        PairedValues pv = _functionRelease.getPairedValues();
        if (pv != null) xmlTag.setAttribute("Table", Element.pairsText(pv.getXArray(), pv.getYArray()));
        if (_indVar != null) _indVar.outputReport(writer, xmlTag);
    }

    @Override
    protected void writeAdditional(BufferedWriter bw) throws IOException {
        RMAIO.fout(bw, "LimitType=" + _limitType);
        // This line is written before the Season lines because readKey gives each season curve the
        // interpolation type that has already been read.
        RMAIO.fout(bw, "FunctionInterp=" + _functionRelease.getInterpolationType() + "|" + _functionRelease.hasSeasonalVariation());
        for (String d : _functionRelease.getDates()) {
            PairedValues pv = _functionRelease.getPairedValues(d);
            RMAIO.fout(bw, "Season=" + d + "|" + Element.pairsText(pv.getXArray(), pv.getYArray()));
        }
        if (_seasonalRecord.size() > 0) {
            int[] t = _seasonalRecord.getTimeArray();
            double[] v = _seasonalRecord.getDataArray();
            double[] td = new double[t.length];
            // Times are widened to double so they can go through pairsText; readKey casts them
            // back to int.
            for (int i = 0; i < t.length; i++) td[i] = t[i];
            RMAIO.fout(bw, "SeasonalRecord=" + _seasonalRecord.getInterpolationType() + "|" + _seasonalRecord.getGmtOffset()
                + "|" + Element.pairsText(td, v));
        }
        // A zero period is not written, so after reading the period stays 0.
        if (_period != 0) RMAIO.fout(bw, "PeriodAverage=" + _period + "|" + _startingDay);
        for (String row : _patternContainer.toText()) RMAIO.fout(bw, "Pattern=" + row);
        if (_indVar != null && Element.ivText(_indVar) != null) RMAIO.fout(bw, "IndVar=" + Element.ivText(_indVar));
    }

    @Override
    protected void readKey(String key, String value) {
        // The -1 limit keeps trailing empty fields, so the part counts checked below match the
        // fields that were written.
        String[] p = value.split("\\|", -1);
        switch (key) {
            case "LimitType": _limitType = RMAIO.parseInt(value, LIMIT_MAX); break;
            case "Table": {
                double[][] xy = Element.parsePairs(value);
                // A Table line replaces the whole function, seasons included, so any Season lines
                // read before it are lost.
                setTable(xy[0], xy[1]);
                break;
            }
            case "FunctionInterp":
                _functionRelease.setInterpolationType(RMAIO.parseInt(p[0], PairedValues.LINEAR));
                if (p.length > 1) _functionRelease.setHasSeasonalVariation(Boolean.parseBoolean(p[1].trim()));
                break;
            case "Season":
                // A Season line without exactly one bar is ignored.
                if (p.length == 2) {
                    double[][] xy = Element.parsePairs(p[1]);
                    PairedValues pv = new PairedValues();
                    pv.setData(xy[0], xy[1]);
                    pv.setInterpolationType(_functionRelease.getInterpolationType());
                    _functionRelease.setData(pv, p[0]);
                }
                break;
            case "SeasonalRecord":
                // The line needs three fields (interpolation, GMT offset and pairs); any other
                // shape is ignored.
                if (p.length == 3) {
                    double[][] tv = Element.parsePairs(p[2]);
                    int[] t = new int[tv[0].length];
                    // Times are written as whole minutes in double form; casting back to int drops
                    // any fraction.
                    for (int i = 0; i < t.length; i++) t[i] = (int) tv[0][i];
                    _seasonalRecord.setArrays(t, tv[1]);
                    _seasonalRecord.setInterpolationType(RMAIO.parseInt(p[0], PairedValues.LINEAR));
                    _seasonalRecord.setGmtOffset(RMAIO.parseInt(p[1], 0));
                }
                break;
            case "PeriodAverage":
                _period = RMAIO.parseInt(p[0], 0);
                // When the line has no second field, the starting day keeps its current value.
                if (p.length > 1) _startingDay = RMAIO.parseInt(p[1], 1);
                break;
            // Each Pattern line adds one more pattern to the container, in file order.
            case "Pattern": _patternContainer.addPattern(Element.parseList(value)); break;
            case "IndVar":
                if (Element.parseIV(value) != null) _indVar = Element.parseIV(value);
                break;
            case "TimeSeries":
                // A bare time-series name becomes a new time-series variable with TS_CURRENT_TYPE
                // options and both numbers 0, replacing any variable read before.
                _indVar = new IndependentVariable(IndependentVariable.TIME_SERIES_TYPE);
                _indVar.setTimeSeriesName(value.trim());
                _indVar.setTimeSeriesOptions(IndependentVariable.TS_CURRENT_TYPE, 0., 0.);
                break;
            // Unknown keys are ignored.
            default:
        }
    }
}
