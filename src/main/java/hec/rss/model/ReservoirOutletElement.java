package hec.rss.model;

import hec.model.RunTimeStep;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Vector;

import rma.util.RMAIO;

/**
 * An outlet of a reservoir with an elevation-capacity table. A controlled outlet passes the
 * release the operations give it (up to its capacity); an uncontrolled one (spillway) passes its
 * full capacity at the pool elevation.
 */
public class ReservoirOutletElement extends Element {
    private static final long serialVersionUID = 1L;

    double[] _capElev = new double[0];
    double[] _capFlow = new double[0];
    boolean _controlled = true;
    /** The capacity schedule: {date text, capacity} rows and how often it repeats. */
    final Vector<Object[]> _capacitySchedule = new Vector<>();
    String _scheduleRepeat = "None";

    transient double[] _release;

    public ReservoirOutletElement() {
    }

    public ReservoirOutletElement(String name) {
        super(name);
    }

    @Override
    public String getTypeName() { return "Outlet"; }

    public boolean isControlled() { return _controlled; }
    public void setControlled(boolean controlled) { _controlled = controlled; }

    public void setCapacity(double[] elevations, double[] flows) {
        _capElev = elevations.clone();
        _capFlow = flows.clone();
    }

    public double[] getCapacityElevations() { return _capElev.clone(); }
    public double[] getCapacityFlows() { return _capFlow.clone(); }

    public Vector<Object[]> getCapacitySchedule() { return _capacitySchedule; }
    public String getScheduleRepeat() { return _scheduleRepeat; }

    /** Keeps the rows as {date, Double capacity}; every row must hold a number. */
    public void setCapacitySchedule(Vector<Object[]> rows, String repeat) {
        Vector<Object[]> copy = new Vector<>();
        for (Object[] r : rows) copy.add(new Object[] {r[0].toString().trim(), Double.valueOf(r[1].toString().trim())});
        _capacitySchedule.clear();
        _capacitySchedule.addAll(copy);
        _scheduleRepeat = repeat;
    }

    public double getCapacity(double elevation) {
        if (_capElev.length == 0) return 0.;
        if (elevation <= _capElev[0]) return Math.max(0., _capFlow[0]);
        return Math.max(0., interpolate(_capElev, _capFlow, elevation));
    }

    /** The gate structure of this outlet, the function its release is set through. */
    public ControlStructure getControlStructure() { return new ControlStructure(this); }

    public ReservoirElement getReservoir() {
        Element p = getParent();
        while (p != null && !(p instanceof ReservoirElement)) p = p.getParent();
        return (ReservoirElement) p;
    }

    @Override
    void initCompute(int numSteps) {
        super.initCompute(numSteps);
        _release = new double[numSteps];
    }

    /** The release the operations decided for this outlet at the step. */
    void setRelease(RunTimeStep step, double q) { _release[step.step] = q; }
    double getRelease(RunTimeStep step) { return _release[step.step]; }

    /** Instantaneous flow at a pool elevation within the step. */
    public double computeSubStepFlow(RunTimeStep step, double time, double elevation) {
        double cap = getCapacity(elevation);
        return _controlled ? Math.min(Math.max(0., _release[step.step]), cap) : cap;
    }

    /** Step flow from the pool elevation trace of an integration (times in seconds). */
    public void computeForecastStep(RunTimeStep step, double[] times, double[] elevations, int count) {
        double q;
        if (count < 2) {
            q = computeSubStepFlow(step, 0., count == 1 ? elevations[0] : getReservoir().getStorageFunction().getPreviousElevation(step));
        } else {
            double area = 0.;
            double span = times[count - 1] - times[0];
            for (int i = 1; i < count; i++) {
                double q0 = computeSubStepFlow(step, times[i - 1], elevations[i - 1]);
                double q1 = computeSubStepFlow(step, times[i], elevations[i]);
                area += 0.5 * (q0 + q1) * (times[i] - times[i - 1]);
            }
            q = span > 0 ? area / span : computeSubStepFlow(step, 0., elevations[count - 1]);
        }
        _outflow[step.step] = q;
    }

    /** Step flow at the mean of the previous and current pool elevations; 0 when done. */
    public int computeForecastStep(RunTimeStep step) {
        Storage s = getReservoir().getStorageFunction();
        double e0 = s.getPreviousElevation(step);
        double e1 = s.getElevation(step);
        if (!valid(e1)) e1 = e0;
        _outflow[step.step] = 0.5 * (computeSubStepFlow(step, 0., e0)
            + computeSubStepFlow(step, step.getTimeStepSeconds(), e1));
        return 0;
    }

    @Override
    protected void writeAdditional(BufferedWriter bw) throws IOException {
        RMAIO.fout(bw, "Controlled=" + _controlled);
        RMAIO.fout(bw, "Capacity=" + pairsText(_capElev, _capFlow));
        if (!_capacitySchedule.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (Object[] r : _capacitySchedule) sb.append(sb.length() > 0 ? ";" : "").append(r[0]).append(',').append(r[1]);
            RMAIO.fout(bw, "CapacitySchedule=" + _scheduleRepeat + ";" + sb);
        }
    }

    @Override
    protected void readKey(String key, String value, BufferedReader br) throws IOException {
        if (key.equals("Controlled")) _controlled = Boolean.parseBoolean(value.trim());
        else if (key.equals("Capacity")) {
            double[][] xy = parsePairs(value);
            _capElev = xy[0];
            _capFlow = xy[1];
        } else if (key.equals("CapacitySchedule")) {
            String[] rows = value.split(";");
            _scheduleRepeat = rows[0].trim();
            for (int i = 1; i < rows.length; i++) {
                int c = rows[i].lastIndexOf(',');
                _capacitySchedule.add(new Object[] {rows[i].substring(0, c).trim(), Double.valueOf(rows[i].substring(c + 1).trim())});
            }
        }
    }
}
