package hec.rss.model;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A fixed number of release multipliers (1.0 each by default) a rule applies by hour of the day or
 * by day of the week. In the network file the values are written comma separated.
 */
public abstract class RuleMultiplier implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;
    protected double[] _values;

    protected RuleMultiplier(int count) {
        _values = new double[count];
        Arrays.fill(_values, 1.0);
    }

    public int getCount() { return _values.length; }

    public double[] getMultipliers() { return _values.clone(); }

    /** takes as many values as fit; the rest stay as they were */
    public void setMultipliers(double[] values) {
        System.arraycopy(values, 0, _values, 0, Math.min(values.length, _values.length));
    }

    /** true when every multiplier is 1 */
    public boolean isDefaults() {
        for (double v : _values) if (v != 1.0) return false;
        return true;
    }

    public void setDefaults() { Arrays.fill(_values, 1.0); }

    String toText() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < _values.length; i++) sb.append(i == 0 ? "" : ",").append(_values[i]);
        return sb.toString();
    }

    void readText(String text) {
        setMultipliers(Element.parseList(text));
    }

    @Override
    public Object clone() {
        try {
            RuleMultiplier m = (RuleMultiplier) super.clone();
            m._values = _values.clone();
            return m;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
