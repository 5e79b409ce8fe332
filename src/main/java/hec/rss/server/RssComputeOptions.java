/*
 * Holds the compute settings with their defaults and reads and writes them as Key=Value lines.
 * parse sets one option from a key and its text value, and toText writes all four options under
 * the keys that parse accepts.
 */
package hec.rss.server;

import java.io.Serializable;

/**
 * Compute options of the reservoir network: storage-integration tolerance and sub-step limits,
 * and the induced-surcharge iteration limit.
 */
public class RssComputeOptions implements Serializable {
    public static final int DEFAULT_INDUCED_SURCHARGE_MAX_ITERATIONS = 10;

    public int _inducedSurchargeMaxIterations = DEFAULT_INDUCED_SURCHARGE_MAX_ITERATIONS;
    private double _storCalcErrTolFac = 1e-5;
    private int _storCalcSubSteps = 500;
    private int _storCalcSavSteps = 50;

    public double getStorCalcErrTolFac() { return _storCalcErrTolFac; }
    /**
     * Each storage setter ignores zero or negative values and keeps the previous setting; for
     * example, setStorCalcSubSteps(0) leaves 500.
     */
    public void setStorCalcErrTolFac(double v) { if (v > 0) _storCalcErrTolFac = v; }
    public int getStorCalcSubSteps() { return _storCalcSubSteps; }
    public void setStorCalcSubSteps(int n) { if (n > 0) _storCalcSubSteps = n; }
    public int getStorCalcSavSteps() { return _storCalcSavSteps; }
    public void setStorCalcSavSteps(int n) { if (n > 0) _storCalcSavSteps = n; }

    public void setInducedSurchargeMaxIterations(int n) {
        // A count of zero or less resets the limit to the default of 10 instead of keeping the old
        // value.
        _inducedSurchargeMaxIterations = n > 0 ? n : DEFAULT_INDUCED_SURCHARGE_MAX_ITERATIONS;
    }

    /** Reads one "Key=Value" option line; returns false when the key is not an option. */
    public boolean parse(String key, String value) {
        try {
            switch (key) {
                // A key whose value parses returns true even when its setter rejects the value;
                // for example, StorCalcSubSteps=-3 is accepted but leaves the count unchanged.
                case "StorCalcErrTolFac": setStorCalcErrTolFac(Double.parseDouble(value)); return true;
                case "StorCalcSubSteps": setStorCalcSubSteps(Integer.parseInt(value)); return true;
                case "StorCalcSavSteps": setStorCalcSavSteps(Integer.parseInt(value)); return true;
                case "InducedSurchargeMaxIterations": setInducedSurchargeMaxIterations(Integer.parseInt(value)); return true;
                default: return false;
            }
        } catch (NumberFormatException e) {
            // A value that does not parse returns false, as an unknown key does, and the option
            // keeps its value.
            return false;
        }
    }

    public String toText() {
        return "StorCalcErrTolFac=" + _storCalcErrTolFac + "\nStorCalcSubSteps=" + _storCalcSubSteps
            + "\nStorCalcSavSteps=" + _storCalcSavSteps + "\nInducedSurchargeMaxIterations=" + _inducedSurchargeMaxIterations + "\n";
    }
}
