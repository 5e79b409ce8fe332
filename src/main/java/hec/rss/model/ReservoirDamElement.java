package hec.rss.model;

import hec.model.RunTimeStep;

/**
 * The dam of a reservoir (its first outlet slot): its flow is the sum of the other outlets, and
 * computing it closes the continuity balance for the step (storage = previous + inflow - outflow).
 */
public class ReservoirDamElement extends ReservoirOutletElement {
    private static final long serialVersionUID = 1L;

    public ReservoirDamElement() {
    }

    public ReservoirDamElement(String name) {
        super(name);
    }

    @Override
    public String getTypeName() { return "Dam"; }

    @Override
    public double computeSubStepFlow(RunTimeStep step, double time, double elevation) {
        return 0.;
    }

    @Override
    public void computeForecastStep(RunTimeStep step, double[] times, double[] elevations, int count) {
        closeBalance(step);
    }

    @Override
    public int computeForecastStep(RunTimeStep step) {
        closeBalance(step);
        return 0;
    }

    private void closeBalance(RunTimeStep step) {
        ReservoirElement res = getReservoir();
        double q = 0.;
        for (int i = 1; i < res._computeOutlets.length; i++) {
            q += res._computeOutlets[i]._outflow[step.step];
        }
        _outflow[step.step] = q;
        Storage s = res.getStorageFunction();
        s.setOutflow(step, q);
        double stor = s.getPreviousStorage(step) + s.getNetInflowVolume(step) - s.getOutflowVolume(step);
        s.setStorage(step, Math.max(stor, s.getMinStorage()));
    }
}
