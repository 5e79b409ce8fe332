/*
 * Holds one scalar global variable: its data type, optional min and max limits kept as text, and
 * an optional list of allowed values kept as text. The current value is read from and written to
 * _altGvData, and every read converts the stored text with
 * GlobalVariableUtils.getScalarValueAsType, using the run time window of the network's run. Value
 * setters act only on output variables, while limit setters act only on input variables that have
 * no _altGvData. hasValidValue converts the current value and checks it against the enabled limits
 * and selection list for its data type, returning an error message or null.
 */
package hec.rss.model.globalvariable;

import hec.heclib.util.HecTime;
import hec.lang.annotation.Scriptable;
import hec.model.DayOfWeek;
import hec.model.RunTimeStep;
import hec.rss.model.RssSystem;

import java.lang.reflect.Field;
import java.time.Month;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rma.util.RMAConst;
import rma.util.RMAIO;

public class ScalarGlobalVariable extends BaseGlobalVariable implements GlobalVariable {
    private static final long serialVersionUID = 6335106869490837649L;

    public final static String DATE_TIME_FORMAT = "ddMMMyyyy HHmm";
    public final static String SEASONAL_DATE_FORMAT = "ddMMM";
    public final static String DATE_FORMAT = "ddMMMyyyy";

    /**
     * The data type decides how the value, the limits and the selection entries are converted, and
     * which branch of hasValidValue runs.
     */
    private ScalarDataType _dataType = ScalarDataType.INTEGER;
    /**
     * Entries are compared as exact text, so "5" and "5.0" count as different selections.
     */
    private List<String> _selectionList = new ArrayList<>();

    /**
     * Limits are stored as text and converted on every read, so changing the data type later
     * changes how an existing limit is interpreted.
     */
    private String _minLimit;
    private String _maxLimit;

    /**
     * These three flags switch the checks in hasValidValue on and off, whether or not a limit or
     * list entry has actually been stored.
     */
    private boolean _isSelectionList = false;
    private boolean _isMinSelected = false;
    private boolean _isMaxSelected = false;
    /**
     * Returned by getParameter only for INTEGER and DOUBLE variables.
     */
    private String _parameter;

    public ScalarGlobalVariable() {
        super();
    }

    public ScalarGlobalVariable(RssSystem network) {
        super(network);
    }

    /**
     * Override the Object.clone method to make sure the internal variables in this class are properly copied.
     * 
     * @return a Scalar Global Variable that is an actual copy of this one
     */
    @Override
    public ScalarGlobalVariable clone() {
        ScalarGlobalVariable clone = (ScalarGlobalVariable) super.clone();

        clone.setDataType(getDataType());
        // The clone gets its own list, so appending to either variable's selections does not
        // change the other one.
        clone._selectionList = copyList(getSelectionList());

        return clone;
    }

    /**
     * Builds a new mutable ArrayList with the same entries, order and duplicates, which also works
     * when the source is the unmodifiable view from getSelectionList; a null list fails at addAll.
     */
    private static List<String> copyList(List<String> list) {
        List<String> copy = new ArrayList<>();
        List<String> original = new ArrayList<>();
        original.addAll(list);
        for (int i = 0; i < original.size(); i++) {
            copy.add(original.get(i));
        }
        return copy;
    }

    @Override
    public GlobalVariableType getType() {
        return GlobalVariableType.SCALAR;
    }

    public void setSelectionList(List<String> list) {
        // Ignored for an input variable already bound to _altGvData; otherwise the caller's list
        // object itself is kept, so later changes by the caller show through, and passing an
        // unmodifiable list makes appendToSelectionList throw.
        if (isInput() && _altGvData != null) {
            return;
        }
        _selectionList = list;
    }

    @Scriptable
    public void setValue(Object value) {
        // Only output variables accept a value, and the write goes to _altGvData; with no
        // _altGvData the call does nothing, and the other overloads follow the same rule.
        if (isInput()) {
            return;
        }
        if (_altGvData != null) {
            _altGvData.setValue(value);
        }
    }

    @Scriptable
    public void setValue(int value) {
        if (isInput()) {
            return;
        }
        if (_altGvData != null) {
            _altGvData.setValue(value);
        }
    }

    @Scriptable
    public void setValue(double value) {
        if (isInput()) {
            return;
        }
        if (_altGvData != null) {
            _altGvData.setValue(value);
        }
    }

    @Scriptable
    public void setValue(boolean value) {
        if (isInput()) {
            return;
        }
        if (_altGvData != null) {
            _altGvData.setValue(value);
        }
    }

    @Scriptable
    public void setMinLimit(Object value) {
        // Limits can only be changed on an input variable that is not yet bound to _altGvData.
        if (!isInput() || _altGvData != null) {
            return;
        }
        // Non-empty text is first test-converted with no time step or window; if that yields null
        // the previous limit stays, while null or empty text clears the limit; the stored form is
        // value.toString(), so Integer 5 is kept as "5".
        if (value != null && !value.toString().isEmpty()) {
            // limit setting... if cant convert to the appropriate data type for this scalar variable,
            // then don't set the limit.
            Object newLimit = GlobalVariableUtils.getScalarValueAsType(null, null, value.toString(), getDataType());
            if (newLimit == null) {
                return;
            }
            _minLimit = value.toString();
        }
        else {
            _minLimit = null;
        }
    }

    @Scriptable
    public void setMinLimit(int value) {
        if (!isInput() || _altGvData != null) {
            return;
        }
        // An int is accepted only by an INTEGER variable; a DOUBLE variable given 3 keeps its old
        // limit and needs 3.0 instead.
        if (getDataType() != ScalarDataType.INTEGER) {
            // TODO: good error message
            return;
        }
        _minLimit = String.valueOf(value);
    }

    @Scriptable
    public void setMinLimit(double value) {
        if (!isInput() || _altGvData != null) {
            return;
        }
        // Accepted only by a DOUBLE variable; String.valueOf(2.0) stores "2.0".
        if (getDataType() != ScalarDataType.DOUBLE) {
            // TODO: good error message
            return;
        }
        _minLimit = String.valueOf(value);
    }

    @Scriptable
    public Object getMinLimit() {
        // Converted from the stored text on each call, with no run time step.
        return convertValue(null, _minLimit);
    }

    @Scriptable
    public Object getMinLimit(RunTimeStep runTimeStep) {
        // The time step is passed to the conversion along with the run's time window.
        return convertValue(runTimeStep, _minLimit);
    }

    @Scriptable
    public Object getMaxLimit() {
        return convertValue(null, _maxLimit);
    }

    @Scriptable
    public Object getMaxLimit(RunTimeStep runTimeStep) {
        return convertValue(runTimeStep, _maxLimit);
    }

    @Scriptable
    public void setMaxLimit(Object value) {
        // Same gating and test-conversion as setMinLimit(Object): unconvertible text leaves the
        // old maximum, and null or empty text clears it.
        if (!isInput() || _altGvData != null) {
            return;
        }
        if (value != null && !value.toString().isEmpty()) {
            // do a limit setting... if cant convert to the appropriate data type for this scalar variable,
            // then don't set the limit.
            Object newLimit = GlobalVariableUtils.getScalarValueAsType(null, null, value.toString(), getDataType());
            if (newLimit == null) {
                return;
            }
            _maxLimit = value.toString();
        }
        else {
            _maxLimit = null;
        }
    }

    @Scriptable
    public void setMaxLimit(int value) {
        if (!isInput() || _altGvData != null) {
            return;
        }
        if (getDataType() != ScalarDataType.INTEGER) {
            // TODO: good error message
            return;
        }
        _maxLimit = String.valueOf(value);
    }

    @Scriptable
    public void setMaxLimit(double value) {
        if (!isInput() || _altGvData != null) {
            return;
        }
        if (getDataType() != ScalarDataType.DOUBLE) {
            // TODO: good error message
            return;
        }
        _maxLimit = String.valueOf(value);
    }

    @Scriptable
    public List<String> getSelectionList() {
        // A read-only view backed by the live list, so it reflects later appends but cannot be
        // changed through.
        return Collections.unmodifiableList(_selectionList);
    }

    @Scriptable
    public void appendToSelectionList(Object value) {
        // Null is ignored and an entry with identical text is not added twice; unlike the setters,
        // this does not check isInput or _altGvData.
        if (value != null) {
            String selection = value.toString();
            if (!_selectionList.contains(selection)) {
                _selectionList.add(selection);
            }
        }
    }

    @Scriptable
    public void appendToSelectionList(int value) {
        appendToSelectionList(String.valueOf(value));
    }

    @Scriptable
    public void appendToSelectionList(double value) {
        // String.valueOf(7.0) adds "7.0", which will not match a value stored as "7".
        appendToSelectionList(String.valueOf(value));
    }

    @Scriptable
    public int getSelectionListIndex() {
        // Returns -2 when the variable is not a selection list, has no _altGvData, or holds a null
        // value; returns -1 when the stored text is not in the list.
        if (!isSelection() || _altGvData == null) {
            return -2;
        }

        String value = _altGvData.getValue();
        if (value != null) {
            // Searches with the raw stored text; for list ["a","b","c"] and value "b", indexOf
            // gives 1 and the method returns 2.
            int index = _selectionList.indexOf(value);
            //one based integer
            return index == -1 ? index : index + 1;
        }

        return -2;
    }

    @Scriptable
    public int getSelectionListLength() {
        // Counts entries whether or not the selection flag is set.
        return _selectionList.size();
    }

    @Scriptable
    public boolean isSelection() {
        // Reads the same flag as isSelectionList.
        return _isSelectionList;
    }

    @Scriptable
    public ScalarDataType getDataType() {
        return _dataType;
    }

    @Scriptable
    public Object getValue() {
        // The raw text from _altGvData is converted on every read; with no _altGvData the result
        // is null.
        if (_altGvData != null) {
            return convertValue(null, _altGvData.getValue());
        }
        return null;
    }

    @Scriptable
    public Object getValue(RunTimeStep runTimeStep) {
        if (_altGvData != null) {
            return convertValue(runTimeStep, _altGvData.getValue());
        }
        return null;
    }

    private Object convertValue(RunTimeStep runTimeStep, String value) {
        // Every conversion reads the run time window through _network, so the network and its run
        // must be available before any value or limit is read.
        return GlobalVariableUtils.getScalarValueAsType(runTimeStep, _network.getRssRun().getRunTimeWindow(), value,
                getDataType());
    }

    public void setDataType(ScalarDataType dataType) {
        // Stored limits and selection entries are not rechecked; they are simply converted under
        // the new type on the next read.
        this._dataType = dataType;
    }

    public void setIsSelectionList(boolean isSelectionList) {
        this._isSelectionList = isSelectionList;
    }

    public void setIsMinSelected(boolean isMinSelected) {
        this._isMinSelected = isMinSelected;
    }

    public void setIsMaxSelected(boolean isMaxSelected) {
        this._isMaxSelected = isMaxSelected;
    }

    public boolean isSelectionList() {
        return _isSelectionList;
    }

    public boolean isMinSelected() {
        return _isMinSelected;
    }

    public boolean isMaxSelected() {
        return _isMaxSelected;
    }

    public String getMinLimitAsString() {
        String limit = _minLimit;
        // For TIME the limit text is parsed as an integer and zero-padded to four digits, so "730"
        // becomes "0730"; for other types the stored text, possibly null, is returned as is.
        if (this.getDataType() == ScalarDataType.TIME) {
            limit = String.format("%04d", RMAIO.parseInt(this._minLimit));
        }
        return limit;
    }

    public String getMaxLimitAsString() {
        String limit = _maxLimit;
        if (this.getDataType() == ScalarDataType.TIME) {
            limit = String.format("%04d", RMAIO.parseInt(this._maxLimit));
        }
        return limit;
    }

    @Override
    public String getDescriptiveText() {
        // Joins the input or output role, the data type, and the variable name into one phrase.
        return new StringBuilder().append(isInput() ? "Input " : "Output ").append(getDataType()).append(" Global Variable ")
                .append(getName()).toString();
    }

    public String getParameter() {
        ScalarDataType dataType = getDataType();
        // Numeric types return the stored parameter, which may be null; every other type returns
        // the data type's text and ignores _parameter.
        if ((ScalarDataType.INTEGER == dataType) || (ScalarDataType.DOUBLE == dataType)) {

            return _parameter;
        }
        return dataType.toString();
    }

    public void setParameter(String parameter) {
        _parameter = parameter;
    }

    /**
     * Checks the Scalar Global Variable to make sure the value is properly set.
     * 
     * @return error string if value is NOT valid, return null if there is no error
     */
    @Override
    public String hasValidValue() {
        // if value is null, then no error
        Object value = getValue();
        if (value == null) {
            return null;
        }
        ScalarDataType dataType = getDataType();
        // No check runs unless a min, max or selection flag is on, so with all three off any
        // non-null value passes.
        if ((isMaxSelected()) || (isMinSelected()) || (isSelectionList())) {
            // processing Integers
            if (ScalarDataType.INTEGER == dataType) {
                Integer intValue = null;
                // An INTEGER variable also accepts a Double, truncated by intValue, so 4.9 is
                // checked as 4; any other class is reported as an error.
                if (value instanceof Double) {
                    Double booger = (Double) value;
                    intValue = booger.intValue();
                }
                else if (value instanceof Integer) {
                    Integer booger = (Integer) value;
                    intValue = booger;
                }
                else {
                    return "Value for Scalar Global Variable " + getName() + " is not an Integer. Its a "
                            + value.getClass().getName();
                }
                // min in limits??
                if (isMinSelected()) {
                    // Starts at Integer.MIN_VALUE when the limit converts to neither Double nor
                    // Integer, and the comparison only happens when RMAConst.isValidValue accepts
                    // the limit.
                    Integer min = Integer.MIN_VALUE;
                    Object obj = getMinLimit();
                    if (obj instanceof Double) {
                        min = ((Double) obj).intValue();
                    }
                    else if (obj instanceof Integer) {
                        min = (Integer) obj;
                    }
                    if (RMAConst.isValidValue(min.intValue())) {
                        if (intValue < min) {
                            return "Value (" + intValue + ") for Scalar Global Variable " + getName()
                                    + " is less than the minimum (" + min + ") allowed";
                        }
                    }
                }
                // max in limits??
                if (isMaxSelected()) {
                    // Follows the same pattern as the minimum, including the Integer.MIN_VALUE
                    // starting value and the RMAConst.isValidValue gate.
                    Integer max = Integer.MIN_VALUE;
                    Object obj = getMaxLimit();
                    if (obj instanceof Double) {
                        max = ((Double) obj).intValue();
                    }
                    else if (obj instanceof Integer) {
                        max = (Integer) obj;
                    }
                    if (RMAConst.isValidValue(max.intValue())) {
                        if (intValue > max) {
                            return "Value (" + intValue + ") for Scalar Global Variable " + getName()
                                    + " is greater than the maximum (" + max + ") allowed";
                        }
                    }
                }
                // in list??
                String error = selectionListError(String.valueOf(intValue));
                // The list is searched with the truncated integer's text, so a value of 5.7 is
                // looked up as "5".
                if (error != null) {
                    return error;
                }
            } // processing booleans
            else if (ScalarDataType.BOOLEAN == dataType) {
                // Only the class is checked for BOOLEAN; limits and selection entries are not
                // consulted.
                if (!(value instanceof Boolean)) {
                    return "Value for Scalar Global Variable " + getName() + " is not an Boolean. Its a "
                            + value.getClass().getName();
                }
            } // processing times of day (GlobalVariableUtils gives them as LocalTime)
            else if (ScalarDataType.TIME == dataType) {
                // A limit that does not convert to LocalTime is skipped rather than reported.
                if (!(value instanceof java.time.LocalTime)) {
                    return "Value for Scalar Global Variable " + getName() + " is not a time of day. Its a "
                            + value.getClass().getName();
                }
                java.time.LocalTime time = (java.time.LocalTime) value;
                if (isMinSelected() && getMinLimit() instanceof java.time.LocalTime && time.isBefore((java.time.LocalTime) getMinLimit())) {
                    return "Value (" + time + ") for Scalar Global Variable " + getName() + " is less than the minimum ("
                            + getMinLimit() + ") allowed";
                }
                if (isMaxSelected() && getMaxLimit() instanceof java.time.LocalTime && time.isAfter((java.time.LocalTime) getMaxLimit())) {
                    return "Value (" + time + ") for Scalar Global Variable " + getName() + " is greater than the maximum ("
                            + getMaxLimit() + ") allowed";
                }
                // The list is searched with LocalTime.toString, so 07:30 is looked up as "07:30",
                // not "0730".
                String error = selectionListError(String.valueOf(time));
                if (error != null) {
                    return error;
                }
            } // processing HecTimes
            else if ((ScalarDataType.DATE == dataType) || (ScalarDataType.DATEANDTIME == dataType)
                    || (ScalarDataType.SEASONAL_DATE == dataType)) {
                if (!(value instanceof HecTime)) {
                    return "Value for Scalar Global Variable " + getName() + " is not a HecTime. Its a "
                            + value.getClass().getName();
                }
                // Comparisons use HecTime.lessThan and greaterThan, and the selection search uses
                // the HecTime's string form.
                HecTime hecT = (HecTime) value;
                // min in limits??
                if (isMinSelected()) {
                    // The cast requires the min limit to convert to a HecTime for these three data
                    // types.
                    HecTime min = (HecTime) getMinLimit();
                    if (hecT.lessThan(min)) {
                        return "Value (" + hecT + ") for Scalar Global Variable " + getName() + " is less than the minimum ("
                                + min + ") allowed";
                    }
                }
                // max in limits??
                if (isMaxSelected()) {
                    HecTime max = (HecTime) getMaxLimit();
                    if (hecT.greaterThan(max)) {
                        return "Value (" + hecT + ") for Scalar Global Variable " + getName() + " is greater than the maximum ("
                                + max + ") allowed";
                    }
                }
                // in list??
                String error = selectionListError(String.valueOf(hecT));
                if (error != null) {
                    return error;
                }
            } // processing DayOfWeek
            else if (ScalarDataType.DAYOFWEEK == dataType) {
                // Limits are compared with compareTo, so the order of the DayOfWeek constants
                // defines which days are below or above a limit.
                if (!(value instanceof DayOfWeek)) {
                    return "Value for Scalar Global Variable " + getName() + " is not a hec.model.DayOfWeek. Its a "
                            + value.getClass().getName();
                }
                DayOfWeek dayOfWeek = (DayOfWeek) value;
                // min in limits??
                if (isMinSelected()) {
                    DayOfWeek min = (DayOfWeek) getMinLimit();
                    if (dayOfWeek.compareTo(min) < 0) {
                        return "Value (" + dayOfWeek + ") for Scalar Global Variable " + getName()
                                + " is less than the minimum (" + min + ") allowed";
                    }
                }
                // max in limits??
                if (isMaxSelected()) {
                    DayOfWeek max = (DayOfWeek) getMaxLimit();
                    if (dayOfWeek.compareTo(max) > 0) {
                        return "Value (" + dayOfWeek + ") for Scalar Global Variable " + getName()
                                + " is greater than the maximum (" + max + ") allowed";
                    }
                }
                // in list??
                String error = selectionListError(String.valueOf(dayOfWeek));
                if (error != null) {
                    return error;
                }
            } // processing Double
            else if (ScalarDataType.DOUBLE == dataType) {
                // Only a Double is accepted here; an Integer value is reported as the wrong class.
                if (!(value instanceof Double)) {
                    return "Value for Scalar Global Variable " + getName() + " is not an Double. Its a "
                            + value.getClass().getName();
                }
                // The value is compared to the limits as a double;
                // the list is searched for the text as it was given.
                double val = (Double) value;
                // min in limits??
                if (isMinSelected()) {
                    Double min = (Double) getMinLimit();
                    if (val < min) {
                        return "Value (" + val + ") for Scalar Global Variable " + getName() + " is less than the minimum ("
                                + min + ") allowed";
                    }
                }
                // max in limits??
                if (isMaxSelected()) {
                    Double max = (Double) getMaxLimit();
                    if (val > max) {
                        return "Value (" + val + ") for Scalar Global Variable " + getName()
                                + " is greater than the maximum (" + max + ") allowed";
                    }
                }
                // in list??
                String error = selectionListError(_altGvData.getValue().trim());
                // The raw text is trimmed first, so " 2.50 " matches an entry "2.50" but not
                // "2.5".
                if (error != null) {
                    return error;
                }
            } // processing Months
            else if (ScalarDataType.MONTHOFYEAR == dataType) {
                // Month.compareTo follows calendar order, so MARCH is below a JUNE minimum.
                if (!(value instanceof Month)) {
                    return "Value for Scalar Global Variable " + getName() + " is not a java.time.Month. Its a "
                            + value.getClass().getName();
                }
                Month month = (Month) value;
                // min in limits??
                if (isMinSelected()) {
                    Month min = (Month) getMinLimit();
                    if (month.compareTo(min) < 0) {
                        return "Value (" + month + ") for Scalar Global Variable " + getName()
                                + " is less than the minimum (" + min + ") allowed";
                    }
                }
                // max in limits??
                if (isMaxSelected()) {
                    Month max = (Month) getMaxLimit();
                    if (month.compareTo(max) > 0) {
                        return "Value (" + month + ") for Scalar Global Variable " + getName()
                                + " is greater than the maximum (" + max + ") allowed";
                    }
                }
                // in list??
                String error = selectionListError(String.valueOf(month));
                // The list is searched with Month.toString, so entries must read like "MARCH" to
                // match.
                if (error != null) {
                    return error;
                }
            }
        }
        return null;
    }

    private String selectionListError(String valueToCheck) {
        // Returning null when the list flag is off lets each branch of hasValidValue call this
        // without checking the flag itself; the match is exact and case-sensitive.
        if (!isSelectionList()) {
            return null;
        }
        List<String> selection = getSelectionList();
        if (selection.contains(valueToCheck)) {
            return null;
        }
        else {
            return "Value (" + valueToCheck + ") for Scalar Global Variable " + getName() + " is not in the selection list";
        }
    }

    @Override
    public Object getFieldObject(Field field) {
        Object obj = null;
        try {
            // Reads the field reflectively from this object; if access is denied the base class
            // answers instead, while other exceptions from Field.get propagate.
            obj = field.get(this);
        }
        catch (IllegalAccessException exp) {
            obj = super.getFieldObject(field);
        }
        return obj;
    }

    @Override
    public boolean setFieldObject(Field field, Object value) {
        try {
            // Returns true when the field is set directly; an access or type-mismatch failure
            // hands the call to the base class, whose result is returned.
            field.set(this, value);
            return true;
        }
        catch (IllegalAccessException | IllegalArgumentException exp) {
            return super.setFieldObject(field, value);
        }
    }

    @Override
    public GlobalVariable copyVariable() {
        // Uses clone, so the copy gets its own selection list.
        return clone();
    }
}
