/*
 * Sets a minimum release that makes a reservoir produce its share of a system power requirement.
 * The requirement (kW, efficiency, tailwater elevation) is split evenly over the listed
 * reservoirs. evaluateRule turns that share into a flow from the owning reservoir's previous-step
 * head. Reservoirs are kept as network indexes and resolved through the system on demand.
 * writeAdditional and readKey store the requirement as "Requirement=power|efficiency|tailwater"
 * and the indexes as "Reservoirs=".
 */
package hec.rss.model;

import hec.model.RunTimeStep;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A power requirement met by a system of reservoirs: each reservoir releases at least its share
 * of the power over its head, Q = P / (k * H * efficiency) with k = 0.0846 kW per cfs-ft.
 */
public class SystemHydropowerRule extends OpRule {
    private static final long serialVersionUID = 1L;
    private static final double KW_PER_CFS_FT = 0.0846;
    private final List<Integer> _reservoirIndexes = new ArrayList<>();
    private double _powerKw;
    private double _efficiency = 0.85;
    private double _tailwaterElevation;

    public SystemHydropowerRule() {
    }

    public SystemHydropowerRule(String name) {
        super(name);
    }

    public void setRequirement(double powerKw, double efficiency, double tailwaterElevation) {
        _powerKw = powerKw;
        _efficiency = efficiency;
        _tailwaterElevation = tailwaterElevation;
    }

    /**
     * Only the index is stored. getReservoirs resolves it later through the system.
     */
    public void addReservoir(ReservoirElement r) { _reservoirIndexes.add(r.getIndex()); }

    /** network indexes of the contributing reservoirs (the list itself) */
    public List<Integer> getReservoirIndexes() { return _reservoirIndexes; }

    /** the power (kW) to meet at the step */
    protected double getPowerKw(RunTimeStep step) { return _powerKw; }

    public List<ReservoirElement> getReservoirs(List<ReservoirElement> list) {
        // A null list is replaced by a new one. The result goes into the list passed in.
        if (list == null) list = new ArrayList<>();
        for (int i : _reservoirIndexes) {
            // Indexes the system cannot resolve, or a missing system, are skipped. A reservoir
            // already in the list is not added again.
            ReservoirElement r = getSystem() == null ? null : getSystem().findReservoir(i);
            if (r != null && !list.contains(r)) list.add(r);
        }
        return list;
    }

    @Override
    public boolean isLocalRule() { return false; }

    @Override
    public int getRuleLimitType() { return MINIMUM; }

    @Override
    public OpValue evaluateRule(RunTimeStep step, double controlLimitVolume, int rulePriority, boolean isFinalCompute) {
        double power = getPowerKw(step);
        // No constraint is returned for a negative priority or for a power that is not positive,
        // NaN included.
        if (rulePriority < 0 || !(power > 0)) return null;
        ReservoirElement res = _controller.getReservoirOp().getReservoirElement();
        // With no reservoirs listed, the divisor is 1, so the owning reservoir takes the whole
        // requirement.
        int n = Math.max(1, _reservoirIndexes.size());
        // Head uses the previous step's pool elevation, so it is known before this step's release
        // is set.
        double head = res.getStorageFunction().getPreviousElevation(step) - _tailwaterElevation;
        // A head of zero or below would divide by zero or give a negative flow, so no constraint
        // is returned.
        if (head <= 0) return null;
        // For example, 10000 kW over 2 reservoirs, 100 ft of head and efficiency 0.85 gives 5000 /
        // (0.0846 × 100 × 0.85) = 5000 / 7.191 ≈ 695 cfs.
        double q = power / n / (KW_PER_CFS_FT * head * _efficiency);
        // Records the required flow in the release series when one is kept.
        if (releaseSeries != null) releaseSeries.array[step.step] = q;
        return new OpValue(MINIMUM, q, rulePriority);
    }

    @Override
    protected void writeAdditional(BufferedWriter bw) throws IOException {
        super.writeAdditional(bw);
        rma.util.RMAIO.fout(bw, "Requirement=" + _powerKw + "|" + _efficiency + "|" + _tailwaterElevation);
        // The indexes are written as doubles for Element.listText and cast back to int when read.
        double[] idx = new double[_reservoirIndexes.size()];
        for (int i = 0; i < idx.length; i++) idx[i] = _reservoirIndexes.get(i);
        if (idx.length > 0) rma.util.RMAIO.fout(bw, "Reservoirs=" + Element.listText(idx));
    }

    @Override
    protected void readKey(String key, String value) {
        String[] p = value.split("\\|");
        // A Requirement line without exactly three parts falls through to super.readKey.
        if (key.equals("Requirement") && p.length == 3) {
            setRequirement(rma.util.RMAIO.parseDouble(p[0], 0.), rma.util.RMAIO.parseDouble(p[1], 0.85), rma.util.RMAIO.parseDouble(p[2], 0.));
        } else if (key.equals("Reservoirs")) {
            // Parsed indexes are added to those already in the list. The list is not cleared
            // first.
            for (double d : Element.parseList(value)) _reservoirIndexes.add((int) d);
        } else {
            super.readKey(key, value);
        }
    }
}
