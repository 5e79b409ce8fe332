package hec.rss.model;

import hec.model.RunTimeStep;

/**
 * Hydropower generated on an hourly schedule: the firm power requirement scaled by the rule's
 * hour-of-day (and day-of-week) multipliers; no requirement in hours scheduled at 0.
 */
public class ScheduledHydropowerOpRule extends FirmEnergyOpRule {
    private static final long serialVersionUID = 1L;

    public ScheduledHydropowerOpRule() {
        setUseTimeOfDayMultiplier(true);
    }

    public ScheduledHydropowerOpRule(String name) {
        super(name);
        setUseTimeOfDayMultiplier(true);
    }

    @Override
    public OpValue evaluateRule(RunTimeStep step, double controlLimitVolume, int rulePriority, boolean isFinalCompute) {
        OpValue v = super.evaluateRule(step, controlLimitVolume, rulePriority, isFinalCompute);
        if (v == null) return null;
        double q = applyMultipliers(step, v.value);
        if (!(q > 0)) return null;
        if (releaseSeries != null) releaseSeries.array[step.step] = q;
        return new OpValue(MINIMUM, q, rulePriority);
    }
}
