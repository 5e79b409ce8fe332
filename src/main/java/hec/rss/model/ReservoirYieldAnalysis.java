package hec.rss.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings of a yield analysis: how many computes it may take to find the largest demand the
 * reservoirs can meet, the demand locations and the demand and water-account volume to start from.
 */
public class ReservoirYieldAnalysis implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final int DEFAULT_MAX_ITERATIONS = 25;
    private int _maxIterations = DEFAULT_MAX_ITERATIONS;
    private List<String> _demandLocations;
    private double _demand;
    private double _accountVolume;

    public int getMaxIterations() { return _maxIterations; }

    public void setMaxIterations(int n) { _maxIterations = n > 0 ? n : DEFAULT_MAX_ITERATIONS; }

    /** the names of the demand locations; null until chosen (then every reservoir is one) */
    public List<String> getDemandLocations() { return _demandLocations; }

    public void setDemandLocations(List<String> names) { _demandLocations = names == null ? null : new ArrayList<>(names); }

    public double getDemand() { return _demand; }

    public void setDemand(double d) { _demand = d; }

    public double getAccountVolume() { return _accountVolume; }

    public void setAccountVolume(double v) { _accountVolume = v; }
}
