package hec.rss.model;

import hec.model.PairedValues;
import hec.model.RunTimeStep;

import java.io.BufferedWriter;
import java.io.IOException;

import rma.util.RMAIO;

/**
 * An induced-surcharge release: while the pool is above the first elevation of the table (the
 * surcharge elevation) the release is at least the table's value for the pool; below it the rule
 * does not apply.
 */
public class InducedSurchargeOpRule extends ReleaseFuncOpRule {
    private static final long serialVersionUID = 1L;
    /** how the inflow series is read: 0 current value, 1 period average, 2 period maximum */
    private int _inflowFunction;
    /** steps of the period for the period functions */
    private int _inflowPeriod = 1;
    /** the inflows for which the induced-surcharge plot draws curves */
    private double[] _plotInflows = new double[0];

    public InducedSurchargeOpRule() {
        setLimitType(LIMIT_MIN);
    }

    public InducedSurchargeOpRule(String name) {
        super(name);
        setLimitType(LIMIT_MIN);
    }

    @Override
    public OpValue evaluateRule(RunTimeStep step, double controlLimitVolume, int rulePriority, boolean isFinalCompute) {
        PairedValues pv = getFunctionRelease().getPairedValues();
        ReservoirElement res = getReservoirElement();
        if (pv == null || pv.size() == 0 || res == null) return null;
        if (res.getStorageFunction().getPreviousElevation(step) <= pv.getXArray()[0]) return null;
        return super.evaluateRule(step, controlLimitVolume, rulePriority, isFinalCompute);
    }

    public int getInflowFunction() { return _inflowFunction; }

    public int getInflowPeriod() { return _inflowPeriod; }

    public void setInflowOptions(int function, int period) {
        _inflowFunction = function;
        _inflowPeriod = Math.max(1, period);
    }

    public double[] getPlotInflows() { return _plotInflows.clone(); }

    public void setPlotInflows(double[] inflows) { _plotInflows = inflows == null ? new double[0] : inflows.clone(); }

    @Override
    protected void writeAdditional(BufferedWriter bw) throws IOException {
        super.writeAdditional(bw);
        RMAIO.fout(bw, "InflowOptions=" + _inflowFunction + "|" + _inflowPeriod);
        if (_plotInflows.length > 0) RMAIO.fout(bw, "PlotInflows=" + Element.listText(_plotInflows));
    }

    @Override
    protected void readKey(String key, String value) {
        switch (key) {
            case "InflowOptions": {
                String[] p = value.split("\\|", -1);
                setInflowOptions(RMAIO.parseInt(p[0], 0), p.length > 1 ? RMAIO.parseInt(p[1], 1) : 1);
                break;
            }
            case "PlotInflows": _plotInflows = Element.parseList(value); break;
            default: super.readKey(key, value);
        }
    }
}
