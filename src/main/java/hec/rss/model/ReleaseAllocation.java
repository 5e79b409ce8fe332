/*
 * Maps outlet indices to fractions of a reservoir release; setting an index again replaces its
 * fraction.
 */
package hec.rss.model;

import hec.lang.NamedType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * How a reservoir release is split among outlets: a fraction per outlet index.
 */
public class ReleaseAllocation extends NamedType {
    private static final long serialVersionUID = 1L;
    /**
     * The map keeps insertion order, so getFractions lists outlets in the order they were first
     * set.
     */
    private final Map<Integer, Double> _fractions = new LinkedHashMap<>();

    public ReleaseAllocation() {
    }

    public ReleaseAllocation(String name) {
        super(name);
    }

    public void setFraction(int outletIndex, double fraction) { _fractions.put(outletIndex, fraction); }

    public double getFraction(int outletIndex) {
        Double f = _fractions.get(outletIndex);
        // An index that was never set gives 0.
        return f == null ? 0. : f;
    }

    public Map<Integer, Double> getFractions() { return _fractions; }
}
