package hec.rss.model;

import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Values a run puts in place of computed ones, per location key string, keyed by time in HEC
 * minutes (e.g. a reservoir release set by the user for some steps).
 */
public class ReleaseOverrides {
    private final Map<String, Hashtable<Integer, Double>> _values = new LinkedHashMap<>();
    private transient RssRun _run;

    public void setRun(RssRun run) { _run = run; }

    public RssRun getRun() { return _run; }

    public String[] getReleaseNames() { return _values.keySet().toArray(new String[0]); }

    public Hashtable<Integer, Double> getReleaseValues(String key) { return _values.get(key); }

    public void setReleaseValues(String key, Hashtable<Integer, Double> values) {
        if (values == null) _values.remove(key);
        else _values.put(key, values);
    }

    /** The override of the location at the time (HEC minutes), or null. */
    public Double getValue(String key, int minutes) {
        Hashtable<Integer, Double> t = _values.get(key);
        Double d = t == null ? null : t.get(minutes);
        return d == null || d == -901. || !Element.valid(d) ? null : d;
    }

    public boolean isEmpty() { return _values.isEmpty(); }
}
