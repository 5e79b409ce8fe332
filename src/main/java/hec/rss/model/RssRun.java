/*
 * Runs an alternative's network over a time window and keeps the run's settings, override sets and
 * last-compute status, which readKey and writeData save as key=value lines. compute() either hands
 * the work to the first plug-in of the alternative that takes over the compute, or calls the steps
 * in a fixed order. initCompute must come first: it builds the working window _rtw, takes the
 * compute order _order and makes the output records. The steps after it read _rtw and _order and
 * share the elements' flow arrays, with cumLocCompute and unRegCompute filling the per-element
 * maps that holdOutCompute and the getters read back.
 */
package hec.rss.model;

import hec.csinterface.RmiProgress;
import hec.heclib.util.HecTime;
import hec.model.Manager;
import hec.model.RunTimeStep;
import hec.model.RunTimeWindow;
import hec.model.TSDataSet;
import hec.model.TSRecord;
import hec.rss.model.globalvariable.GlobalVariable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rma.util.RMAIO;

/**
 * A run of an alternative over a time window. The compute goes in steps, each timing itself in
 * t[0] (milliseconds) and returning 0 when done: initCompute (inputs read from DSS, output records
 * made), pulseRoutingCompute, cumLocCompute (cumulative local flow), unRegCompute (flows with
 * reservoirs passing their inflow), regCompute (the operated network, step by step),
 * holdOutCompute (unregulated minus regulated flow) and finalizeCompute (results written to the
 * run's DSS file).
 */
public class RssRun extends Manager {
    private static final long serialVersionUID = 1L;

    /**
     * Kept as text so the run names its alternative before an RssAlt is attached; readKey and
     * setAlternative set it.
     */
    private String _altName = "";
    private String _dssOutputFile = "";
    /**
     * The saved window; each compute works on _rtw, a copy with the alternative's time step
     * applied.
     */
    private RunTimeWindow _timeWindow = new RunTimeWindow();
    private boolean _computeHoldout;
    private boolean _computeUnReg;
    /**
     * pulseRoutingCompute logs only when this is above 5.
     */
    private int _logLevel = 3;
    private int _computeType;
    /**
     * compute() hands these to a launcher divided by _fpartMultiplier, which starts at 1.
     */
    private int _fpartInputPos;
    private int _fpartModelPos;
    private int _fpartMultiplier = 1;
    private long _lastComputeTime;
    /**
     * Set to CANCELED by regCompute, to FAILED by compute() on other non-zero returns, and by
     * finalizeCompute from its own result.
     */
    private ComputeStatus _lastComputeStatus = ComputeStatus.NOT_COMPUTED;
    /**
     * Seven sets, indexed as overrideSets() and OVERRIDE_KINDS list them; readKey and writeData
     * rely on that shared order.
     */
    private final ReleaseOverrides _releaseOverrides = new ReleaseOverrides();
    private final ReleaseOverrides _diversionOverrides = new ReleaseOverrides();
    private final ReleaseOverrides _elevationOverrides = new ReleaseOverrides();
    private final ReleaseOverrides _storageOverrides = new ReleaseOverrides();
    private final ReleaseOverrides _elevationStorageOverrides = new ReleaseOverrides();
    private final ReleaseOverrides _gateOverrides = new ReleaseOverrides();
    private final ReleaseOverrides _capacityOverrides = new ReleaseOverrides();

    /**
     * The transient fields are rebuilt by each compute and not written to the run file.
     */
    private transient RssAlt _alt;
    private transient Object _additionalComputeOptions;
    private transient String _outputFPart;
    private transient TSDataSet _outputTSData;
    private transient GVDataSet _outputGVData;
    /**
     * Null until startWindow runs; getRunTimeWindow then falls back to the saved window.
     */
    private transient RunTimeWindow _rtw;
    /**
     * Elements upstream first; every compute step walks it, and cumLocCompute depends on that
     * order.
     */
    private transient List<Element> _order;
    /**
     * Insertion order follows _order, so by the time an element is summed, the entries of the
     * elements flowing into it already exist.
     */
    private transient Map<Element, double[]> _cumLocal = new LinkedHashMap<>();
    /**
     * Filled only when unregulated flows or holdouts are asked for; holdOutCompute tests it for
     * emptiness to decide whether to add records.
     */
    private transient Map<Element, double[]> _unreg = new LinkedHashMap<>();
    private transient boolean _timeBlocking;
    private transient boolean _iterative;
    private transient int _progress;
    private transient int _numberTasks;
    private transient int _taskNumber;
    /**
     * Volatile because cancelCompute may be called from another thread while regCompute reads it
     * once per step.
     */
    private transient volatile boolean _canceled;
    /**
     * One-element arrays, so a step's timing can be handed around as the same out-parameter form
     * the compute steps take.
     */
    private final long[] _timeInit = new long[1];
    private final long[] _timePulse = new long[1];
    private final long[] _timeCLoc = new long[1];
    private final long[] _timeUReg = new long[1];
    private final long[] _timeReg2 = new long[1];
    private final long[] _timeHOut = new long[1];
    private final long[] _timeCplt = new long[1];

    public RssRun() {
    }

    public RssRun(String name) {
        super(name);
    }

    // ---------------- set-up ----------------

    public RssAlt getAlternative() { return _alt; }

    /**
     * A null alternative leaves the stored name as it was.
     */
    public void setAlternative(RssAlt alt) {
        _alt = alt;
        if (alt != null) _altName = alt.getName();
    }

    public String getAlternativeName() { return _altName; }

    public RssSystem getNetwork() { return _alt == null ? null : _alt.getSystem(); }

    public RunTimeWindow getRunTimeWindow() { return _rtw != null ? _rtw : _timeWindow; }

    public void setTimeWindow(RunTimeWindow rtw) {
        // The window is copied, and its steps are computed at once so a later step count matches
        // the new times.
        _timeWindow = new RunTimeWindow(rtw);
        _timeWindow.computeSteps();
        setModified(true);
    }

    public String getTimeWindowString() { return getRunTimeWindow().toString(); }

    public long getRunModifiedTime() { return getLastModifiedTime(); }

    /**
     * Resolved by Manager's getAbsolutePath, so a relative name in the run file points under the
     * workspace.
     */
    public String getDSSOutputFile() { return getAbsolutePath(_dssOutputFile); }

    public void setDSSOutputFile(String f) { _dssOutputFile = f == null ? "" : f; }

    public int getComputeType() { return _computeType; }
    public void setComputeType(int t) { _computeType = t; }
    public boolean getComputeHoldout() { return _computeHoldout; }
    public void setComputeHoldout(boolean b) { _computeHoldout = b; }
    public boolean getComputeUnReg() { return _computeUnReg; }
    public void setComputeUnReg(boolean b) { _computeUnReg = b; }
    public int getLogLevel() { return _logLevel; }
    public void setLogLevel(int l) { _logLevel = l; }
    public Object getAdditionalComputeOptions() { return _additionalComputeOptions; }
    public void setAdditionalComputeOptions(Object o) { _additionalComputeOptions = o; }

    public void setFpartPos(int inputPos, int modelPos) {
        _fpartInputPos = inputPos;
        _fpartModelPos = modelPos;
    }

    public void setFpartMultiplier(int m) { _fpartMultiplier = m; }

    /** Replaces the F part of the output pathnames (e.g. per ensemble member). */
    public void setOutputFPart(String fpart) {
        // Stored for records made later, and applied at once to the records that already exist.
        _outputFPart = fpart;
        if (_outputTSData == null) return;
        for (Object o : _outputTSData.getTSRecords()) {
            if (o instanceof TSRecord) {
                TSRecord r = (TSRecord) o;
                r.setDSSPathname(withFPart(r.getDSSPathname(), fpart));
            }
        }
    }

    /**
     * Splits with limit -1 so the empty leading and trailing parts count: "//DAM/FLOW//1DAY/ALT/"
     * gives eight pieces, and piece 6, "ALT", is the F part that is replaced. A pathname with
     * fewer than eight pieces comes back unchanged.
     */
    private static String withFPart(String path, String fpart) {
        String[] p = path.split("/", -1);
        if (p.length < 8) return path;
        p[6] = fpart;
        return String.join("/", p);
    }

    public TSDataSet getInputTSData() { return _alt == null ? null : _alt.getInputTSDataSet(); }
    public TSDataSet getOutputTSData() { return _outputTSData; }
    /**
     * The regulated output as written to the run's DSS file: a copy of the output records (same
     * names and pathnames) for readers to initialize and load, so the computed series stay intact.
     */
    public TSDataSet getRegOutputTSData() {
        // Only the name, variable, parameter, file and pathname are carried over; the copy's
        // records hold no values until read.
        if (_outputTSData == null) return null;
        TSDataSet copy = RssAlt.newTSDataSet();
        copy.setName(getName());
        for (Object o : _outputTSData.getTSRecords()) {
            TSRecord r = (TSRecord) o;
            TSRecord c = copy.createTSRecord(r.getName(), r.getVariableId(), r.getParamName());
            c.setDSSFilename(r.getDSSFilename());
            c.setDSSPathname(r.getDSSPathname());
        }
        return copy;
    }
    public GVDataSet getInputGVData() { return _alt == null ? null : _alt.getInputGVDataSet(); }
    public GVDataSet getOutputGVData() { return _outputGVData; }
    public long getLastComputeTime() { return _lastComputeTime; }
    public ComputeStatus getLastComputeStatus() { return _lastComputeStatus; }

    /** Release overrides by reservoir key string (used by regCompute in place of the decision). */
    public ReleaseOverrides getReleaseOverrides() { return _releaseOverrides; }
    public ReleaseOverrides getDiversionOverrides() { return _diversionOverrides; }
    public ReleaseOverrides getElevationOverrides() { return _elevationOverrides; }
    public ReleaseOverrides getStorageOverrides() { return _storageOverrides; }
    public ReleaseOverrides getElevationStorageOverrides() { return _elevationStorageOverrides; }
    public ReleaseOverrides getGateOverrides() { return _gateOverrides; }
    public ReleaseOverrides getCapacityOverrides() { return _capacityOverrides; }

    /** the override kinds as the run file names them, in the order of overrideSets() */
    private static final List<String> OVERRIDE_KINDS = Arrays.asList("Release", "Diversion", "Elevation", "Storage", "ElevationStorage", "Gate", "Capacity");

    /**
     * A new array on each call, holding the same seven set objects in OVERRIDE_KINDS order.
     */
    private ReleaseOverrides[] overrideSets() {
        return new ReleaseOverrides[] {_releaseOverrides, _diversionOverrides, _elevationOverrides, _storageOverrides,
            _elevationStorageOverrides, _gateOverrides, _capacityOverrides};
    }

    /** Marks the run changed after its overrides were edited. */
    public void updateReleaseOverrides() {
        // Only the release set is handed the run; the other six sets are not.
        _releaseOverrides.setRun(this);
        setModified(true);
    }

    // ---------------- progress ----------------

    public void setTimeBlocking(boolean b) { _timeBlocking = b; }
    public void setIterative(boolean b) { _iterative = b; }
    public void setTimeInit(long t) { _timeInit[0] = t; }
    public long[] getTimeInit() { return _timeInit; }
    public void setTimePulse(long t) { _timePulse[0] = t; }
    public long[] getTimePulse() { return _timePulse; }
    public void setTimeCLoc(long t) { _timeCLoc[0] = t; }
    public long[] getTimeCLoc() { return _timeCLoc; }
    public void setTimeUReg(long t) { _timeUReg[0] = t; }
    public long[] getTimeUReg() { return _timeUReg; }
    public void setTimeReg2(long t) { _timeReg2[0] = t; }
    public long[] getTimeReg2() { return _timeReg2; }
    public void setTimeHOut(long t) { _timeHOut[0] = t; }
    public long[] getTimeHOut() { return _timeHOut; }
    public void setTimeCplt(long t) { _timeCplt[0] = t; }
    public long[] getTimeCplt() { return _timeCplt; }

    public void initProgress() { setRunProgress(0); }

    public void setRunProgress(int p) {
        _progress = p;
        // Progress also goes to a remote listener when one is attached; a RemoteException there is
        // ignored, and the compute goes on.
        RmiProgress rp = getRmiProgress();
        try {
            if (rp != null) rp.setProgress(p);
        } catch (RemoteException e) {
            // progress is only shown
        }
    }

    public int getRunProgress() { return _progress; }

    public void setNumberTasks(int n) {
        _numberTasks = n;
        RmiProgress rp = getRmiProgress();
        try {
            if (rp != null) rp.setNumberTasks(n);
        } catch (RemoteException e) {
            // progress is only shown
        }
    }

    public void setTaskNumber(int n) {
        _taskNumber = n;
        RmiProgress rp = getRmiProgress();
        try {
            if (rp != null) rp.setTaskNumber(n);
        } catch (RemoteException e) {
            // progress is only shown
        }
    }

    public void cancelCompute() { _canceled = true; }

    // ---------------- compute ----------------

    public int compute() { return compute(null); }

    /**
     * All steps in order; the first non-zero return stops it (50 = canceled). A plug-in of the
     * alternative that takes over the compute (e.g. an ensemble) runs the steps itself, through
     * the launcher it hands (several threads, each on a copy of the run read from the workspace ws).
     */
    public int compute(hec.rss.server.RssRmiWorkspaceImpl ws) {
        // Cleared so that a member F part left over from an earlier compute does not rename this
        // run's outputs.
        _outputFPart = null;
        if (_alt != null) {
            // The first plug-in with useCompute() decides the compute and returns at once; any
            // later plug-ins are not consulted.
            for (hec.rss.plugins.model.AltPluginData d : _alt.getPluginDataList()) {
                if (!d.useCompute()) continue;
                // Without a workspace no launcher is used, and the plug-in computes the run
                // itself.
                hec.rss.compute.ResSimComputeLauncher launcher = ws == null ? null : d.getComputeLauncher();
                if (launcher == null) return d.compute(this);
                hec.model.ComputeInfo info = new hec.model.ComputeInfo();
                info.programName = "rss";
                info.modelAltname = _altName;
                info.runName = getName();
                info.computeType = _computeType;
                info.doCompute = true;
                // Integer division: an input position of 6 with a multiplier of 3 is handed on as
                // 2.
                info.inputPosition = _fpartInputPos / _fpartMultiplier;
                info.modelPosition = _fpartModelPos / _fpartMultiplier;
                info.nameMultiplier = _fpartMultiplier;
                info.runTimeWindow = new RunTimeWindow(_timeWindow);
                info.uiWrapper = _uiWrapper;
                launcher.setComputeInformation(info, ws, this, _alt, null);
                return launcher.compute();
            }
        }
        // One timing holder is shared by all steps, so each step overwrites the one before it.
        long[] t = new long[1];
        int rc = initCompute(t);
        if (rc == 0) rc = pulseRoutingCompute(t);
        if (rc == 0) rc = cumLocCompute(t);
        if (rc == 0) rc = unRegCompute(t);
        if (rc == 0) rc = regCompute(t);
        if (rc == 0) rc = holdOutCompute(t);
        if (rc == 0) rc = finalizeCompute(t, true, true);
        // a failed compute has no results (its output records hold the unfinished series)
        if (rc != 0) _outputTSData = null;
        // 50 keeps the CANCELED status that regCompute set; any other failure marks the run
        // FAILED.
        if (rc != 0 && rc != 50) _lastComputeStatus = ComputeStatus.FAILED;
        return rc;
    }

    /**
     * Reads the results of an earlier compute back from the run's DSS file (the records the compute
     * writes) into its output records; false (no output records) when the file is missing or the
     * last compute failed. The results of a plug-in that computes members (an ensemble) are under
     * the members' collection F parts: those of the last member found.
     */
    public boolean loadOutputTSData() {
        RssSystem sys = getNetwork();
        _outputTSData = null;
        // getNetwork returns null when there is no alternative, so past this test _alt is set.
        if (sys == null || _lastComputeStatus == ComputeStatus.FAILED || !new java.io.File(getDSSOutputFile()).isFile()) return false;
        List<String> fparts = new ArrayList<>();
        // The null entry stands for the default F part, the alternative name in upper case, and is
        // tried last.
        fparts.add(null);
        for (hec.rss.plugins.model.AltPluginData d : _alt.getPluginDataList()) {
            if (!d.useCompute()) continue;
            List<String> ids = d.getCollectionNumbers(_alt, _timeWindow.getStartTime());
            for (int i = 0; ids != null && i < ids.size(); i++) {
                hec.heclib.dss.DSSPathname p = new hec.heclib.dss.DSSPathname();
                // The F part starts as the alternative name, and the collection sequence then
                // makes it the member's F part.
                p.setFPart(_alt.getName().toUpperCase());
                p.setCollectionSequence(RMAIO.parseInt(ids.get(i), 0));
                // Each member is put at the front, so the member found last is tried first.
                fparts.add(0, p.getFPart());
            }
        }
        int n = startWindow(sys);
        for (String fpart : fparts) {
            _outputFPart = fpart;
            for (Element e : sys.getElementList()) {
                // Element arrays are sized to the window first, because the output records made
                // next are filled from them.
                if (e != null) e.initCompute(n);
            }
            for (StateVariable v : sys.getStateVariableList()) v.initCompute(n);
            makeOutputRecords(sys);
            boolean ok = false;
            // The or-assignment reads every record; one record that loads is enough for that F
            // part to count as found.
            for (Object o : _outputTSData.getTSRecords()) ok |= ((TSRecord) o).loadTSData();
            if (ok) return true;
        }
        _outputTSData = null;
        return false;
    }

    /** Points the network at this run and makes the run's window; the number of values per series. */
    private int startWindow(RssSystem sys) {
        sys.setRssRun(this);
        sys.setAlternative(_alt);
        // The alternative's time step overrides the saved one, so n depends on both.
        _rtw = new RunTimeWindow(_timeWindow);
        _alt.applyTimeStep(_rtw);
        _rtw.computeSteps();
        // One value per step plus the start: a window of 24 steps gives 25 values, index 0 holding
        // the start time.
        return _rtw.getNumSteps() + 1;
    }

    public int initCompute(long[] t) {
        long t0 = System.currentTimeMillis();
        // Cleared so that a cancel from an earlier compute does not stop this one.
        _canceled = false;
        RssSystem sys = getNetwork();
        if (_alt == null || sys == null) {
            printErrorMessage("Run " + getName() + " has no alternative or network");
            return 1;
        }
        sys.setUserInterface(_uiWrapper);
        int n = startWindow(sys);
        // n below 2 means the window has no step after its start.
        if (n < 2) {
            printErrorMessage("Run " + getName() + ": time window " + _rtw + " has no steps");
            return 1;
        }
        sys.updateTSProxyList();
        // Tandem operation state is cleared here and again at each step of regCompute.
        sys.getTandemOp().clear();
        TSDataSet in = getInputTSData();
        for (Object o : in.getTSRecords()) {
            if (!(o instanceof TSRecord)) continue;
            TSRecord r = (TSRecord) o;
            // Each input is sized to the run window before it is read; a read that fails only
            // warns, and the compute goes on with whatever the record holds.
            r.initialize(_rtw);
            if (!r.loadTSData()) {
                printWarningMessage("Failed to read input " + sys.getNameForKeyString(r.getName()) + " from "
                    + r.getDSSFilename() + " " + r.getDSSPathname());
            }
        }
        _order = sys.getComputeOrder();
        for (Element e : sys.getElementList()) {
            if (e != null) e.initCompute(n);
        }
        boolean ok = true;
        for (Element e : sys.getElementList()) {
            if (!(e instanceof ReservoirElement)) continue;
            ReservoirElement res = (ReservoirElement) e;
            // The start elevation is set before the reservoir is initialized a second time, so
            // that second initCompute sees it.
            res.setStartElevation(startElevation(res, in));
            res.initCompute(n);
            // The alternative chooses the operation set by reservoir index; when none matches, the
            // reservoir keeps its current active set.
            OpSet set = res.getReservoirOp().getOperationSet(_alt.getResOpSetSelection(res.getIndex()));
            if (set != null) res.getReservoirOp().setActiveOpSet(set.getName());
        }
        for (StateVariable v : sys.getStateVariableList()) v.initCompute(n);
        makeOutputRecords(sys);
        // The compound assignment always calls the script, so every init script runs even after
        // one has failed.
        for (StateVariable v : sys.getStateVariableList()) ok &= v.runInitScript();
        // after the output records: a rule's independent variable may be an output series (model variable)
        for (Element e : sys.getElementList()) {
            // Same rule as for the scripts: every reservoir's operations are initialized, and any
            // failure makes the step return 1.
            if (e instanceof ReservoirElement) ok &= ((ReservoirElement) e).initializeOperations(n);
        }
        _outputGVData = new GVDataSet(getName() + " output");
        _outputGVData.setAltName(_alt.getName());
        _outputGVData.setDSSFilename(getDSSOutputFile());
        // Only input globals are initialized, and only when the alternative has input global data;
        // one with no data only warns.
        if (getInputGVData() != null) {
            for (GlobalVariable g : sys.getGlobalVariables()) {
                if (g.isInput() && !g.initializeGv()) {
                    printWarningMessage("Global variable " + g.getName() + " has no data");
                }
            }
        }
        t[0] = System.currentTimeMillis() - t0;
        return ok ? 0 : 1;
    }

    /**
     * A reservoir's starting pool elevation from the alternative's starting values: a constant,
     * the first value of its input elevation series, or (guide curve, computed, lookback) the top
     * of its conservation pool.
     */
    private double startElevation(ReservoirElement res, TSDataSet in) {
        HindcastData h = _alt.getHindcastData(res.getKeyString(), RssModelVariableConstants.START_ELEVATION);
        // Type 1 is a constant; when its value is not valid, the code falls through to the final
        // return.
        if (h != null && h.getType() == 1 && Element.valid(h.getValue())) return h.getValue();
        // Type 0 reads the first value of the reservoir's input elevation series, loaded just
        // before in initCompute.
        if (h != null && h.getType() == 0) {
            TSRecord r = in.getTSRecord(res.getKeyString(), RssModelVariableConstants.POOL_ELEVATION);
            if (r != null && r.getTSContainer() != null && r.getTSContainer().length > 0 && Element.valid(r.getTSContainer().array[0])) {
                return r.getTSContainer().array[0];
            }
            printWarningMessage("No starting elevation series for " + res.getName() + "; the guide curve is used");
        }
        // Negative infinity is handed to setStartElevation when no constant or series value
        // applies.
        return Double.NEGATIVE_INFINITY;
    }

    /** Output records of every element, sharing the element's compute series. */
    private void makeOutputRecords(RssSystem sys) {
        // A new set on each call, so calling it again drops the earlier records.
        _outputTSData = RssAlt.newTSDataSet();
        _outputTSData.setName(getName());
        String fpart = _outputFPart != null ? _outputFPart : _alt.getName().toUpperCase();
        String epart = intervalPart(_rtw.getTimeStepMinutes());
        for (Element e : sys.getElementList()) {
            // Elements with a parent index get no records of their own.
            if (e == null || e._parentIndex >= 0) continue;
            // Each reservoir gets four records: inflow, outflow, pool elevation and storage from
            // its storage function.
            if (e instanceof ReservoirElement) {
                Storage s = ((ReservoirElement) e).getStorageFunction();
                addOutput(e, RssModelVariableConstants.FLOW_IN, e._inflow, epart, fpart);
                addOutput(e, RssModelVariableConstants.FLOW_OUT, e._outflow, epart, fpart);
                addOutput(e, RssModelVariableConstants.POOL_ELEVATION, s.getTSContainer(RssModelVariableConstants.POOL_ELEVATION).array, epart, fpart);
                addOutput(e, RssModelVariableConstants.STORAGE, s.getTSContainer(RssModelVariableConstants.STORAGE).array, epart, fpart);
            } else {
                addOutput(e, RssModelVariableConstants.FLOW, e._outflow, epart, fpart);
            }
        }
        for (StateVariable v : sys.getStateVariableList()) {
            TSRecord r = _outputTSData.createTSRecord(v.getKeyString(), RssModelVariableConstants.STATE_VARIABLE, v.getParamName());
            r.setDSSFilename(getDSSOutputFile());
            // Pathname parts are empty, name, parameter, empty, interval, F part: a state variable
            // named Trigger over a daily window gives "//TRIGGER/<param>//1DAY/<fpart>/".
            r.setDSSPathname("//" + v.getName().toUpperCase() + "/" + v.getParamName() + "//" + epart + "/" + fpart + "/");
            r.initialize(_rtw);
            r.getTSContainer().set(v.getTSContainer(RssModelVariableConstants.STATE_VARIABLE).array);
        }
    }

    /**
     * The record is first initialized to the run window so its container holds one value per step
     * before the element's array is set into it.
     */
    private TSRecord addOutput(Element e, int varId, double[] values, String epart, String fpart) {
        String param = RssModelVariableSet.getParameterName(varId);
        TSRecord r = _outputTSData.createTSRecord(e.getKeyString(), varId, param);
        r.setDSSFilename(getDSSOutputFile());
        r.setDSSPathname("//" + e.getName().toUpperCase() + "/" + param + "//" + epart + "/" + fpart + "/");
        r.initialize(_rtw);
        r.getTSContainer().set(values);
        return r;
    }

    /**
     * Days are tested first so that 1440 minutes is "1DAY" and not "24HOUR"; 360 gives "6HOUR",
     * and 15 gives "15MIN".
     */
    static String intervalPart(int minutes) {
        if (minutes % 1440 == 0) return (minutes / 1440) + "DAY";
        if (minutes % 60 == 0) return (minutes / 60) + "HOUR";
        return minutes + "MIN";
    }

    private RunTimeStep newStep() { return new RunTimeStep(_rtw); }

    /** Routes a unit pulse through every reach and logs its arrival (the routing check). */
    public int pulseRoutingCompute(long[] t) {
        long t0 = System.currentTimeMillis();
        // Nothing is changed here and the step always returns 0; each reach's shift and response
        // length are only logged above log level 5.
        for (Element e : _order) {
            if (e instanceof ReachElement && _logLevel > 5) {
                RouteElement r = ((ReachElement) e).getRouting();
                printLogMessage("Reach " + e.getName() + ": pulse arrives after " + r.shift + " steps over "
                    + r.getResponse().length + " steps");
            }
        }
        t[0] = System.currentTimeMillis() - t0;
        return 0;
    }

    /** Cumulative local flow: each element's local flow plus that of all elements above it. */
    public int cumLocCompute(long[] t) {
        long t0 = System.currentTimeMillis();
        int n = _rtw.getNumSteps() + 1;
        // Local flows are reloaded on each call, so edits to the input records since initCompute
        // are picked up.
        loadLocalFlows();
        _cumLocal.clear();
        for (Element e : _order) {
            double[] c = new double[n];
            // Values at or below -1e37 count as missing and add 0.
            for (int i = 0; i < n; i++) c[i] = e._localFlow[i] > -1e37 ? e._localFlow[i] : 0.;
            // Every element already summed whose downstream index is this element's adds its whole
            // cumulative series: if tributaries with locals 5 and 3 join below at an element with
            // local 2, that element gets 10.
            for (Element u : _cumLocal.keySet()) {
                if (u._downstreamIndex == e.getIndex()) {
                    double[] uc = _cumLocal.get(u);
                    for (int i = 0; i < n; i++) c[i] += uc[i];
                }
            }
            _cumLocal.put(e, c);
        }
        t[0] = System.currentTimeMillis() - t0;
        return 0;
    }

    public double[] getCumulativeLocalFlow(Element e) { return _cumLocal.get(e); }

    /** Local flows from the input records named by element key string (as loaded now). */
    private void loadLocalFlows() {
        TSDataSet in = getInputTSData();
        for (Element e : _order) {
            // Zeroed first so that an element with no local-flow record does not keep values from
            // an earlier run.
            java.util.Arrays.fill(e._localFlow, 0.);
            TSRecord local = in.getTSRecord(e.getKeyString(), RssModelVariableConstants.FLOW_LOCAL);
            if (local != null && local.getTSContainer() != null) e.setLocalFlow(local.getTSContainer().array);
            if (_alt.isUsingInflowFactors()) {
                RunTimeWindow w = getRunTimeWindow();
                for (int i = 0; i < e._localFlow.length; i++) {
                    // The factor is chosen by the calendar month of each step, and missing values
                    // are left as they are.
                    if (e._localFlow[i] > -1e37) e._localFlow[i] *= _alt.getInflowFactor(w.getTimeAtStep(i).month());
                }
            }
        }
    }

    /** Flows with every reservoir passing its inflow; kept when unregulated or holdouts are asked for. */
    public int unRegCompute(long[] t) {
        long t0 = System.currentTimeMillis();
        _unreg.clear();
        // With neither output asked for, the map stays empty, which makes holdOutCompute skip its
        // work.
        if (!_computeUnReg && !_computeHoldout) {
            t[0] = 0;
            return 0;
        }
        RunTimeStep step = newStep();
        int n = _rtw.getNumSteps() + 1;
        // At step 0 every element passes on what flows into it.
        for (Element e : _order) e._outflow[0] = e._inflow[0] = e.gatherInflow(0);
        for (int i = 1; i < n; i++) {
            step.setStep(i);
            for (Element e : _order) {
                // Reservoirs pass their inflow straight through; all other elements compute their
                // step as they do in the regulated run.
                if (e instanceof ReservoirElement) {
                    e._inflow[i] = e.gatherInflow(i);
                    e._outflow[i] = e._inflow[i];
                } else {
                    e.computeStep(step);
                }
            }
        }
        for (Element e : _order) {
            // A copy is kept, and the arrays are then zeroed in place, so that regCompute starts
            // from empty arrays that the output records still refer to.
            _unreg.put(e, e._outflow.clone());
            Arrays.fill(e._outflow, 0.);
            Arrays.fill(e._inflow, 0.);
        }
        t[0] = System.currentTimeMillis() - t0;
        return 0;
    }

    public double[] getUnregulatedFlow(Element e) { return _unreg.get(e); }

    /** The operated network, step by step, every element after those flowing into it. */
    public int regCompute(long[] t) {
        long t0 = System.currentTimeMillis();
        RunTimeStep step = newStep();
        int n = _rtw.getNumSteps() + 1;
        // At step 0 a reservoir releases its inflow, and its storage function is given the same
        // inflow and outflow; the other elements compute step 0.
        for (Element e : _order) {
            if (e instanceof ReservoirElement) {
                ReservoirElement res = (ReservoirElement) e;
                e._inflow[0] = e.gatherInflow(0);
                Storage s = res.getStorageFunction();
                step.setStep(0);
                s.setNetInflow(step, e._inflow[0]);
                e._outflow[0] = e._inflow[0];
                s.setOutflow(step, e._outflow[0]);
            } else {
                step.setStep(0);
                e.computeStep(step);
            }
        }
        RssSystem sys = getNetwork();
        step.setStep(0);
        // The main scripts run once for step 0, after the elements; one failure ends the compute
        // with 1.
        for (StateVariable v : sys.getStateVariableList()) {
            if (!v.runMainScript(step)) return 1;
        }
        for (int i = 1; i < n; i++) {
            // Checked at the start of each step, so a cancel takes effect after the current step
            // finishes.
            if (_canceled) {
                printWarningMessage("Compute canceled at " + _rtw.dateTimeString(i));
                _lastComputeStatus = ComputeStatus.CANCELED;
                return 50;
            }
            step.setStep(i);
            sys.getTandemOp().clear();
            // the state variables first: the rules of the step may read them
            for (StateVariable v : sys.getStateVariableList()) {
                if (!v.runMainScript(step)) return 1;
            }
            for (Element e : _order) {
                // Elements run in upstream-first order, so each step's inflows already hold the
                // values of the elements above.
                if (e.computeStep(step) != 0) {
                    printErrorMessage("Compute of " + e.getName() + " failed at " + step.dateTimeString());
                    return 1;
                }
            }
            // Reported every tenth of the steps, from 25 up to under 90; n must exceed 10 so that
            // n / 10 is not 0. With n = 101, step 50 reports 25 + 3250 / 101 = 57.
            if (n > 10 && i % (n / 10) == 0) setRunProgress(25 + 65 * i / n);
        }
        t[0] = System.currentTimeMillis() - t0;
        return 0;
    }

    /**
     * Unregulated flow of each element, when unregulated flows or holdouts are asked for, and its
     * holdout (unregulated minus regulated flow) when holdouts are.
     */
    public int holdOutCompute(long[] t) {
        long t0 = System.currentTimeMillis();
        // Empty unless unRegCompute kept unregulated flows.
        if (!_unreg.isEmpty()) {
            String epart = intervalPart(_rtw.getTimeStepMinutes());
            String fpart = _outputFPart != null ? _outputFPart : _alt.getName().toUpperCase();
            for (Element e : _order) {
                double[] u = _unreg.get(e);
                double[] h = new double[u.length];
                // Unregulated minus regulated outflow: 100 unregulated with 60 released gives a
                // holdout of 40.
                for (int i = 0; i < u.length; i++) h[i] = u[i] - e._outflow[i];
                TSRecord r = addOutput(e, RssModelVariableConstants.FLOW_UNREGULATED, u, epart, fpart);
                r.setParamName("FLOW-UNREG");
                if (!_computeHoldout) continue;
                // The ":holdout" suffix keeps this FLOW record's name apart from the element's own
                // regulated FLOW record.
                TSRecord hr = _outputTSData.createTSRecord(e.getKeyString() + ":holdout", RssModelVariableConstants.FLOW, "FLOW-HOLDOUT");
                hr.setDSSFilename(getDSSOutputFile());
                hr.setDSSPathname("//" + e.getName().toUpperCase() + "/FLOW-HOLDOUT//" + epart + "/" + fpart + "/");
                hr.initialize(_rtw);
                hr.getTSContainer().set(h);
            }
        }
        t[0] = System.currentTimeMillis() - t0;
        return 0;
    }

    /**
     * Writes the results to the run's DSS file when writeResults (and the run to its own file when
     * saveRun), then ends the global variables' compute.
     */
    public int finalizeCompute(long[] t, boolean writeResults, boolean saveRun) {
        long t0 = System.currentTimeMillis();
        int rc = 0;
        // Every cleanup script runs; a failure only sets the return code.
        for (StateVariable v : getNetwork().getStateVariableList()) {
            if (!v.runCleanupScript()) rc = 1;
        }
        if (writeResults) {
            // Writing needs an output file name, and a failed write makes the run count as failed.
            if (getDSSOutputFile() == null || getDSSOutputFile().isEmpty()) {
                printErrorMessage("Run " + getName() + " has no output DSS file");
                rc = 1;
            } else if (!_outputTSData.writeTSRecords()) {
                printErrorMessage("Failed to write results of " + getName() + " to " + getDSSOutputFile());
                rc = 1;
            }
        }
        RssSystem sys = getNetwork();
        // The globals' compute is ended whether or not the write worked.
        for (GlobalVariable g : sys.getGlobalVariables()) g.finalizeCompute();
        _lastComputeTime = System.currentTimeMillis();
        _lastComputeStatus = rc == 0 ? ComputeStatus.SUCCESSFUL : ComputeStatus.FAILED;
        // The run saves itself only when it has an identifier.
        if (saveRun && getIdentifier() != null) saveData();
        printMessage("Run " + getName() + (rc == 0 ? " computed " : " failed ") + _rtw.dateTimeString(0) + " to "
            + _rtw.dateTimeString(_rtw.getNumSteps()));
        t[0] = System.currentTimeMillis() - t0;
        return rc;
    }

    // ---------------- text I/O ----------------

    @Override
    protected boolean readKey(String key, String value, BufferedReader br) throws IOException {
        // Split with limit -1 so that an empty part after "|" still counts, for keys that hold two
        // values.
        String[] p = value.split("\\|", -1);
        switch (key) {
            case "Alternative": _altName = value; break;
            case "DSSOutput": _dssOutputFile = value; break;
            case "StartTime": _timeWindow.setStartTime(value); break;
            case "EndTime": _timeWindow.setEndTime(value); break;
            case "LookbackTime": _timeWindow.setLookbackTime(value); break;
            // Read as step|increment, the form writeData writes; a missing increment defaults to
            // 1.
            case "TimeStep": _timeWindow.setTimeStep(RMAIO.parseInt(p[0], 1), p.length > 1 ? RMAIO.parseInt(p[1], 1) : 1); break;
            case "ComputeType": _computeType = RMAIO.parseInt(value, 0); break;
            case "ComputeHoldout": _computeHoldout = Boolean.parseBoolean(value.trim()); break;
            case "ComputeUnReg": _computeUnReg = Boolean.parseBoolean(value.trim()); break;
            case "LogLevel": _logLevel = RMAIO.parseInt(value, 3); break;
            case "FPartPos": setFpartPos(RMAIO.parseInt(p[0], 0), p.length > 1 ? RMAIO.parseInt(p[1], 0) : 0); break;
            case "FPartMultiplier": _fpartMultiplier = RMAIO.parseInt(value, 1); break;
            case "LastComputeTime": _lastComputeTime = RMAIO.parseLong(value, 0); break;
            // Enum.valueOf throws on a name that is not a ComputeStatus.
            case "LastComputeStatus": _lastComputeStatus = ComputeStatus.valueOf(value.trim()); break;
            case "Override": // kind|minutes:value,...|location key (last: it may hold "|")
                // Limit 3 keeps any "|" inside the location key: "Release|60:100.0,120:80.0|RES1"
                // gives values 60 to 100.0 and 120 to 80.0 for RES1.
                p = value.split("\\|", 3);
                // Lines with an unknown kind or fewer than three parts are skipped.
                if (p.length < 3 || OVERRIDE_KINDS.indexOf(p[0]) < 0) break;
                java.util.Hashtable<Integer, Double> values = new java.util.Hashtable<>();
                for (String tv : p[1].split(",")) {
                    String[] x = tv.split(":");
                    // A pair without exactly one colon is dropped, and an unreadable value becomes
                    // NaN.
                    if (x.length == 2) values.put(RMAIO.parseInt(x[0], 0), RMAIO.parseDouble(x[1], Double.NaN));
                }
                overrideSets()[OVERRIDE_KINDS.indexOf(p[0])].setReleaseValues(p[2], values);
                break;
            // Any other key is left to Manager, which gets to read its own keys.
            default: return super.readKey(key, value, br);
        }
        return true;
    }

    @Override
    public boolean readData(BufferedReader br) throws IOException {
        boolean ok = super.readData(br);
        // Steps are recomputed once all keys are in, because the start, end and step arrive as
        // separate lines.
        _timeWindow.computeSteps();
        return ok;
    }

    @Override
    public boolean writeData(BufferedWriter bw) throws IOException {
        super.writeData(bw);
        RMAIO.fout(bw, "Alternative=" + _altName);
        RMAIO.fout(bw, "DSSOutput=" + _dssOutputFile);
        // The lookback time is written only when it is defined, and readKey accepts it when it is
        // absent.
        if (_timeWindow.getLookbackTime().isDefined()) RMAIO.fout(bw, "LookbackTime=" + _timeWindow.getLookbackTime().dateAndTime(4));
        RMAIO.fout(bw, "StartTime=" + _timeWindow.getStartTime().dateAndTime(4));
        RMAIO.fout(bw, "EndTime=" + _timeWindow.getEndTime().dateAndTime(4));
        RMAIO.fout(bw, "TimeStep=" + _timeWindow.getTimeStep() + "|" + _timeWindow.getTimeIncrement());
        RMAIO.fout(bw, "ComputeType=" + _computeType);
        RMAIO.fout(bw, "ComputeHoldout=" + _computeHoldout);
        RMAIO.fout(bw, "ComputeUnReg=" + _computeUnReg);
        RMAIO.fout(bw, "LogLevel=" + _logLevel);
        // Saved as input|model in the order that readKey reads back.
        RMAIO.fout(bw, "FPartPos=" + _fpartInputPos + "|" + _fpartModelPos);
        RMAIO.fout(bw, "FPartMultiplier=" + _fpartMultiplier);
        RMAIO.fout(bw, "LastComputeTime=" + _lastComputeTime);
        RMAIO.fout(bw, "LastComputeStatus=" + _lastComputeStatus.name());
        for (int i = 0; i < OVERRIDE_KINDS.size(); i++) {
            for (String key : overrideSets()[i].getReleaseNames()) {
                StringBuilder b = new StringBuilder();
                // Sorting by minutes makes each set's values come out in the same order on every
                // save.
                for (Map.Entry<Integer, Double> e : new java.util.TreeMap<>(overrideSets()[i].getReleaseValues(key)).entrySet())
                    b.append(b.length() == 0 ? "" : ",").append(e.getKey()).append(':').append(e.getValue());
                // The key goes last so that readKey's three-part split keeps any "|" inside it.
                RMAIO.fout(bw, "Override=" + OVERRIDE_KINDS.get(i) + "|" + b + "|" + key);
            }
        }
        return true;
    }

    @Override
    public String toString() { return getName(); }
}
