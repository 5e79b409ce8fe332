/*
 * Holds one prescribed reservoir operation: a start time, an end time, an integer op code and a
 * value. The op code indexes a set of parallel static tables that give its display name,
 * description, units parameter id, whether an end time is required and whether the value is
 * ignored, while the reservoir, outlet and gate lists pick subsets of those names for each kind of
 * element. Callers run initializeCompute before a compute, then use startIsLaterThan and
 * endIsAtOrAfter to test a time against the record's window. Fields are read and written through
 * reflection by getFieldObject and setFieldObject.
 */
package hec.rss.model;

import hec.data.Parameter;
import hec.heclib.util.HecTime;
import hec.io.AsciiSerializable;

import java.io.Serializable;
import java.lang.reflect.Field;

public class PrescribedOpItem implements AsciiSerializable, Serializable, Cloneable {
    private static final long serialVersionUID = -198210178685364070L;

    /**
     * Codes run from 0 to 12 and are used directly as indexes into PRESCRIB_OP_STRINGS,
     * PRESCRIB_OP_DESCRIP, PRESCRIB_OP_UNITS_PARAMID, PRESCRIB_OP_ENDTIME_REQD and
     * PRESCRIB_OP_VALUE_NOTUSED, so each of those five arrays holds 13 entries and a new code
     * needs an entry at the same position in all of them.
     */
    public static final int PRESCRIB_UNDEF = 0;
    public static final int PRESCRIB_SET_RELEASE = 1;
    public static final int PRESCRIB_SET_REL_DELTA_INFLOW = 2;
    public static final int PRESCRIB_HOLD_RELEASE = 3;
    public static final int PRESCRIB_SET_GATE = 4;
    public static final int PRESCRIB_ELEV_TARGET = 5;
    public static final int PRESCRIB_ELEV_CHANGE = 6;
    public static final int PRESCRIB_HOLD_GATE = 7;
    public static final int PRESCRIB_HOLD_ELEV = 8; // keep elevation fixed during time period - solve for outflow
    public static final int PRESCRIB_ELEV_DELTA = 9; // raise/lower elevation by delta amount during time period - solve for outflow
    public static final int PRESCRIB_SET_REL_PERCENT_INFLOW = 10; // release percentage of inflow
    public static final int PRESCRIB_HOLD_PREV_REL = 11; // hold release from the previous time step
    public static final int PRESCRIB_HOLD_PREV_GATE = 12; // hold gate opening from the previous time step

    // update static array sizes!
    public static final String[] PRESCRIB_OP_STRINGS = {
            "Undefined", "Set Release", "Rel Inflow + Delta", "Hold Starting Release", "Set Gate", "Elev Target",
            "Elev ROC", "Hold Starting Gate", "Pass Inflow", "Delta Elev", "Rel % Inflow", "Hold Previous Release",
            "Hold Previous Gate"
    }; // storage strings
    /**
     * Indexed by op code, so code 9 (Delta Elev) maps to the description of reaching the start
     * elevation plus the Value by the End Date/Time.
     */
    public static final String[] PRESCRIB_OP_DESCRIP = {
            "Undefined", "Set release to specified Value", "Release net inflow plus specified Value",
            "Hold release as of the specified Start Date/Time", "Set gate opening to the specified Value",
            "Reach the pool elevation target Value by the specified End Date/Time",
            "Manage releases to maintain an elevation rate of change based on the specified Value",
            "Hold gate opening as of the specified Start Date/Time", "Hold the pool elevation by releasing net inflow",
            "Reach a pool elevation equal to the elevation at the Start Time plus the specified Value by the End Date/Time",
            "Release a fraction of the net Inflow as specified by the Value given in %",
            "Hold release from the previous time step", "Hold gate opening from the previous time step"
    };
    /**
     * Holds -1 for codes with no units parameter id, such as code 4 (Set Gate) and every hold
     * code.
     */
    public static final int[] PRESCRIB_OP_UNITS_PARAMID = {
            -1, Parameter.PARAMID_FLOW, Parameter.PARAMID_FLOW, -1, -1, Parameter.PARAMID_ELEV,
            Parameter.PARAMID_RATE_OF_RISE, -1, -1, Parameter.PARAMID_ELEV, Parameter.PARAMID_PERCENT, -1, -1
    };
    /**
     * Only codes 5 (Elev Target) and 9 (Delta Elev) need an end time, since both must reach an
     * elevation by the End Date/Time.
     */
    public static final boolean[] PRESCRIB_OP_ENDTIME_REQD = {
            false, false, false, false, false, true, false, false, false, true, false, false, false
    };
    // for op validation
    public static final boolean [] PRESCRIB_OP_VALUE_NOTUSED = {
            false, false, false, true, false, false, false, true, true, false, false, true, true
    };
    // these array access pts have to match the above models!
    public static final String [] PRESCRIB_OP_RES_STRINGS = {
            PRESCRIB_OP_STRINGS[PRESCRIB_SET_RELEASE], PRESCRIB_OP_STRINGS[PRESCRIB_SET_REL_DELTA_INFLOW],
            PRESCRIB_OP_STRINGS[PRESCRIB_SET_REL_PERCENT_INFLOW], PRESCRIB_OP_STRINGS[PRESCRIB_HOLD_RELEASE],
            PRESCRIB_OP_STRINGS[PRESCRIB_HOLD_PREV_REL], PRESCRIB_OP_STRINGS[PRESCRIB_HOLD_ELEV],
            PRESCRIB_OP_STRINGS[PRESCRIB_ELEV_TARGET], PRESCRIB_OP_STRINGS[PRESCRIB_ELEV_DELTA],
            PRESCRIB_OP_STRINGS[PRESCRIB_ELEV_CHANGE]
    };
    /**
     * Outlets get only the release-based codes; the gate list below adds the three gate codes, and
     * the reservoir list above adds the elevation codes but no gate codes.
     */
    public static final String [] PRESCRIB_OP_OUTLET_STRINGS = {
            PRESCRIB_OP_STRINGS[PRESCRIB_SET_RELEASE], PRESCRIB_OP_STRINGS[PRESCRIB_SET_REL_DELTA_INFLOW],
            PRESCRIB_OP_STRINGS[PRESCRIB_SET_REL_PERCENT_INFLOW], PRESCRIB_OP_STRINGS[PRESCRIB_HOLD_RELEASE],
            PRESCRIB_OP_STRINGS[PRESCRIB_HOLD_PREV_REL]
    };
    public static final String [] PRESCRIB_OP_GATE_STRINGS = {
            PRESCRIB_OP_STRINGS[PRESCRIB_SET_RELEASE], PRESCRIB_OP_STRINGS[PRESCRIB_SET_REL_DELTA_INFLOW],
            PRESCRIB_OP_STRINGS[PRESCRIB_SET_REL_PERCENT_INFLOW], PRESCRIB_OP_STRINGS[PRESCRIB_HOLD_RELEASE],
            PRESCRIB_OP_STRINGS[PRESCRIB_HOLD_PREV_REL], PRESCRIB_OP_STRINGS[PRESCRIB_SET_GATE],
            PRESCRIB_OP_STRINGS[PRESCRIB_HOLD_GATE], PRESCRIB_OP_STRINGS[PRESCRIB_HOLD_PREV_GATE]
    };

    /**
     * Either time may be null, after the no-argument constructor or a null passed to a setter.
     */
    protected HecTime _startTime;
    protected HecTime _endTime;
    protected int _opCode;
    /**
     * Double.NEGATIVE_INFINITY from the no-argument constructor marks a value that was never set.
     */
    protected double _value;

    /**
     * Ctor. Creates new prescribed operation record
     */
    public PrescribedOpItem() {
        this._startTime = null;
        this._endTime = null;
        this._opCode = 0;
        this._value = Double.NEGATIVE_INFINITY;
    }

    /**
     * Ctor. Creates new prescribed operation, initialized with values. the endTime might not be used...
     *
     * @param startTime Start time for record
     * @param endTime   End time for record
     * @param opCode    Operation code
     * @param value     Value
     */
    public PrescribedOpItem(final HecTime startTime, final HecTime endTime, final int opCode, final double value) {
        this._startTime = startTime;
        this._endTime = endTime;
        this._opCode = opCode;
        this._value = value;
    }

    /**
     * Changes only how the start time is displayed, skips a null start time, and always reports
     * success.
     */
    public boolean initializeCompute() {
        if (_startTime != null) {
            _startTime.showTimeAsBeginningOfDay(true);
        }
        return true;
    }

    /**
     * Indexes the table with no range check, so an op code outside 0 to 12 throws
     * ArrayIndexOutOfBoundsException here and in isValueNotUsed.
     */
    public boolean isEndTimeReqd() {
        return PRESCRIB_OP_ENDTIME_REQD[_opCode];
    }

    public boolean isValueNotUsed() {
        return PRESCRIB_OP_VALUE_NOTUSED[_opCode];
    }

    /**
     * Get start time
     *
     * @return start time (HecTime)
     */
    public HecTime getStartTime() {
        return _startTime;
    }

    /**
     * Get end time
     *
     * @return end time (HecTime)
     */
    public HecTime getEndTime() {
        return _endTime;
    }

    /**
     * Set start time
     *
     * @param startTime Start Time to set
     */
    public void setStartTime(final HecTime startTime) {
        this._startTime = startTime;
    }

    /**
     * Set end time
     *
     * @param endTime End Time to set
     */
    public void setEndTime(final HecTime endTime) {
        this._endTime = endTime;
    }

    /**
     * Get operation code
     *
     * @return Operation Code
     */
    public int getOpCode() {
        return _opCode;
    }

    /**
     * Get value
     *
     * @return Value
     */
    public double getValue() {
        return _value;
    }

    /**
     * Set value
     *
     * @param value Value to set
     */
    public void setValue(final double value) {
        this._value = value;
    }

    /**
     * Matches display names without regard to case and stops at the first match, so "set gate"
     * gives code 4; a string that matches no name leaves the current op code unchanged.
     */
    public void setOpCodeString(final String code) {
        for (int i = 0; i < PRESCRIB_OP_STRINGS.length; i++) {
            if (PRESCRIB_OP_STRINGS[i].equalsIgnoreCase(code)) {
                _opCode = i;
                break;
            }
        }
    }

    public String getOpCodeString() {
        // An op code outside the table, for example -1 or 13, reads as "Undefined" rather than
        // throwing.
        if ((_opCode < 0) || (_opCode >= PRESCRIB_OP_STRINGS.length)) {
            return PRESCRIB_OP_STRINGS[PRESCRIB_UNDEF];
        } else {
            return PRESCRIB_OP_STRINGS[_opCode];
        }
    }

    public String getOpCodeDescription() {
        if ((_opCode < 0) || (_opCode >= PRESCRIB_OP_DESCRIP.length)) {
            return PRESCRIB_OP_DESCRIP[0];
        } else {
            return PRESCRIB_OP_DESCRIP[_opCode];
        }
    }

    /**
     * Same unchecked indexing as isEndTimeReqd; the result is -1 for codes with no units parameter
     * id.
     */
    public int getUnitsParamId() {
        return PRESCRIB_OP_UNITS_PARAMID[_opCode];
    }

    /**
     * Object.clone copies field references, so the clone shares its HecTime objects with the
     * original and changing a time in place affects both.
     */
    @Override
    public synchronized PrescribedOpItem clone() {
        PrescribedOpItem result;

        // The class implements Cloneable, so super.clone succeeds and the catch branch returning
        // null is not reached.
        try {
            result = (PrescribedOpItem) super.clone();
        } catch (CloneNotSupportedException e) {
            // this won't happen!
            System.out.println("Exception: " + e.getMessage());
            result = null;
        }
        return result;
    }

    /**
     * Returns null when the field cannot be accessed.
     */
    public Object getFieldObject(final Field f) {
        try {
            return f.get(this);
        } catch (IllegalAccessException ex) {
            return null;
        }
    }

    /**
     * Returns false when the field cannot be accessed or the value does not fit the field's type.
     */
    public boolean setFieldObject(final Field f, final Object o) {
        try {
            f.set(this, o);
            return true;
        } catch (IllegalAccessException ex) {
            return false;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Returns true whenever either time is null; otherwise the comparison is strict, so a start
     * equal to the given time returns false.
     */
    public boolean startIsLaterThan(HecTime time) {
        if (_startTime != null && time != null) {
            return _startTime.greaterThan(time);
        }
        return true;
    }

    /**
     * Also returns true when the end time exists but is undefined; otherwise the test is
     * inclusive, so an end equal to the given time returns true.
     */
    public boolean endIsAtOrAfter(HecTime time) {
        if (_endTime != null && _endTime.isDefined() && time != null) {
            return _endTime.greaterThanEqualTo(time);
        }
        return true;
    }
}
