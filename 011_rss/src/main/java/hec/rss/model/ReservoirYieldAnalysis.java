package hec.rss.model;

import java.io.Serializable;

/**
 * Settings of a yield analysis: how many computes it may take to find the largest demand the
 * reservoirs can meet.
 */
public class ReservoirYieldAnalysis implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final int DEFAULT_MAX_ITERATIONS = 25;
    private int _maxIterations = DEFAULT_MAX_ITERATIONS;

    public int getMaxIterations() { return _maxIterations; }

    public void setMaxIterations(int n) { _maxIterations = n > 0 ? n : DEFAULT_MAX_ITERATIONS; }
}
