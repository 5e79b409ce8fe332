package hec.rss.model;

import java.io.Serializable;

/**
 * How one starting (lookback) value of a location is set: a series, a constant, computed, the
 * guide curve, or one of the lookback methods. The location is an object key string with a
 * model variable (14 a reservoir's starting pool elevation, 41 an outlet's release).
 */
public class HindcastData implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;
    public static final String TIME_SERIES_TYPE = "Time Series";
    public static final String CONSTANT_TYPE = "Constant";
    public static final String COMPUTED_TYPE = "Computed";
    public static final String GUIDE_CURVE_TYPE = "Guide Curve";
    public static final String LOOKBACK_ELEV_TYPE = "Lookback Elevation";
    public static final String LOOKBACK_RELEASE_CONST_TYPE = "Lookback Release (Constant)";
    public static final String LOOKBACK_RELEASE_TS_TYPE = "Lookback Release (Time Series)";
    public static final String LOOKBACK_RELEASE_GC_TYPE = "Lookback Release (Guide Curve)";
    private static final String[] TYPE_NAMES = {TIME_SERIES_TYPE, CONSTANT_TYPE, COMPUTED_TYPE, GUIDE_CURVE_TYPE,
        LOOKBACK_ELEV_TYPE, LOOKBACK_RELEASE_CONST_TYPE, LOOKBACK_RELEASE_TS_TYPE, LOOKBACK_RELEASE_GC_TYPE};

    private final String _objectKey;
    private final int _variableId;
    private int _type;
    private double _value = Double.NEGATIVE_INFINITY;

    public HindcastData(String objectKey, int variableId, int type) {
        _objectKey = objectKey;
        _variableId = variableId;
        _type = type;
    }

    public String getObjectKey() { return _objectKey; }
    public int getVariableId() { return _variableId; }
    public int getType() { return _type; }
    public void setType(int type) { _type = type; }

    public String getTypeName() { return _type >= 0 && _type < TYPE_NAMES.length ? TYPE_NAMES[_type] : COMPUTED_TYPE; }

    public double getValue() { return _value; }
    public void setValue(double v) { _value = v; }

    /** Sets the value from text; text that is not a number leaves no value. */
    public void setValue(String v) {
        try {
            _value = Double.parseDouble(v.trim());
        } catch (NumberFormatException | NullPointerException e) {
            _value = Double.NEGATIVE_INFINITY;
        }
    }

    public String getValueString() { return Element.valid(_value) ? Double.toString(_value) : ""; }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    String toText() { return _objectKey + "|" + _variableId + "|" + _type + "|" + _value; }

    static HindcastData fromText(String text) {
        String[] p = text.split("\\|");
        HindcastData h = new HindcastData(p[0], Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim()));
        h.setValue(p.length > 3 ? p[3] : "");
        return h;
    }
}
