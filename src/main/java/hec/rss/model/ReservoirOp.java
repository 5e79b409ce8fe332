/*
 * Holds a reservoir's storage zones, operation sets and outlet controller, and each step turns the
 * active set's rules into one release that is handed to the controller. Zones are looked up by
 * name to give the guide-curve and inactive storages; without a zone, the storage function's
 * maximum and minimum are used. initializeCompute prepares the controller and the active set
 * before computeRelease runs. addOpSet links each set's rules to this controller.
 */
package hec.rss.model;

import hec.lang.NamedType;
import hec.model.RunTimeStep;

import java.util.Vector;

/**
 * The operations of one reservoir: its storage zones (the guide curve and inactive pool), its
 * outlet controller and its operation sets, one of which is active in a run.
 */
public class ReservoirOp extends NamedType {
    private static final long serialVersionUID = 1L;
    public static final String GUIDE_CURVE_ZONE = "Top of Conservation";
    public static final String INACTIVE_ZONE = "Inactive";

    /**
     * Not serialized; ReservoirElement.getReservoirOp sets it again on every call.
     */
    transient ReservoirElement reservoir;
    transient OpController _controller;
    final Vector<StorageZone> _zones = new Vector<>();
    final Vector<OpSet> _opSets = new Vector<>();
    /**
     * getActiveOpSet falls back to the first set when this is null or names no set.
     */
    String _activeOpSetName;
    /** The reservoirs whose storage counts toward this reservoir's guide curve (CreditReservoirRefs). */
    Vector _creditReservoirs = new Vector();

    public ReservoirOp() {
        _controller = new OpController(this);
    }

    public ReservoirOp(ReservoirElement reservoir) {
        this();
        this.reservoir = reservoir;
    }

    public ReservoirElement getReservoirElement() { return reservoir; }

    public OpController getController() { return _controller; }

    public RssSystem getSystem() { return reservoir == null ? null : reservoir.getSystem(); }

    public Vector<StorageZone> getStorageZones() { return _zones; }

    public void addStorageZone(StorageZone zone) {
        zone._op = this;
        _zones.add(zone);
    }

    public StorageZone getStorageZone(String name) {
        // Names match without regard to case, and the first matching zone wins.
        for (StorageZone z : _zones) if (z.getName().equalsIgnoreCase(name)) return z;
        return null;
    }

    public Vector<OpSet> getOpSets() { return _opSets; }

    public void addOpSet(OpSet set) {
        set._op = this;
        // Each rule of the set is given this operation's controller.
        for (OpRule r : set._rules) r.setController(_controller);
        // The index is the set's position when it was added; getOperationSet(int) searches on it.
        set.setIndex(_opSets.size());
        _opSets.add(set);
        // The first set added becomes active unless a name is already set; when reading, the
        // ActiveOpSet line comes after the sets and replaces this default.
        if (_activeOpSetName == null) _activeOpSetName = set.getName();
    }

    public Vector getCreditReservoirs() { return _creditReservoirs; }
    public void setCreditReservoirs(Vector refs) { _creditReservoirs = refs == null ? new Vector() : refs; }

    public OpSet getOpSet(String name) {
        for (OpSet s : _opSets) if (s.getName().equals(name)) return s;
        return null;
    }

    public Vector<OpSet> getOperationSets() { return _opSets; }

    public OpSet getOperationSet(int index) {
        for (OpSet s : _opSets) if (s.getIndex() == index) return s;
        return null;
    }

    public OpSet getOperationSet(String name) { return getOpSet(name); }

    public void setActiveOpSet(String name) { _activeOpSetName = name; }

    public OpSet getActiveOpSet() {
        OpSet s = _activeOpSetName == null ? null : getOpSet(_activeOpSetName);
        return s == null && !_opSets.isEmpty() ? _opSets.get(0) : s;
    }

    public double getGuideCurveStorage(RunTimeStep step) {
        StorageZone z = getStorageZone(GUIDE_CURVE_ZONE);
        Storage s = reservoir.getStorageFunction();
        // With no guide-curve zone, the target is the maximum storage.
        return z == null ? s.getMaxStorage() : s.elevationToStorage(z.getElevation());
    }

    public double getInactiveStorage(RunTimeStep step) {
        StorageZone z = getStorageZone(INACTIVE_ZONE);
        Storage s = reservoir.getStorageFunction();
        return z == null ? s.getMinStorage() : s.elevationToStorage(z.getElevation());
    }

    public void printErrorMessage(String msg) {
        // Without a system, the message goes to standard output.
        if (getSystem() != null) getSystem().printErrorMessage(msg);
        else System.out.println("ERROR: " + msg);
    }

    boolean initializeCompute(int numSteps) {
        _controller._op = this;
        // The controller is set up before the active set's rules.
        _controller.initCompute(numSteps);
        OpSet set = getActiveOpSet();
        if (set != null) {
            set._op = this;
            return set.initializeCompute(this);
        }
        // Having no set still succeeds; computeRelease then uses only the guide-curve release and
        // the physical limits.
        return true;
    }

    /**
     * Decides the step's release: the release that brings storage back to the guide curve,
     * replaced by a specified rule value, bounded by the rules' minimums and maximums, replaced by
     * the run's release override for the step when there is one, then held to
     * the physical limit worked out by StorageIntegrator. The release is spread over the controlled
     * outlets.
     */
    double computeRelease(RunTimeStep step) {
        Storage s = reservoir.getStorageFunction();
        double dt = step.getTimeStepSeconds();
        // Guide-curve release: inflow plus the volume above the guide curve spread over the step
        // and converted by DSDT_TO_Q; storage below the curve gives less than inflow, and a
        // negative result is floored at 0 further down.
        double release = s.getNetInflow(step)
            + (s.getPreviousStorage(step) - getGuideCurveStorage(step)) / dt * Storage.DSDT_TO_Q;
        double min = 0.;
        double max = Double.POSITIVE_INFINITY;
        OpSet set = getActiveOpSet();
        ReleaseAllocation allocation = null;
        if (set != null) {
            // The same excess volume is passed to each rule as its control volume.
            double controlVolume = s.getPreviousStorage(step) - getGuideCurveStorage(step);
            for (int i = 0; i < set._rules.size(); i++) {
                // First pass with isFinalCompute false; its results are discarded, and only the
                // second pass sets limits.
                set._rules.get(i).evaluateRule(step, controlVolume, i, false);
            }
            OpValue specified = null;
            for (int i = 0; i < set._rules.size(); i++) {
                // A rule's position in the list is its priority.
                OpValue v = set._rules.get(i).evaluateRule(step, controlVolume, i, true);
                if (v == null || !Element.valid(v.value)) continue;
                // The lowest maximum and the highest minimum win; only the first valid specified
                // value in list order counts.
                if (v.type == OpRule.MAXIMUM) max = Math.min(max, v.value);
                else if (v.type == OpRule.MINIMUM) min = Math.max(min, v.value);
                else if (v.type == OpRule.SPECIFIED && specified == null) specified = v;
            }
            if (specified != null) release = specified.value;
            ReleaseAllocationSet ras = set.getReleaseAllocationObject().getActiveReleaseAllocationSet(step);
            // Only the allocation under the active allocation set's first key is used.
            if (ras != null && ras.size() > 0) allocation = ras.getReleaseAllocation(ras.getKeys().get(0));
        }
        // The maximum is applied last, so it wins over a conflicting minimum: release 500, min
        // 600, max 400 gives 400.
        release = Math.min(Math.max(release, min), max);
        RssRun run = getSystem() == null ? null : getSystem().getRssRun();
        Double override = run == null ? null
            : run.getReleaseOverrides().getValue(reservoir.getKeyString(), step.getHecTime().value());
        // An override replaces the rule result completely but is still bounded below.
        if (override != null) release = override;
        // This runs before getMaxRelease so that the controller's maximum for the step includes
        // the physical limits.
        new StorageIntegrator(this, new AccessTag()).applyPhysicalLimits(_controller, step);
        // The release is never negative and never above that maximum, even when it comes from an
        // override.
        release = Math.max(0., Math.min(release, _controller.getMaxRelease(step)));
        _controller.distributeRelease(step, release, allocation);
        return release;
    }

    @Override
    public String toString() { return getName(); }
}
