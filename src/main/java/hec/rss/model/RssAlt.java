/*
 * Holds one alternative's compute settings and inputs, and reads and writes them as key=value text
 * lines. readData first empties the lists, maps and data sets that readKey appends to, then hands
 * the lines to the Manager base, which passes each key to readKey; writeData writes the same keys
 * back so a save and reload keep them. Input DSS file names are joined onto the workspace folder
 * when read and made relative to it when written. setSystem links the alternative to its network
 * and stores the network name. Per-variant input data sets are created only when a variant with
 * its own input is first asked for.
 */
package hec.rss.model;

import hec.model.Manager;
import hec.model.RunTimeWindow;
import hec.model.TSDataSet;
import hec.model.TSRecord;
import hec.model.TsVariant;
import hec.rss.plugins.factories.AltPluginDataFactory;
import hec.rss.plugins.model.AltPluginData;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rma.util.RMAIO;

/**
 * An alternative: which network it runs, its time step and compute options, the starting values
 * (HindcastData: pool elevations, releases) and operation sets (by index) of the reservoirs, the DSS records of its input series
 * ("TSInput=name|variable id|DSS file|pathname"), its global-variable data set and plug-in data.
 */
public class RssAlt extends Manager {
    private static final long serialVersionUID = 1L;
    /**
     * Default for _version, also used when a stored Version value does not parse.
     */
    public static final int CURRENT_VERSION = 1001;

    private String _networkName = "";
    /**
     * -1 means no step is stored; applyTimeStep and getTimeStep use the stored step only when this
     * and the increment are both set.
     */
    private int _timestep = -1;
    private int _timestepIncrement = -1;
    private int _version = CURRENT_VERSION;
    private boolean _computeHoldout;
    private boolean _computeUnReg;
    private int _logLevel = 3;
    private boolean _perAvgFlow;
    private String _gvDataSetPath;
    private String _tsDataSetPath;
    private boolean _useInflowFactors;
    /**
     * Overall factor then one per month, January to December; with all ones getInflowFactor gives
     * 1 for every month.
     */
    private double[] _inflowFactors = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
    private final List<HindcastData> _hindcast = new ArrayList<>();
    /**
     * Reservoir index to operation set index; insertion order is kept so writeData lists the
     * selections in the order they were made.
     */
    private final Map<Integer, Integer> _opSetSelections = new LinkedHashMap<>();
    private final Map<Integer, Integer> _sysOpSetSelections = new LinkedHashMap<>();
    private final HotstartOptions _hotstartOptions = new HotstartOptions();
    private ReservoirYieldAnalysis _yieldAnalysis = new ReservoirYieldAnalysis();
    private boolean _useYieldAnalysis;
    private boolean _waterAccountYield;
    private int _flowComputeType;
    /**
     * The setter maps null back to this default, so writeData can always call name() on it.
     */
    private OutputVerticalDatumType _outputVerticalDatumType = OutputVerticalDatumType.AS_DEFINED;
    private final Map<String, TsVariant> _tsVariants = new LinkedHashMap<>();
    private final List<AltPluginData> _pluginData = new ArrayList<>();
    /**
     * Only the set's name is kept; getWaterAccountSet looks it up in the network's list on each
     * call.
     */
    private String _waterAccountSet;

    private transient RssSystem _system;
    /**
     * readData replaces this with a fresh set before reading, so records of an earlier read do not
     * remain.
     */
    private transient TSDataSet _inputTSDataSet = newTSDataSet();
    /** the input data sets of variants with input of their own, by variant name */
    private transient Map<String, TSDataSet> _variantTSDataSets;
    private transient GVDataSet _gvDataSet;

    public RssAlt() {
    }

    public RssAlt(String name) {
        super(name);
    }

    static TSDataSet newTSDataSet() {
        // Each set made here checks its own identifier: with none it reports a successful save
        // without asking the base class.
        TSDataSet ds = new TSDataSet() {
            // the records are written in the alternative's own file (TSInput lines)
            @Override public boolean saveManager() { return getIdentifier() == null || super.saveManager(); }
        };
        // Records this set creates are RssTSRecordImpl instances.
        ds.setTSRecordCreator(RssTSRecordImpl::new);
        return ds;
    }

    public RssSystem getSystem() { return _system; }

    /**
     * Also registers this alternative on the system; null clears the link but leaves the stored
     * network name as it was.
     */
    public void setSystem(RssSystem system) {
        _system = system;
        if (system != null) {
            _networkName = system.getName();
            system.setAlternative(this);
        }
    }

    public String getNetworkName() { return _networkName; }

    public int getTimestep() { return _timestep; }
    public int getTimestepIncrement() { return _timestepIncrement; }
    /**
     * Returns the same value as getTimestep.
     */
    public int getTimeStep() { return _timestep; }

    /** Sets the step as RunTimeWindow.setTimeStep takes it; -1 keeps the simulation's. */
    public void setTimeStep(int timestep, int increment) {
        _timestep = timestep;
        _timestepIncrement = increment;
        // Marks the alternative modified so the new step is saved.
        setModified(true);
    }

    public int getVersion() { return _version; }
    public boolean getComputeHoldout() { return _computeHoldout; }
    public void setComputeHoldout(boolean b) { _computeHoldout = b; }
    public boolean getComputeUnReg() { return _computeUnReg; }
    public void setComputeUnReg(boolean b) { _computeUnReg = b; }
    public int getLogLevel() { return _logLevel; }
    public void setLogLevel(int l) { _logLevel = l; }
    public boolean isPerAvgFlow() { return _perAvgFlow; }
    /** an explicit instantaneous or period-average choice; the flow type is no longer program determined (0) */
    public void setPerAvgFlow(boolean b) { _perAvgFlow = b; _flowComputeType = 1; }
    /**
     * English units are reported while no system is linked.
     */
    public int getUnitSystem() { return _system == null ? RssSystem.ENGLISH : _system.getUnitSystem(); }

    /** Starting values set for this alternative (the network's defaults apply to the rest). */
    public List<HindcastData> getHindcastData() { return _hindcast; }

    /**
     * Copies the given entries into the alternative's own list; null leaves the list empty.
     */
    public void setHindcastData(List<HindcastData> data) {
        _hindcast.clear();
        if (data != null) _hindcast.addAll(data);
        setModified(true);
    }

    /** The starting value entry of a location, or null. */
    public HindcastData getHindcastData(String objectKey, int variableId) {
        // Linear search; the first entry matching both key and variable wins.
        for (HindcastData h : _hindcast) if (h.getObjectKey().equals(objectKey) && h.getVariableId() == variableId) return h;
        return null;
    }

    /** Starts the named reservoir at a constant pool elevation. */
    public void setInitialElevation(String reservoirName, double elevation) {
        ReservoirElement r = _system == null ? null : _system.findReservoir(reservoirName);
        if (r == null) throw new IllegalArgumentException("no reservoir " + reservoirName);
        HindcastData h = getHindcastData(r.getKeyString(), RssModelVariableConstants.START_ELEVATION);
        if (h == null) {
            h = new HindcastData(r.getKeyString(), RssModelVariableConstants.START_ELEVATION, 1);
            _hindcast.add(h);
        }
        // Type 1 is the constant form that getInitialElevation reads; set again here so an
        // existing entry of another type becomes constant.
        h.setType(1);
        h.setValue(elevation);
    }

    /** The constant starting pool elevation of the named reservoir, or null. */
    public Double getInitialElevation(String reservoirName) {
        ReservoirElement r = _system == null ? null : _system.findReservoir(reservoirName);
        HindcastData h = r == null ? null : getHindcastData(r.getKeyString(), RssModelVariableConstants.START_ELEVATION);
        // An entry of any type other than 1 also gives null.
        return h == null || h.getType() != 1 ? null : h.getValue();
    }

    /** The operation set (its index in the reservoir's list) a reservoir runs with. */
    public void addResOpSetSelection(int reservoirIndex, int opSetIndex) {
        // A new selection for the same reservoir replaces the earlier one.
        _opSetSelections.put(reservoirIndex, opSetIndex);
        setModified(true);
    }

    /** The selected operation set index of the reservoir, or -1 for its default. */
    public int getResOpSetSelection(int reservoirIndex) {
        Integer i = _opSetSelections.get(reservoirIndex);
        // No stored selection gives -1.
        return i == null ? -1 : i;
    }

    public void addResSysOpSetSelection(int sysOpIndex, int setIndex) { _sysOpSetSelections.put(sysOpIndex, setIndex); }
    public void removeResSysOpSetSelection(int sysOpIndex) { _sysOpSetSelections.remove(sysOpIndex); }
    /**
     * Returns -1 when the system operation has no stored selection.
     */
    public int getResSysOpSetSelection(int sysOpIndex) {
        Integer i = _sysOpSetSelections.get(sysOpIndex);
        return i == null ? -1 : i;
    }

    /** The selected water account set, found by name in the network's list. */
    public WaterAccountSet getWaterAccountSet() {
        // Null when no set is named, no system is linked, or the name is not in the network's
        // list.
        if (_waterAccountSet == null || _system == null) return null;
        for (WaterAccountSet w : _system.getWaterAccountSetList()) if (w.getName().equals(_waterAccountSet)) return w;
        return null;
    }

    /**
     * Only the name is stored, so a later rename of the set breaks the link.
     */
    public void setWaterAccountSet(WaterAccountSet set) { _waterAccountSet = set == null ? null : set.getName(); }

    public HotstartOptions getHotstartOptions() { return _hotstartOptions; }

    public Object getYieldAnalysis() { return _yieldAnalysis; }
    public void setYieldAnalysis(ReservoirYieldAnalysis y) { _yieldAnalysis = y; }
    public boolean useYieldAnalysis() { return _useYieldAnalysis; }
    public void setUseYieldAnalysis(boolean b) { _useYieldAnalysis = b; }
    /** the yield type: of the water accounts (true) or of the reservoirs (false) */
    public boolean isWaterAccountYield() { return _waterAccountYield; }
    public void setWaterAccountYield(boolean b) { _waterAccountYield = b; }

    /** 0 is the default (operated) flow compute. */
    public void setFlowComputeType(int t) { _flowComputeType = t; }
    /**
     * Type 0 until setPerAvgFlow or a stored FlowComputeType sets another value.
     */
    public boolean isDefaultFlowCompute() { return _flowComputeType == 0; }

    public OutputVerticalDatumType getOutputVerticalDatumType() { return _outputVerticalDatumType; }
    /**
     * Null falls back to AS_DEFINED.
     */
    public void setOutputVerticalDatumType(OutputVerticalDatumType t) { _outputVerticalDatumType = t == null ? OutputVerticalDatumType.AS_DEFINED : t; }

    /** Names of the alternative's input variants besides its default inputs. */
    public List<String> getInputTSVariantNames() { return new ArrayList<>(_tsVariants.keySet()); }

    public TsVariant getTsVariant(String name) { return _tsVariants.get(name); }

    /**
     * Variants are keyed by name, so adding one with an existing name replaces it.
     */
    public void addTsVariant(TsVariant v) { _tsVariants.put(v.getName(), v); }

    // ---------------- inputs ----------------

    public TSDataSet getInputTSDataSet() { return _inputTSDataSet; }

    /**
     * Returns the same data set as getInputTSDataSet().
     */
    public TSDataSet getInputITSDataSet() { return _inputTSDataSet; }

    /** Maps an input series (e.g. a local inflow: element key string, variable 2) to a DSS record. */
    public TSRecord addInputRecord(String name, int variableId, String dssFilename, String pathname) {
        TSRecord r = _inputTSDataSet.getTSRecord(name, variableId);
        if (r == null) r = _inputTSDataSet.createTSRecord(name, variableId, RssModelVariableSet.getParameterName(variableId));
        r.setDSSFilename(dssFilename);
        r.setDSSPathname(pathname);
        setModified(true);
        return r;
    }

    public GVDataSet getInputGVDataSet() { return _gvDataSet; }

    /** the time-series data set of a variant: the alternative's own unless the variant has input of its own */
    public TSDataSet getInputTSDataSet(String variantName, boolean nonDefaultInput) {
        // Variants with default input, or no name, share the alternative's own data set.
        if (!nonDefaultInput || variantName == null) return _inputTSDataSet;
        // The map is made on first use and a variant's set on its first request, so later calls
        // return the same set.
        if (_variantTSDataSets == null) _variantTSDataSets = new LinkedHashMap<>();
        return _variantTSDataSets.computeIfAbsent(variantName, n -> newTSDataSet());
    }

    public TSDataSet getInputTSDataSet(TsVariant v) {
        // A null variant means the alternative's own inputs.
        return v == null ? _inputTSDataSet : getInputTSDataSet(v.getName(), v.hasNonDefaultInput());
    }

    /** the global-variable data of a variant: the variants share the alternative's */
    public GVDataSet getInputGVDataSet(TsVariant v) { return _gvDataSet; }

    /**
     * The time step {count, increment code (1 minutes, 2 hours, 3 days)} of an alternative: the one
     * stored, else the interval (E part) of its first input record with one, else 1 hour.
     */
    public static int[] getTimeStep(RssAlt alt) {
        // The stored step is used only when both parts are set.
        if (alt._timestep != -1 && alt._timestepIncrement != -1) return new int[] {alt._timestep, alt._timestepIncrement};
        for (Object o : alt._inputTSDataSet.getTSRecords()) {
            String path = o instanceof TSRecord ? ((TSRecord) o).getDSSPathname() : null;
            // The limit -1 keeps empty fields, so for "/A/B/C/D/1HOUR/F/" the leading empty string
            // puts the E part "1HOUR" at index 5.
            String[] parts = path == null ? new String[0] : path.split("/", -1);
            if (parts.length < 6) continue;
            // The whole E part must match: "1HOUR" gives {1, 2}, "15MIN" gives {15, 1}; records
            // with other E parts are skipped.
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)(MIN|HOUR|DAY)").matcher(parts[5].toUpperCase());
            if (m.matches()) {
                int code = m.group(2).equals("MIN") ? 1 : m.group(2).equals("HOUR") ? 2 : 3;
                return new int[] {Integer.parseInt(m.group(1)), code};
            }
        }
        // No stored step and no matching record: 1 hour.
        return new int[] {1, 2};
    }

    public void setGVDataSetPath(String path) { _gvDataSetPath = path; }

    public String getGVDataSetPath() { return _gvDataSetPath; }

    /** the path of the alternative's time-series data set */
    public String getDataSetPath() { return _tsDataSetPath; }

    public void setDataSetPath(String path) { _tsDataSetPath = path; }

    /** whether the local inflows are scaled by the inflow factors */
    public boolean isUsingInflowFactors() { return _useInflowFactors; }

    public void setUsingInflowFactors(boolean b) { _useInflowFactors = b; }

    /** inflow factors: the overall one, then one per month January to December (13 values) */
    public double[] getInflowFactors() { return _inflowFactors.clone(); }

    public void setInflowFactors(double[] f) {
        // Null or an array of any length other than 13 is ignored and the current factors stay.
        if (f != null && f.length == _inflowFactors.length) _inflowFactors = f.clone();
    }

    /** the factor a local inflow of the month (1..12) is scaled by: overall times the month's */
    public double getInflowFactor(int month) { return _inflowFactors[0] * _inflowFactors[month]; }

    public void setInputGVDataSet(GVDataSet ds) {
        _gvDataSet = ds;
        // The data set is given this alternative's name.
        if (ds != null) ds.setAltName(getName());
    }

    // ---------------- plug-ins ----------------

    public List<AltPluginData> getPluginDataList() { return _pluginData; }

    public AltPluginData getAltPluginData(String type) {
        // A null type never matches; the first entry of the type is returned.
        for (AltPluginData d : _pluginData) if (type != null && type.equals(d.getType())) return d;
        return null;
    }

    public void addAltPluginData(AltPluginData data) {
        // An entry of the same type is removed first, so each type appears once and the new data
        // moves to the end of the list.
        AltPluginData old = getAltPluginData(data.getType());
        if (old != null) _pluginData.remove(old);
        _pluginData.add(data);
        setModified(true);
    }

    /** Applies the alternative's time step to a window ( -1 keeps the window's). */
    public void applyTimeStep(RunTimeWindow rtw) {
        // The period-average choice is applied even when no step is stored.
        if (_timestep != -1 && _timestepIncrement != -1) rtw.setTimeStep(_timestep, _timestepIncrement);
        rtw.setPerAvgTimeStep(_perAvgFlow);
    }

    // ---------------- text I/O ----------------

    /**
     * Input DSS files are named relative to the workspace folder (the one holding the "rss" folder),
     * as the Time Series tab names them: absolute (true) or relative (false).
     */
    private String inputPath(String path, boolean absolute) {
        // A workspace folder named "rss" is replaced by its parent, so paths are relative to the
        // folder that holds it.
        String ws = getWorkspacePath();
        if (ws != null && "rss".equals(new java.io.File(ws).getName())) ws = new java.io.File(ws).getParent();
        // With no workspace or no path the path is returned unchanged.
        if (ws == null || path == null) return path;
        if (!absolute) return RMAIO.getRelativePath(ws, path);
        // Reading joins a relative name onto the workspace folder; a full path is kept as it is.
        return RMAIO.isFullPath(path) ? path : RMAIO.concatPath(ws, path);
    }

    @Override
    public boolean readData(BufferedReader br) throws IOException {
        // These are emptied before the base class reads, because readKey appends to them and a
        // second read would otherwise add to the first.
        _inputTSDataSet = newTSDataSet();
        _variantTSDataSets = null;
        _hindcast.clear();
        _opSetSelections.clear();
        _sysOpSetSelections.clear();
        _pluginData.clear();
        _yieldAnalysis = new ReservoirYieldAnalysis();
        return super.readData(br);
    }

    @Override
    protected boolean readKey(String key, String value, BufferedReader br) throws IOException {
        // The limit -1 keeps trailing empty fields; TSInput and TSVariantInput split again with
        // their own limits.
        String[] p = value.split("\\|", -1);
        switch (key) {
            case "Network": _networkName = value; break;
            case "TimeStep":
                _timestep = RMAIO.parseInt(p[0], -1);
                // A TimeStep line with no increment leaves the increment at -1, so the stored step
                // goes unused.
                _timestepIncrement = p.length > 1 ? RMAIO.parseInt(p[1], -1) : -1;
                break;
            case "Version": _version = RMAIO.parseInt(value, CURRENT_VERSION); break;
            case "ComputeHoldout": _computeHoldout = Boolean.parseBoolean(value.trim()); break;
            case "ComputeUnReg": _computeUnReg = Boolean.parseBoolean(value.trim()); break;
            case "LogLevel": _logLevel = RMAIO.parseInt(value, 3); break;
            case "PerAvgFlow": _perAvgFlow = Boolean.parseBoolean(value.trim()); break;
            case "GVDataSet": _gvDataSetPath = value; break;
            case "TSDataSet": _tsDataSetPath = value; break;
            case "InflowFactors":
                // For example "true|1.0,1.0,..." turns factors on; a list that is not 13 long is
                // ignored by setInflowFactors.
                _useInflowFactors = Boolean.parseBoolean(p[0].trim());
                if (p.length > 1) setInflowFactors(Element.parseList(p[1]));
                break;
            case "WaterAccountSet": _waterAccountSet = value; break;
            case "Hindcast": _hindcast.add(HindcastData.fromText(value)); break;
            // For example "OpSet=3|1" selects operation set 1 for reservoir index 3.
            case "OpSet": _opSetSelections.put(RMAIO.parseInt(p[0], -1), RMAIO.parseInt(p[1], -1)); break;
            case "SysOpSet": _sysOpSetSelections.put(RMAIO.parseInt(p[0], -1), RMAIO.parseInt(p[1], -1)); break;
            // The hotstart file part is optional.
            case "Hotstart": _hotstartOptions.setEnabled(Boolean.parseBoolean(p[0].trim())); if (p.length > 1) _hotstartOptions.setFile(p[1]); break;
            case "FlowComputeType": _flowComputeType = RMAIO.parseInt(value, 0); break;
            case "UseYieldAnalysis": _useYieldAnalysis = Boolean.parseBoolean(value.trim()); break;
            // A value that does not parse falls back to 25; the setter also replaces zero or
            // negative counts with the default.
            case "YieldMaxIterations": _yieldAnalysis.setMaxIterations(RMAIO.parseInt(value, 25)); break;
            case "WaterAccountYield": _waterAccountYield = Boolean.parseBoolean(value.trim()); break;
            case "YieldDemand":
                _yieldAnalysis.setDemand(RMAIO.parseDouble(p[0], 0.));
                if (p.length > 1) _yieldAnalysis.setAccountVolume(RMAIO.parseDouble(p[1], 0.));
                break;
            // An empty value gives an empty list, not null, so locations chosen as none stay
            // chosen after a reload.
            case "YieldLocations": _yieldAnalysis.setDemandLocations(value.isEmpty() ? new ArrayList<>() : java.util.Arrays.asList(p)); break;
            // valueOf throws IllegalArgumentException for a name that is not a constant of the
            // enum.
            case "OutputDatum": _outputVerticalDatumType = OutputVerticalDatumType.valueOf(value.trim()); break;
            case "TSVariantInput":
                // Limit 5 keeps any "|" inside the pathname, the last field; the record goes into
                // the variant's data set, created here if needed.
                p = value.split("\\|", 5);
                if (p.length >= 5) {
                    TSRecord r = getInputTSDataSet(p[0], true).createTSRecord(p[1], RMAIO.parseInt(p[2], -1), RssModelVariableSet.getParameterName(RMAIO.parseInt(p[2], -1)));
                    r.setDSSFilename(inputPath(p[3], true));
                    r.setDSSPathname(p[4]);
                }
                break;
            case "TSInput":
                p = value.split("\\|", 4); // the pathname (4th) may itself hold "|", e.g. "C:000001|OBS"
                // Lines with fewer than four fields are skipped without a warning.
                if (p.length >= 4) {
                    TSRecord r = _inputTSDataSet.createTSRecord(p[0], RMAIO.parseInt(p[1], -1), RssModelVariableSet.getParameterName(RMAIO.parseInt(p[1], -1)));
                    // The stored file name is made absolute against the workspace folder.
                    r.setDSSFilename(inputPath(p[2], true));
                    r.setDSSPathname(p[3]);
                }
                break;
            default:
                if (key.startsWith("PlugIn:")) {
                    // The text after "PlugIn:" names the data type; the factory's object reads its
                    // own lines from the same reader.
                    Object o = AltPluginDataFactory.getFactory().getAltPluginData(key.substring(7).trim());
                    if (o instanceof AltPluginData) {
                        ((AltPluginData) o).read(br);
                        _pluginData.add((AltPluginData) o);
                    } else {
                        // An unknown plug-in line is warned about but still counts as handled.
                        printWarningMessage("Unknown plug-in data " + key + " in alternative " + getName());
                    }
                    break;
                }
                // Keys not known here go to the Manager base class.
                return super.readKey(key, value, br);
        }
        return true;
    }

    @Override
    public boolean writeData(BufferedWriter bw) throws IOException {
        // The base class writes its lines first, ahead of the alternative's own keys.
        super.writeData(bw);
        RMAIO.fout(bw, "Network=" + _networkName);
        // An unset step is written as -1|-1 and read back as unset.
        RMAIO.fout(bw, "TimeStep=" + _timestep + "|" + _timestepIncrement);
        RMAIO.fout(bw, "Version=" + _version);
        RMAIO.fout(bw, "ComputeHoldout=" + _computeHoldout);
        RMAIO.fout(bw, "ComputeUnReg=" + _computeUnReg);
        RMAIO.fout(bw, "LogLevel=" + _logLevel);
        RMAIO.fout(bw, "PerAvgFlow=" + _perAvgFlow);
        // Paths that are null are left out, and reading leaves them null.
        if (_gvDataSetPath != null) RMAIO.fout(bw, "GVDataSet=" + _gvDataSetPath);
        if (_tsDataSetPath != null) RMAIO.fout(bw, "TSDataSet=" + _tsDataSetPath);
        StringBuilder f = new StringBuilder();
        // The 13 factors are written comma-separated, the form InflowFactors reading parses.
        for (double d : _inflowFactors) f.append(f.length() == 0 ? "" : ",").append(d);
        RMAIO.fout(bw, "InflowFactors=" + _useInflowFactors + "|" + f);
        if (_waterAccountSet != null) RMAIO.fout(bw, "WaterAccountSet=" + _waterAccountSet);
        for (HindcastData h : _hindcast) RMAIO.fout(bw, "Hindcast=" + h.toText());
        // Map order is kept, so selections are written in the order they were made.
        for (Map.Entry<Integer, Integer> e : _opSetSelections.entrySet()) RMAIO.fout(bw, "OpSet=" + e.getKey() + "|" + e.getValue());
        for (Map.Entry<Integer, Integer> e : _sysOpSetSelections.entrySet()) RMAIO.fout(bw, "SysOpSet=" + e.getKey() + "|" + e.getValue());
        RMAIO.fout(bw, "Hotstart=" + _hotstartOptions.isEnabled() + "|" + _hotstartOptions.getFile());
        RMAIO.fout(bw, "FlowComputeType=" + _flowComputeType);
        RMAIO.fout(bw, "UseYieldAnalysis=" + _useYieldAnalysis);
        RMAIO.fout(bw, "YieldMaxIterations=" + _yieldAnalysis.getMaxIterations());
        RMAIO.fout(bw, "WaterAccountYield=" + _waterAccountYield);
        RMAIO.fout(bw, "YieldDemand=" + _yieldAnalysis.getDemand() + "|" + _yieldAnalysis.getAccountVolume());
        // Left out while no locations are chosen, so reading keeps them null.
        if (_yieldAnalysis.getDemandLocations() != null) RMAIO.fout(bw, "YieldLocations=" + String.join("|", _yieldAnalysis.getDemandLocations()));
        RMAIO.fout(bw, "OutputDatum=" + _outputVerticalDatumType.name());
        for (Object o : _inputTSDataSet.getTSRecords()) {
            if (!(o instanceof TSRecord)) continue;
            TSRecord r = (TSRecord) o;
            // File names are written relative to the workspace folder; reading makes them absolute
            // again.
            RMAIO.fout(bw, "TSInput=" + r.getName() + "|" + r.getVariableId() + "|" + inputPath(r.getDSSFilename(), false) + "|" + r.getDSSPathname());
        }
        // Without variant data sets nothing is written here.
        for (Map.Entry<String, TSDataSet> e : _variantTSDataSets == null ? new LinkedHashMap<String, TSDataSet>().entrySet() : _variantTSDataSets.entrySet()) {
            for (Object o : e.getValue().getTSRecords()) {
                if (!(o instanceof TSRecord)) continue;
                TSRecord r = (TSRecord) o;
                RMAIO.fout(bw, "TSVariantInput=" + e.getKey() + "|" + r.getName() + "|" + r.getVariableId() + "|" + inputPath(r.getDSSFilename(), false) + "|" + r.getDSSPathname());
            }
        }
        // Plug-in data is written last, each in its own format, matching the PlugIn: keys readKey
        // hands to the plug-in.
        for (AltPluginData d : _pluginData) d.write(bw);
        return true;
    }

    @Override
    public String toString() { return getName(); }
}
