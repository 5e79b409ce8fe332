package hec.rss.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The generation patterns of a period-average limit: one row of 24 hourly fractions for each day
 * of the period, shaping how the period's average release is spread over the hours.
 */
public class PowerGenerationPatternContainer implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;
    private ArrayList<double[]> _patterns = new ArrayList<>();

    public int getPatternCount() { return _patterns.size(); }

    public double[] getPattern(int i) { return _patterns.get(i).clone(); }

    public void setPattern(int i, double[] hourly) { _patterns.set(i, hourly.clone()); }

    public void addPattern(double[] hourly) { _patterns.add(hourly.clone()); }

    public void removePattern(int i) { _patterns.remove(i); }

    public void clear() { _patterns.clear(); }

    /** the fraction for an hour (0..23) of a day of the period, 1 where no pattern is given */
    public double getFraction(int day, int hour) {
        if (_patterns.isEmpty()) return 1.0;
        double[] p = _patterns.get(Math.floorMod(day, _patterns.size()));
        return p.length == 0 ? 1.0 : p[Math.floorMod(hour, p.length)];
    }

    List<String> toText() {
        List<String> rows = new ArrayList<>();
        for (double[] p : _patterns) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < p.length; i++) sb.append(i == 0 ? "" : ",").append(p[i]);
            rows.add(sb.toString());
        }
        return rows;
    }

    @Override
    public Object clone() {
        try {
            PowerGenerationPatternContainer c = (PowerGenerationPatternContainer) super.clone();
            c._patterns = new ArrayList<>();
            for (double[] p : _patterns) c._patterns.add(p.clone());
            return c;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
