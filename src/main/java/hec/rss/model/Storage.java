/*
 * Holds a reservoir's elevation-storage table and, once initCompute has run, the per-step
 * elevation, storage, net inflow and outflow arrays of a compute. setTable checks and copies the
 * two columns, and the conversion methods interpolate between them in either direction. During a
 * compute, each step's pair is written through setStorage or setElevation, which derive the other
 * value from the table so the two series stay consistent. Flow getters give cfs, and the volume
 * getters convert a step's flow to acre-feet with DSDT_TO_Q.
 */
package hec.rss.model;

import hec.heclib.util.doubleArrayContainer;
import hec.model.RunTimeStep;

import java.io.Serializable;

/**
 * A reservoir's elevation-storage function and, during a compute, its per-step elevation,
 * storage, net inflow and outflow series (index 0 holds the starting state).
 * Storage is in acre-feet and flow in cfs; DSDT_TO_Q turns acre-feet per second into cfs.
 */
public class Storage implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final double DSDT_TO_Q = 43560.0;

    /**
     * Empty until setTable runs, so the min and max getters return 0 for a table that was never
     * set.
     */
    double[] _elevations = new double[0];
    double[] _storages = new double[0];

    /**
     * The compute fields are transient, so they are null after deserialization until initCompute
     * runs again.
     */
    private transient doubleArrayContainer _elev;
    private transient doubleArrayContainer _stor;
    private transient double[] _netInflow;
    private transient double[] _outflow;
    private transient RunTimeStep _step;
    transient ReservoirElement _reservoir;

    public Storage() {
    }

    public Storage(double[] elevations, double[] storages) {
        setTable(elevations, storages);
    }

    public void setTable(double[] elevations, double[] storages) {
        // Throws on null, mismatched, or single-row input.
        if (elevations == null || storages == null || elevations.length != storages.length || elevations.length < 2) {
            throw new IllegalArgumentException("elevation-storage table needs two or more matching rows");
        }
        for (int i = 1; i < elevations.length; i++) {
            // Elevations must rise strictly, but storages may repeat, so a flat stretch of storage
            // is accepted.
            if (elevations[i] <= elevations[i - 1] || storages[i] < storages[i - 1]) {
                throw new IllegalArgumentException("elevation-storage table must increase");
            }
        }
        // The columns are cloned, so later edits to the caller's arrays do not change the table.
        _elevations = elevations.clone();
        _storages = storages.clone();
    }

    /**
     * These return the held arrays themselves, so writing into them changes the table without the
     * checks in setTable.
     */
    public double[] getElevations() { return _elevations; }
    public double[] getStorages() { return _storages; }

    public double storageToElevation(double storage) { return Element.interpolate(_storages, _elevations, storage); }
    public double elevationToStorage(double elevation) { return Element.interpolate(_elevations, _storages, elevation); }

    public double getMinElevation() { return _elevations.length == 0 ? 0. : _elevations[0]; }
    public double getMaxElevation() { return _elevations.length == 0 ? 0. : _elevations[_elevations.length - 1]; }
    public double getMinStorage() { return _storages.length == 0 ? 0. : _storages[0]; }
    public double getMaxStorage() { return _storages.length == 0 ? 0. : _storages[_storages.length - 1]; }

    // ---------------- compute series ----------------

    /** Allocates numSteps values per series and sets the starting (step 0) elevation. */
    public void initCompute(int numSteps, double startElevation) {
        double[] e = new double[numSteps];
        double[] s = new double[numSteps];
        // Negative infinity marks steps that have not been computed yet.
        java.util.Arrays.fill(e, Double.NEGATIVE_INFINITY);
        java.util.Arrays.fill(s, Double.NEGATIVE_INFINITY);
        // numSteps must be at least 1, because step 0 is written right away.
        e[0] = startElevation;
        s[0] = elevationToStorage(startElevation);
        _elev = new doubleArrayContainer(e);
        _stor = new doubleArrayContainer(s);
        _netInflow = new double[numSteps];
        _outflow = new double[numSteps];
    }

    /** Series by model variable id: 10 elevation, 11 storage, 12 net inflow, 13 outflow. */
    public doubleArrayContainer getTSContainer(int variableId) {
        switch (variableId) {
            case RssModelVariableConstants.POOL_ELEVATION: return _elev;
            case RssModelVariableConstants.STORAGE: return _stor;
            // Flow series get a new container around the array on each call, while elevation and
            // storage return the same held containers.
            case RssModelVariableConstants.FLOW_IN: return _netInflow == null ? null : new doubleArrayContainer(_netInflow);
            case RssModelVariableConstants.FLOW_OUT: return _outflow == null ? null : new doubleArrayContainer(_outflow);
            default: return null;
        }
    }

    /** Proxy of the reservoir's pool series (variable 21 or 10: elevation, 11: storage). */
    public hec.model.TSRecordProxy getTSRecordProxy(int variableId) {
        // Returns null until a reservoir is attached.
        if (_reservoir == null) return null;
        // Variable 21 is treated as pool elevation.
        int id = variableId == 21 ? RssModelVariableConstants.POOL_ELEVATION : variableId;
        return new hec.model.TSRecordProxy(_reservoir.getDownstreamNode(), _reservoir.getKeyString(), id,
            RssModelVariableSet.getParameterName(id), false);
    }

    void setCurrentStep(RunTimeStep step) { _step = step; }
    RunTimeStep getCurrentStep() { return _step; }

    /**
     * Call initCompute first, or the flow arrays are null.
     */
    public void setNetInflow(RunTimeStep step, double q) { _netInflow[step.step] = q; }
    /** Net inflow (flow) over the step. */
    public double getNetInflow(RunTimeStep step) { return _netInflow[step.step]; }
    /** Net inflow volume over the step. */
    public double getNetInflowVolume(RunTimeStep step) {
        // A 1000 cfs inflow over a 3600-second step gives 1000 × 3600 / 43560 ≈ 82.6 acre-feet.
        return _netInflow[step.step] * step.getTimeStepSeconds() / DSDT_TO_Q;
    }

    public double[] getOutflowArray() { return _outflow; }
    public void setOutflow(RunTimeStep step, double q) { _outflow[step.step] = q; }
    public double getOutflow(RunTimeStep step) { return _outflow[step.step]; }
    public double getOutflowVolume(RunTimeStep step) {
        return _outflow[step.step] * step.getTimeStepSeconds() / DSDT_TO_Q;
    }

    /**
     * At step 0 the index is held at 0, so the "previous" value is the starting state.
     */
    public double getPreviousStorage(RunTimeStep step) { return _stor.array[Math.max(0, step.step - 1)]; }
    public double getPreviousElevation(RunTimeStep step) { return _elev.array[Math.max(0, step.step - 1)]; }
    public double getStorage(RunTimeStep step) { return _stor.array[step.step]; }
    public double getElevation(RunTimeStep step) { return _elev.array[step.step]; }

    /**
     * Writes the storage and its interpolated elevation together. setElevation does the reverse.
     */
    public void setStorage(RunTimeStep step, double storage) {
        _stor.array[step.step] = storage;
        _elev.array[step.step] = storageToElevation(storage);
    }

    public void setElevation(RunTimeStep step, double elevation) {
        _elev.array[step.step] = elevation;
        _stor.array[step.step] = elevationToStorage(elevation);
    }
}
