package hec.rss.model;

import hec.model.RunTimeStep;

import java.util.ArrayList;
import java.util.List;

/**
 * System-level balancing of tandem reservoirs. Rules register on the first pass of a step; on
 * the final pass each asks for the release volume that brings its reservoir and the downstream
 * one to the same fraction of their pools between inactive storage and the guide curve.
 */
public class TandemOp {
    private final List<TandemOpRule> _activeRules = new ArrayList<>();

    public void addActiveRule(TandemOpRule rule) {
        if (!_activeRules.contains(rule)) _activeRules.add(rule);
    }

    public List<TandemOpRule> getActiveRules() { return _activeRules; }

    public void clear() { _activeRules.clear(); }

    /**
     * Upstream release volume R solving (Su + Iu - R - Nu)/(Gu - Nu) = (Sd + Id + R - Od - Nd)/(Gd - Nd),
     * where S is previous storage, I the step's inflow volume (the downstream's from the previous step), O the downstream's previous
     * outflow volume, N inactive and G guide-curve storage; never negative.
     */
    public double getBalanceReleaseVol(TandemOpRule rule, RunTimeStep step) {
        ReservoirElement up = rule._controller.getReservoirOp().getReservoirElement();
        ReservoirElement down = rule.getTandemReservoir();
        if (up == null || down == null) return 0.;
        ReservoirOp upOp = up.getReservoirOp();
        ReservoirOp downOp = down.getReservoirOp();
        Storage su = up.getStorageFunction();
        Storage sd = down.getStorageFunction();
        double dt = step.getTimeStepSeconds();
        double iu = su.getNetInflowVolume(step);
        double id = down._inflow[Math.max(0, step.step - 1)] * dt / Storage.DSDT_TO_Q;
        double od = sd.getOutflowArray()[Math.max(0, step.step - 1)] * dt / Storage.DSDT_TO_Q;
        double nu = upOp.getInactiveStorage(step);
        double gu = upOp.getGuideCurveStorage(step);
        double nd = downOp.getInactiveStorage(step);
        double gd = downOp.getGuideCurveStorage(step);
        double pu = Math.max(gu - nu, 1e-9);
        double pd = Math.max(gd - nd, 1e-9);
        double r = ((su.getPreviousStorage(step) + iu - nu) * pd - (sd.getPreviousStorage(step) + id - od - nd) * pu) / (pd + pu);
        return Math.max(0., r);
    }
}
