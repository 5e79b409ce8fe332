/*
 * Bounds this step's release by the previous step's outflow moved by a rate. evaluateRule reads
 * the reservoir's outflow series at the step before. setLimit or readKey choose whether the bound
 * is a cap or a floor, and at what rate.
 */
package hec.rss.model;

import hec.model.RunTimeStep;

import java.io.BufferedWriter;
import java.io.IOException;

import rma.util.RMAIO;

/**
 * Limits how fast the release may change: an increasing limit caps the release at the previous
 * step's plus the rate (cfs per hour) times the step; a decreasing limit floors it likewise.
 */
public class RateChangeLimitOpRule extends OpRule {
    private static final long serialVersionUID = 1L;
    private boolean _increasing = true;
    private double _ratePerHour;

    public RateChangeLimitOpRule() {
    }

    public RateChangeLimitOpRule(String name) {
        super(name);
    }

    public void setLimit(boolean increasing, double ratePerHour) {
        _increasing = increasing;
        // The sign of the rate is dropped, so the direction comes only from the increasing flag.
        _ratePerHour = Math.abs(ratePerHour);
    }

    @Override
    public int getRuleLimitType() { return _increasing ? MAXIMUM : MINIMUM; }

    @Override
    public OpValue evaluateRule(RunTimeStep step, double controlLimitVolume, int rulePriority, boolean isFinalCompute) {
        // The first step has no previous outflow, so it gets no value.
        if (rulePriority < 0 || step.step < 1) return null;
        ReservoirElement res = _controller.getReservoirOp().getReservoirElement();
        double previous = res.getOutflowArray()[step.step - 1];
        // For example, 600 per hour on a 30-minute step allows a change of 300, so a previous
        // outflow of 1000 gives a cap of 1300 or a floor of 700. The floor never goes below 0.
        double change = _ratePerHour * step.getTimeStepSeconds() / 3600.;
        double q = _increasing ? previous + change : Math.max(0., previous - change);
        if (releaseSeries != null) releaseSeries.array[step.step] = q;
        return new OpValue(getRuleLimitType(), q, rulePriority);
    }

    @Override
    protected void writeAdditional(BufferedWriter bw) throws IOException {
        RMAIO.fout(bw, "Increasing=" + _increasing);
        RMAIO.fout(bw, "Rate=" + _ratePerHour);
    }

    @Override
    protected void readKey(String key, String value) {
        if (key.equals("Increasing")) _increasing = Boolean.parseBoolean(value.trim());
        else if (key.equals("Rate")) _ratePerHour = RMAIO.parseDouble(value, 0.);
    }
}
