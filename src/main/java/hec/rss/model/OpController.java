package hec.rss.model;

import hec.lang.NamedType;
import hec.model.RunTimeStep;

/**
 * Controls a reservoir's outlets: reports their capacity at a pool elevation, keeps the physical
 * release limit of each step (from StorageIntegrator) and spreads a release over the controlled
 * outlets.
 */
public class OpController extends NamedType {
    private static final long serialVersionUID = 1L;
    transient ReservoirOp _op;
    private transient double[] _maxRelease;
    private transient double _pendingMax;

    public OpController() {
    }

    public OpController(ReservoirOp op) {
        _op = op;
    }

    public ReservoirOp getReservoirOp() { return _op; }

    public RssSystem getSystem() {
        return _op == null || _op.reservoir == null ? null : _op.reservoir.getSystem();
    }

    void initCompute(int numSteps) {
        _maxRelease = new double[numSteps];
        java.util.Arrays.fill(_maxRelease, Double.POSITIVE_INFINITY);
    }

    /** The element the controller releases through: the reservoir's dam (its first outlet), else the reservoir. */
    public Element getReleaseElement() {
        if (_op == null) return null;
        ReservoirElement res = _op.reservoir;
        for (int i = 0; i < res.getChildElementCount(); i++) {
            if (res.getChildElementAt(i) instanceof ReservoirOutletElement) return res.getChildElementAt(i);
        }
        return res;
    }

    /** Adds the controlled (release) and uncontrolled (spill) outlet capacities at the elevation. */
    public void getInstFlowCap(RunTimeStep step, double elevation, double[] releaseCap, double[] spillCap) {
        ReservoirOutletElement[] outlets = _op.reservoir._computeOutlets;
        for (int i = 1; outlets != null && i < outlets.length; i++) {
            double cap = outlets[i].getCapacity(elevation);
            if (outlets[i].isControlled()) releaseCap[0] += cap;
            else spillCap[0] += cap;
        }
    }

    /**
     * Works out the largest release of the step from the pool elevations reached while releasing
     * at full capacity: the time average of the controlled capacity, no more than what the
     * storage change over that trace allows.
     */
    public void recalcPhysicalLimits(RunTimeStep step, double[] times, double[] elevations, int count) {
        double[] rel = new double[1];
        double[] spill = new double[1];
        if (count < 1) {
            getInstFlowCap(step, _op.reservoir.getStorageFunction().getPreviousElevation(step), rel, spill);
            _pendingMax = rel[0];
            return;
        }
        double relArea = 0.;
        double spillArea = 0.;
        double span = times[count - 1] - times[0];
        double[] r0 = new double[1];
        double[] s0 = new double[1];
        getInstFlowCap(step, elevations[0], r0, s0);
        for (int i = 1; i < count; i++) {
            rel[0] = 0.;
            spill[0] = 0.;
            getInstFlowCap(step, elevations[i], rel, spill);
            double dt = times[i] - times[i - 1];
            relArea += 0.5 * (r0[0] + rel[0]) * dt;
            spillArea += 0.5 * (s0[0] + spill[0]) * dt;
            r0[0] = rel[0];
            s0[0] = spill[0];
        }
        double avgRel = span > 0 ? relArea / span : r0[0];
        double avgSpill = span > 0 ? spillArea / span : s0[0];
        Storage s = _op.reservoir.getStorageFunction();
        double finalStorage = s.elevationToStorage(elevations[count - 1]);
        double byVolume = s.getNetInflow(step)
            + (s.getPreviousStorage(step) - finalStorage) / step.getTimeStepSeconds() * Storage.DSDT_TO_Q - avgSpill;
        _pendingMax = Math.max(0., Math.min(avgRel, byVolume));
    }

    /** Stores the limit worked out by recalcPhysicalLimits for the step. */
    public void distributePhysicalLimits(RunTimeStep step) {
        _maxRelease[step.step] = _pendingMax;
    }

    public double getMaxRelease(RunTimeStep step) {
        return _maxRelease == null ? Double.POSITIVE_INFINITY : _maxRelease[step.step];
    }

    /**
     * Spreads the release over the controlled outlets in proportion to their capacity at the
     * previous pool elevation (evenly when none has capacity). When an allocation is given, its
     * entries (outlet index, fraction) are read in their stored order: each controlled outlet in turn
     * takes what is left of the release up to its capacity at that elevation, times its fraction;
     * controlled outlets not in the allocation take none.
     */
    void distributeRelease(RunTimeStep step, double release, ReleaseAllocation allocation) {
        ReservoirOutletElement[] outlets = _op.reservoir._computeOutlets;
        double elev = _op.reservoir.getStorageFunction().getPreviousElevation(step);
        if (allocation != null) {
            for (int i = 1; i < outlets.length; i++) if (outlets[i].isControlled()) outlets[i].setRelease(step, 0.);
            for (java.util.Map.Entry<Integer, Double> e : allocation.getFractions().entrySet()) {
                for (int i = 1; i < outlets.length; i++) {
                    if (!outlets[i].isControlled() || outlets[i].getIndex() != e.getKey()) continue;
                    double q = Math.min(release, outlets[i].getCapacity(elev)) * e.getValue();
                    outlets[i].setRelease(step, q);
                    release -= q;
                }
            }
            return;
        }
        double total = 0.;
        int count = 0;
        for (int i = 1; i < outlets.length; i++) {
            if (outlets[i].isControlled()) {
                total += outlets[i].getCapacity(elev);
                count++;
            }
        }
        for (int i = 1; i < outlets.length; i++) {
            if (!outlets[i].isControlled()) continue;
            double share = outlets[i].getCapacity(elev);
            double f = total > 0 ? share / total : 1.0 / count;
            outlets[i].setRelease(step, release * f);
        }
    }
}
