package hec.rss.model;

import hec.model.RunTimeStep;

import java.io.BufferedWriter;
import java.io.IOException;

import rma.util.RMAIO;

/**
 * Limits how fast the pool may move: a rising limit makes the reservoir release at least what
 * keeps the rise within the rate (feet per hour); a falling limit caps the release so the pool
 * drops no faster.
 */
public class RateChangeElevLimitOpRule extends OpRule {
    private static final long serialVersionUID = 1L;
    private boolean _rising = true;
    private double _ratePerHour;

    public RateChangeElevLimitOpRule() {
    }

    public RateChangeElevLimitOpRule(String name) {
        super(name);
    }

    public void setLimit(boolean rising, double feetPerHour) {
        _rising = rising;
        _ratePerHour = Math.abs(feetPerHour);
    }

    @Override
    public int getRuleLimitType() { return _rising ? MINIMUM : MAXIMUM; }

    @Override
    public OpValue evaluateRule(RunTimeStep step, double controlLimitVolume, int rulePriority, boolean isFinalCompute) {
        if (rulePriority < 0) return null;
        Storage s = _controller.getReservoirOp().getReservoirElement().getStorageFunction();
        double dt = step.getTimeStepSeconds();
        double change = _ratePerHour * dt / 3600.;
        double e0 = s.getPreviousElevation(step);
        double target = _rising ? e0 + change : e0 - change;
        double q = Math.max(0., s.getNetInflow(step) + (s.getPreviousStorage(step) - s.elevationToStorage(target)) / dt * Storage.DSDT_TO_Q);
        if (releaseSeries != null) releaseSeries.array[step.step] = q;
        return new OpValue(getRuleLimitType(), q, rulePriority);
    }

    @Override
    protected void writeAdditional(BufferedWriter bw) throws IOException {
        RMAIO.fout(bw, "Rising=" + _rising);
        RMAIO.fout(bw, "Rate=" + _ratePerHour);
    }

    @Override
    protected void readKey(String key, String value) {
        if (key.equals("Rising")) _rising = Boolean.parseBoolean(value.trim());
        else if (key.equals("Rate")) _ratePerHour = RMAIO.parseDouble(value, 0.);
    }
}
