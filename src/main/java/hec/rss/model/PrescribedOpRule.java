/*
 * Turns the prescribed item in force at a step into a single SPECIFIED release. evaluateRule picks
 * the item through activeItem, reads net inflow, previous storage and previous elevation from the
 * reservoir's storage function, and derives a flow from the item's op code and value. stepOf maps
 * an item's start time to an index into the reservoir's outflow or pool-elevation series.
 * writeAdditional and readKey write and read each item as one Item line, so both must keep the
 * same field order.
 */
package hec.rss.model;

import hec.heclib.util.HecTime;
import hec.model.RunTimeStep;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rma.util.RMAIO;

/**
 * Operations prescribed for time spans (PrescribedOpItem): while an item is in force it sets the
 * release (a value, inflow plus a value, a percent of inflow, the release held from the start or
 * the previous step, the inflow passed) or steers the pool (to a target elevation by the end
 * time, by a change from the starting elevation, or at a rate). Gate settings need a gate model
 * and are not applied.
 */
public class PrescribedOpRule extends OpRule {
    private static final long serialVersionUID = 1L;
    /**
     * Items are kept in the order they were added or read; activeItem scans them in that order, so
     * where spans overlap the earlier item wins.
     */
    private final List<PrescribedOpItem> _items = new ArrayList<>();

    public PrescribedOpRule() {
    }

    public PrescribedOpRule(String name) {
        super(name);
    }

    public List<PrescribedOpItem> getItems() { return _items; }

    public void addItem(PrescribedOpItem item) { _items.add(item); }

    @Override
    public int getRuleLimitType() { return SPECIFIED; }

    /** The item in force at the time (start at or before it, end at or after it), or null. */
    PrescribedOpItem activeItem(HecTime t) {
        for (PrescribedOpItem item : _items) {
            if (!item.startIsLaterThan(t) && item.endIsAtOrAfter(t)) return item;
        }
        return null;
    }

    private static int stepOf(RunTimeStep step, HecTime t) {
        // Counts whole steps from the run's first step to t, then clamps the count to
        // 0..step.step-1 so it only indexes steps already computed. For example, with 60-minute
        // steps a time 180 minutes after the first step gives 3, or step.step-1 if that is
        // smaller, and at the first step it gives 0.
        int i = (t.value() - step.getTimeAtStep(0).value()) / step.getTimeStepMinutes();
        return Math.max(0, Math.min(step.step - 1, i));
    }

    @Override
    public OpValue evaluateRule(RunTimeStep step, double controlLimitVolume, int rulePriority, boolean isFinalCompute) {
        // A negative priority gives no value, as does a time with no item in force.
        if (rulePriority < 0) return null;
        PrescribedOpItem item = activeItem(step.getHecTime());
        if (item == null) return null;
        ReservoirElement res = _controller.getReservoirOp().getReservoirElement();
        Storage s = res.getStorageFunction();
        double inflow = s.getNetInflow(step);
        double dt = step.getTimeStepSeconds();
        // This is the previous step's index, or 0 at the first step.
        int prev = Math.max(0, step.step - 1);
        double v = item.getValue();
        double q;
        switch (item.getOpCode()) {
            case PrescribedOpItem.PRESCRIB_SET_RELEASE: q = v; break;
            case PrescribedOpItem.PRESCRIB_SET_REL_DELTA_INFLOW: q = inflow + v; break;
            // The value is a percent, so an inflow of 500 with a value of 40 gives 200.
            case PrescribedOpItem.PRESCRIB_SET_REL_PERCENT_INFLOW: q = inflow * v / 100.; break;
            case PrescribedOpItem.PRESCRIB_HOLD_RELEASE:
                // The release is held at the outflow of the item's start step, or at the previous
                // step's outflow when the item has no start time.
                q = item.getStartTime() == null ? res.getOutflowArray()[prev] : res.getOutflowArray()[stepOf(step, item.getStartTime())];
                break;
            case PrescribedOpItem.PRESCRIB_HOLD_PREV_REL: q = res.getOutflowArray()[prev]; break;
            case PrescribedOpItem.PRESCRIB_HOLD_ELEV: q = inflow; break;
            case PrescribedOpItem.PRESCRIB_ELEV_TARGET:
            case PrescribedOpItem.PRESCRIB_ELEV_DELTA: {
                double target = v;
                if (item.getOpCode() == PrescribedOpItem.PRESCRIB_ELEV_DELTA) {
                    // The delta is added to the pool elevation at the item's start step, or at the
                    // previous step when the item has no start time.
                    int i0 = item.getStartTime() == null ? prev : stepOf(step, item.getStartTime());
                    target = s.getTSContainer(RssModelVariableConstants.POOL_ELEVATION).array[i0] + v;
                }
                // This is the number of steps, the current one included, that the storage change
                // is spread over. An end 120 minutes away with 60-minute steps gives 120/60+1 = 3;
                // no end, or an end already past, gives 1.
                int left = 1;
                if (item.getEndTime() != null && item.getEndTime().isDefined()) {
                    left = Math.max(1, (item.getEndTime().value() - step.getHecTime().value()) / step.getTimeStepMinutes() + 1);
                }
                // The release is the inflow plus the storage to shed each second over the
                // remaining steps, converted to flow by Storage.DSDT_TO_Q; a target above the pool
                // gives a release below inflow.
                q = inflow + (s.getPreviousStorage(step) - s.elevationToStorage(target)) / (left * dt) * Storage.DSDT_TO_Q;
                break;
            }
            case PrescribedOpItem.PRESCRIB_ELEV_CHANGE: {
                // The value is a rate per hour, so a 21600-second step with a value of 0.5 sets
                // the target 3 above the previous elevation.
                double target = s.getPreviousElevation(step) + v * dt / 3600.;
                q = inflow + (s.getPreviousStorage(step) - s.elevationToStorage(target)) / dt * Storage.DSDT_TO_Q;
                break;
            }
            default:
                return null;
        }
        // A target needing more storage than inflow supplies gives a negative release, so the
        // release is floored at 0.
        q = Math.max(0., q);
        if (releaseSeries != null) releaseSeries.array[step.step] = q;
        return new OpValue(SPECIFIED, q, rulePriority);
    }

    @Override
    protected void writeAdditional(BufferedWriter bw) throws IOException {
        // Each item is written as code|value|start|end, with an empty field for a missing time.
        for (PrescribedOpItem i : _items) {
            RMAIO.fout(bw, "Item=" + i.getOpCode() + "|" + i.getValue() + "|"
                + (i.getStartTime() == null ? "" : i.getStartTime().dateAndTime(4)) + "|"
                + (i.getEndTime() == null ? "" : i.getEndTime().dateAndTime(4)));
        }
    }

    @Override
    protected void readKey(String key, String value) {
        if (!key.equals("Item")) return;
        // The -1 limit keeps trailing empty fields, so an empty end field reads as a null end
        // time.
        String[] p = value.split("\\|", -1);
        HecTime start = p.length > 2 && !p[2].isEmpty() ? new HecTime(p[2]) : null;
        HecTime end = p.length > 3 && !p[3].isEmpty() ? new HecTime(p[3]) : null;
        // An unreadable op code becomes 0, and an unreadable value becomes negative infinity.
        _items.add(new PrescribedOpItem(start, end, RMAIO.parseInt(p[0], 0), RMAIO.parseDouble(p[1], Double.NEGATIVE_INFINITY)));
    }
}
