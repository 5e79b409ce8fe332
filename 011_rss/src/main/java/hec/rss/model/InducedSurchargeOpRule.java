package hec.rss.model;

import hec.model.PairedValues;
import hec.model.RunTimeStep;

/**
 * An induced-surcharge release: while the pool is above the first elevation of the table (the
 * surcharge elevation) the release is at least the table's value for the pool; below it the rule
 * does not apply.
 */
public class InducedSurchargeOpRule extends ReleaseFuncOpRule {
    private static final long serialVersionUID = 1L;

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
}
