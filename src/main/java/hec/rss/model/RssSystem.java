/*
 * Holds a reservoir network in memory and moves it to and from key=value text. Elements live in a
 * vector whose position is each element's index. Deletion nulls a slot instead of shifting the
 * others, so indices and the "~N" key strings built from them stay valid, and readKey pads the
 * vector so such gaps survive a save and reload. readData clears the collections and hands the
 * reader to the Manager superclass, while readKey turns each recognised key into elements, state
 * variables, global variables and water accounts. The GV* detail lines attach to the global
 * variable read last, which is why writeData emits them straight after each GlobalVariable line.
 * During a compute the transient run and alternative supply the data sets, the run first, and
 * getTSRecordProxy caches the proxies it creates until updateTSProxyList clears them.
 */
package hec.rss.model;

import hec.csinterface.DSSManager;
import hec.lang.NamedType;
import hec.model.Manager;
import hec.model.RunTimeWindow;
import hec.model.TSDataSet;
import hec.model.TSLocation;
import hec.model.TSRecord;
import hec.model.TSRecordProxy;
import hec.rss.model.globalvariable.BaseGlobalVariable;
import hec.rss.model.globalvariable.ExternalGlobalVariable;
import hec.rss.model.globalvariable.GlobalVariable;
import hec.rss.model.globalvariable.GlobalVariableType;
import hec.rss.model.globalvariable.ScalarDataType;
import hec.rss.model.globalvariable.ScalarGlobalVariable;
import hec.rss.model.globalvariable.StringGlobalVariable;
import hec.rss.model.globalvariable.TableGlobalVariable;
import hec.rss.model.globalvariable.TimeSeriesGlobalVariable;
import hec.rss.server.RssComputeOptions;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import rma.util.RMAIO;

/**
 * The reservoir network: its elements (index = position in the list), state variables, global
 * variables and compute options. It is read and written as key=value text ("Element=" blocks,
 * "StateVariable=" blocks, "GlobalVariable=" lines). During a compute it points at the run and
 * alternative, gives out the time-series proxies of its elements and reports messages.
 */
public class RssSystem extends Manager implements TSLocation {
    private static final long serialVersionUID = 1L;
    /**
     * Unit-system codes kept in _unitSystem. ENGLISH is the default and is also the fallback when
     * a UnitSystem value does not parse.
     */
    public static final int ENGLISH = 1;
    public static final int SI = 2;

    /**
     * Position equals each element's index. A deleted element leaves a null slot, so every loop in
     * this class skips nulls, either by an explicit check or through an instanceof or isInstance
     * test, which is false for null.
     */
    private final Vector<Element> _elements = new Vector<>();
    /**
     * Each state variable carries its own index, which is not its position here; lookups by index
     * scan for a match.
     */
    private final Vector<StateVariable> _stateVariables = new Vector<>();
    /**
     * Like state variables, each global variable carries its own index rather than using its
     * position. The order still matters while reading, because the GV* detail lines go to the last
     * one.
     */
    private final Vector<GlobalVariable> _globalVariables = new Vector<>();
    /**
     * Order matters while reading: each WaterAccount line is added to the last set read.
     */
    private final Vector<WaterAccountSet> _waterAccountSets = new Vector<>();
    /**
     * A system operation's index equals its position, since this vector is only appended to.
     */
    private final Vector<ReservoirSysOp> _sysOps = new Vector<>();
    /**
     * Filled from "Option." keys while reading. setComputeOptions keeps it non-null.
     */
    private RssComputeOptions _computeOptions = new RssComputeOptions();
    private int _unitSystem = ENGLISH;
    /**
     * Null means getOriginalNetworkName falls back to the network's own name. It is written only
     * when set.
     */
    private String _originalNetworkName;
    /** The names of the reservoirs the release-decision report covers. */
    private final Vector<String> _releaseDecisionReport = new Vector<>();
    /** Each node's stream, "index|name", by node name (its element's key string). */
    private final java.util.TreeMap<String, String> _nodeStreams = new java.util.TreeMap<>();

    /**
     * The run and the alternative are set for a compute and are not part of the saved network.
     */
    private transient RssRun _run;
    private transient RssAlt _alt;
    private transient TandemOp _tandemOp = new TandemOp();
    /**
     * Proxies created by getTSRecordProxy or addTSRecordProxy, kept until updateTSProxyList clears
     * them.
     */
    private transient Vector<TSRecordProxy> _tsProxies = new Vector<>();
    private transient DSSManager _dssManager;

    public RssSystem() {
    }

    public RssSystem(String name) {
        super(name);
    }

    // ---------------- elements ----------------

    public Vector<Element> getElementList() { return _elements; }

    /** Adds the element at the end of the list (its index) and returns it. */
    public <T extends Element> T addElement(T e) {
        // The index is taken before the add, so it equals the new position. Deletion nulls a slot
        // instead of shrinking the vector, so a fresh index is not reused by a later add.
        e.setIndex(_elements.size());
        // The element is pointed at this system before it is listed.
        e.setSystem(this);
        _elements.add(e);
        setModified(true);
        return e;
    }

    /** Adds an outlet (or dam) inside a reservoir. */
    public <T extends ReservoirOutletElement> T addOutlet(ReservoirElement res, T outlet) {
        // The outlet is listed in _elements with its own index like any element. It is then tied
        // to its reservoir as parent, which is what makes its _parentIndex non-negative and keeps
        // it out of the top-level loops.
        addElement(outlet);
        outlet.setParent(res);
        return outlet;
    }

    /** The stream index and name of a node, or null when none was kept. */
    public String[] getNodeStream(String node) {
        String s = _nodeStreams.get(node);
        // The split limit of 2 keeps a stream name containing "|" whole, so "4|Main|Stem" gives
        // ["4", "Main|Stem"]. The index comes back as text.
        return s == null ? null : s.split("\\|", 2);
    }

    public void setNodeStream(String node, int index, String name) {
        _nodeStreams.put(node, index + "|" + name);
        setModified(true);
    }

    public Element getElement(int index) {
        // Null is returned both for an out-of-range index and for a deleted slot.
        return index >= 0 && index < _elements.size() ? _elements.get(index) : null;
    }

    public Element findElement(int index) { return getElement(index); }

    public Element findElement(String name) {
        // The first element in index order whose name matches exactly is returned.
        for (Element e : _elements) if (e != null && e.getName().equals(name)) return e;
        return null;
    }

    public Vector getElementVectorByClass(Class cls) {
        Vector v = new Vector();
        // isInstance is false for null, so deleted slots drop out here.
        for (Element e : _elements) if (cls.isInstance(e)) v.add(e);
        return v;
    }

    /** the elements of a class given by its full name; empty for an unknown class */
    public Vector getElementVectorByClass(String className) {
        try {
            // The name must be fully qualified. An unknown name yields an empty vector rather than
            // an exception.
            return getElementVectorByClass(Class.forName(className));
        } catch (ClassNotFoundException e) {
            return new Vector();
        }
    }

    public ReservoirElement findReservoir(int index) {
        Element e = getElement(index);
        return e instanceof ReservoirElement ? (ReservoirElement) e : null;
    }

    public ReservoirElement findReservoir(String name) {
        Element e = findElement(name);
        return e instanceof ReservoirElement ? (ReservoirElement) e : null;
    }

    public String[] getReservoirNames() { return namesOf(ReservoirElement.class); }

    public String[] getDiversionNames() { return namesOf(DiversionElement.class); }

    private String[] namesOf(Class<?> cls) {
        List<String> l = new ArrayList<>();
        for (Element e : _elements) if (cls.isInstance(e)) l.add(e.getName());
        return l.toArray(new String[0]);
    }

    public DiversionElement findDiversion(String name) {
        Element e = findElement(name);
        return e instanceof DiversionElement ? (DiversionElement) e : null;
    }

    /** Removes an element (and what it holds); indices of the others stay as they are. */
    public boolean deleteElement(Element e) {
        // The element must still occupy the slot at its own index. A second delete of the same
        // element, or an element from another system, therefore returns false and changes nothing.
        if (e == null || getElement(e.getIndex()) != e) return false;
        // Children are deleted first, each one through the same rules.
        for (Element c : e.getChildren()) deleteElement(c);
        // Elements that drained into e are relinked to e's own downstream target. With A→B→C,
        // deleting B leaves A pointing at C, so the chain is not cut.
        for (Element o : _elements) if (o != null && o._downstreamIndex == e.getIndex()) o._downstreamIndex = e._downstreamIndex;
        // The slot is nulled instead of removed, so the other elements keep their indices and
        // their "~N" keys.
        _elements.set(e.getIndex(), null);
        setModified(true);
        return true;
    }

    public boolean deleteReservoir(ReservoirElement e) { return deleteElement(e); }
    public boolean deleteReach(ReachElement e) { return deleteElement(e); }
    public boolean deleteJunction(JunctionElement e) { return deleteElement(e); }
    /**
     * The lookup is type-checked. With no element of that name and type, deleteElement gets null
     * and returns false.
     */
    public boolean deleteReservoir(String name) { return deleteElement(findElement(name, ReservoirElement.class)); }
    public boolean deleteReach(String name) { return deleteElement(findElement(name, ReachElement.class)); }
    public boolean deleteJunction(String name) { return deleteElement(findElement(name, JunctionElement.class)); }

    private Element findElement(String name, Class<? extends Element> cls) {
        for (Element e : _elements) if (cls.isInstance(e) && e.getName().equals(name)) return e;
        return null;
    }

    /** The elements below one, following the downstream links (an outlet starts at its reservoir). */
    public List<Element> getDownstreamElements(Element e) {
        List<Element> list = new ArrayList<>();
        // An element with a downstream link (index 0 or more) starts the walk itself. Otherwise
        // the walk starts at its top parent, so an outlet follows its reservoir's links.
        Element cur = e == null ? null : (e._downstreamIndex >= 0 ? e : e.getTopParent());
        // The walk stops at the end of the chain or at the first element already collected, so a
        // cycle in the links ends it instead of looping.
        while (cur != null && (cur = cur.getDownstreamElement()) != null && !list.contains(cur)) {
            list.add(cur);
        }
        return list;
    }

    /** Top-level elements in compute order: every element after the ones flowing into it. */
    List<Element> getComputeOrder() {
        // Only top-level elements (_parentIndex below 0) are ordered. Each pass moves every
        // element whose upstream elements have already been placed.
        List<Element> order = new ArrayList<>();
        List<Element> pending = new ArrayList<>();
        // With list [Reach(1), Res(0)], where Res drains into Reach, the first pass skips Reach
        // and places Res, and the second pass places Reach, giving [Res, Reach].
        for (Element e : _elements) if (e != null && e._parentIndex < 0) pending.add(e);
        while (!pending.isEmpty()) {
            boolean progressed = false;
            for (int i = 0; i < pending.size(); i++) {
                Element e = pending.get(i);
                if (upstreamDone(e, pending)) {
                    order.add(e);
                    // i-- keeps the loop on the element that slid into the removed position.
                    pending.remove(i--);
                    progressed = true;
                }
            }
            // A pass that places nothing means the remaining elements feed one another. The
            // message names the first of them, and they are appended in list order so the compute
            // still gets every element.
            if (!progressed) {
                printErrorMessage("Network " + getName() + " has a loop through " + pending.get(0).getName());
                order.addAll(pending);
                break;
            }
        }
        return order;
    }

    /**
     * An element waits while any other pending element drains into it. A diversion also waits
     * while the element it diverts from is still pending.
     */
    private boolean upstreamDone(Element e, List<Element> pending) {
        for (Element u : pending) {
            if (u == e) continue;
            if (u._downstreamIndex == e.getIndex()) return false;
            if (e instanceof DiversionElement && ((DiversionElement) e)._fromIndex == u.getIndex()) return false;
        }
        return true;
    }

    // ---------------- key strings ----------------

    public String getKeyStringForObject(Object o) {
        // The checks run in this order: a Storage tied to a reservoir takes its key from that
        // reservoir, and anything else falls back to toString. Null gives null.
        if (o instanceof Element) return ((Element) o).getKeyString();
        if (o instanceof Function) return ((Function) o).getKeyString();
        if (o instanceof StateVariable) return ((StateVariable) o).getKeyString();
        if (o instanceof Storage && ((Storage) o)._reservoir != null) return ((Storage) o)._reservoir.getKeyStringForObject(o);
        return o == null ? null : o.toString();
    }

    /**
     * The object a key string names: an element ("~3"), a state variable ("~sv0"), or a function
     * of an element ("~3:ControlStructure" an outlet's control structure); ":storage" and other
     * suffixes name the element.
     */
    public NamedType getObjectForKeyString(String key) {
        // Keys must begin with "~". Anything else, including null, resolves to nothing.
        if (key == null || !key.startsWith("~")) return null;
        String k = key.substring(1);
        String suffix = "";
        int colon = k.indexOf(':');
        // Only the first colon splits the key, so "~3:a:b" gives number 3 and suffix "a:b".
        if (colon >= 0) {
            suffix = k.substring(colon + 1);
            k = k.substring(0, colon);
        }
        // The "sv" prefix selects a state variable by its stored index, not its position, so
        // "~sv0" is the variable whose index is 0. An unparsable number becomes -1.
        if (k.startsWith("sv")) return getStateVariable(RMAIO.parseInt(k.substring(2), -1));
        Element e = getElement(RMAIO.parseInt(k, -1));
        // Only the "ControlStructure" suffix on an outlet gives a different object. Any other
        // suffix, such as "~3:storage", returns element 3 itself.
        if (e instanceof ReservoirOutletElement && suffix.equals("ControlStructure")) {
            return ((ReservoirOutletElement) e).getControlStructure();
        }
        return e;
    }

    /** The display name of a key string: the object's name with any ":suffix"; else the key. */
    public String getNameForKeyString(String key) {
        NamedType o = getObjectForKeyString(key);
        if (o == null) return key;
        // A Function shows its own name alone. Other objects keep the key's suffix, so
        // "~3:storage" for an element named Lake shows as "Lake:storage".
        if (o instanceof Function) return o.getName();
        int colon = key.indexOf(':');
        return colon >= 0 ? o.getName() + key.substring(colon) : o.getName();
    }

    // ---------------- series and junctions a script names ----------------

    /** The series a script names as the script trees write it (an element's output). */
    public TSRecordProxy getTimeSeries(String type, String elementName, String location, String param) {
        // Input 0 asks for an output series.
        return getTimeSeries(type, elementName, location, param, 0);
    }

    /**
     * The series a script names as the script trees write it: the element's (or its outflow
     * node's) series at the location ("" the element itself, else the name after "element-") with
     * that parameter, an input when input is 1; null when there is none.
     */
    public TSRecordProxy getTimeSeries(String type, String elementName, String location, String param, int input) {
        Element e = findElement(elementName);
        if (e == null) return null;
        // Any value other than 1 means output.
        int iotype = input == 1 ? 1 : 0;
        Vector v = e.getActiveTSProxies(null, iotype);
        // The element's own proxies and those of its downstream nodes are gathered into one
        // vector, which is then searched together.
        for (Object n : e.getDownstreamNodes(null)) ((RssNode) n).getActiveTSProxies(v, iotype);
        for (Object o : v) {
            TSRecordProxy p = (TSRecordProxy) o;
            // Each proxy name is turned into a location. For element Res1, "Res1-Outflow" becomes
            // "Outflow" and "Res1" becomes "".
            String loc = getNameForKeyString(p.getName());
            if (loc.startsWith(elementName + "-")) loc = loc.substring(elementName.length() + 1);
            if (loc.equals(elementName)) loc = "";
            // The location is compared exactly after trimming, and the parameter is compared
            // ignoring case. The first match in gathering order wins.
            if (loc.equals(location.trim()) && p.getParamName().equalsIgnoreCase(param.trim())) return p;
        }
        return null;
    }

    /** The junction of that name, or null. */
    public JunctionElement findJunction(String name) {
        Element e = findElement(name, JunctionElement.class);
        return e instanceof JunctionElement ? (JunctionElement) e : null;
    }

    // ---------------- state and global variables ----------------

    public Vector<StateVariable> getStateVariableList() { return _stateVariables; }

    public StateVariable getStateVariable(int index) {
        for (StateVariable v : _stateVariables) if (v.getIndex() == index) return v;
        return null;
    }

    public StateVariable getStateVariable(String name) {
        for (StateVariable v : _stateVariables) if (v.getName().equals(name)) return v;
        return null;
    }

    public StateVariable newStateVariable(String name) {
        // Blank names are rejected, and so are exact, case-sensitive duplicates; both give null.
        if (name == null || name.trim().isEmpty() || getStateVariable(name) != null) return null;
        StateVariable v = new StateVariable(name);
        v._system = this;
        int idx = 0;
        // The new index is one past the highest in use: indices 0 and 2 give 3. After the highest
        // is deleted, its index is handed out again.
        for (StateVariable s : _stateVariables) idx = Math.max(idx, s.getIndex() + 1);
        v.setIndex(idx);
        _stateVariables.add(v);
        setModified(true);
        return v;
    }

    public boolean deleteStateVariable(StateVariable v) {
        // Removal uses the vector's equals-based remove, and the modified flag is set only when
        // something was removed.
        boolean ok = _stateVariables.remove(v);
        if (ok) setModified(true);
        return ok;
    }

    public Vector<GlobalVariable> getGlobalVariables() { return _globalVariables; }

    /**
     * A copy, so changes to the returned list do not touch the system, unlike getGlobalVariables,
     * which returns the live vector.
     */
    public List<GlobalVariable> getGlobalVariableList() { return new ArrayList<>(_globalVariables); }

    public List<GlobalVariable> getInputGlobalVariables() {
        List<GlobalVariable> l = new ArrayList<>();
        for (GlobalVariable g : _globalVariables) if (g.isInput()) l.add(g);
        return l;
    }

    public GlobalVariable getGlobalVariable(int index) {
        for (GlobalVariable g : _globalVariables) if (g.getIndex() == index) return g;
        return null;
    }

    public GlobalVariable getGlobalVariable(String name) {
        for (GlobalVariable g : _globalVariables) if (g.getName().equals(name)) return g;
        return null;
    }

    public boolean globalVariableExists(String name) { return getGlobalVariable(name) != null; }

    /** true when a variable of the index has the type */
    public boolean globalVariableExists(int index, GlobalVariableType type) {
        GlobalVariable g = getGlobalVariable(index);
        // False when no variable has the index, or when it has a different type.
        return g != null && g.getType() == type;
    }

    /** the variables of one type */
    public List<GlobalVariable> getGlobalVariables(GlobalVariableType type) {
        List<GlobalVariable> l = new ArrayList<>();
        for (GlobalVariable g : _globalVariables) if (g.getType() == type) l.add(g);
        return l;
    }

    /** the input variables of one type */
    public List<GlobalVariable> getInputGlobalVariables(GlobalVariableType type) {
        List<GlobalVariable> l = getGlobalVariables(type);
        // The filter runs on a fresh list built by getGlobalVariables, never on the system's
        // vector.
        l.removeIf(g -> !g.isInput());
        return l;
    }

    /**
     * The same as the type-first form, with the arguments in the other order.
     */
    public GlobalVariable newGlobalVariable(String name, GlobalVariableType type) { return newGlobalVariable(type, name); }

    /** Creates a global variable of the type with a unique name; null when the name is taken. */
    public GlobalVariable newGlobalVariable(GlobalVariableType type, String name) {
        if (name == null || name.trim().isEmpty() || globalVariableExists(name)) return null;
        GlobalVariable g;
        // Each supported type builds its own subclass bound to this system. Any other constant
        // returns null before anything is added.
        switch (type) {
            case TIME_SERIES: g = new TimeSeriesGlobalVariable(this); break;
            case SCALAR: g = new ScalarGlobalVariable(this); break;
            case STRING: g = new StringGlobalVariable(this); break;
            case TABLE: g = new TableGlobalVariable(this); break;
            case EXTERNAL: g = new ExternalGlobalVariable(this); break;
            default: return null;
        }
        g.setName(name);
        int idx = 0;
        // The same max-plus-one rule as for state variables.
        for (GlobalVariable o : _globalVariables) idx = Math.max(idx, o.getIndex() + 1);
        g.setIndex(idx);
        _globalVariables.add(g);
        setModified(true);
        return g;
    }

    public boolean deleteGlobalVariable(GlobalVariable g) {
        boolean ok = _globalVariables.remove(g);
        if (ok) setModified(true);
        return ok;
    }

    public Vector<WaterAccountSet> getWaterAccountSetList() { return _waterAccountSets; }

    /** The starting values the network needs: each reservoir's pool and each controlled outlet's release. */
    public List<HindcastData> getHindcastDataList() {
        // For each reservoir, in list order, one starting-pool entry is added, followed by one
        // starting-release entry for each of its controlled outlets.
        List<HindcastData> l = new ArrayList<>();
        for (Element e : _elements) {
            if (e instanceof ReservoirElement) {
                l.add(new HindcastData(e.getKeyString(), RssModelVariableConstants.START_ELEVATION, 3));
                for (Element c : e.getChildren()) {
                    // Dams are left out even when controlled. The release entry is keyed by the
                    // outlet's control structure, not by the outlet itself.
                    if (c instanceof ReservoirOutletElement && !(c instanceof ReservoirDamElement) && ((ReservoirOutletElement) c).isControlled()) {
                        l.add(new HindcastData(((ReservoirOutletElement) c).getControlStructure().getKeyString(),
                            RssModelVariableConstants.START_RELEASE, 2));
                    }
                }
            }
        }
        return l;
    }

    /**
     * Returns a copy, so adding to the array does not add operations.
     */
    public ReservoirSysOp[] getReservoirSysOps() { return _sysOps.toArray(new ReservoirSysOp[0]); }

    public ReservoirSysOp addReservoirSysOp(String name) {
        ReservoirSysOp op = new ReservoirSysOp(this, name);
        op.setIndex(_sysOps.size());
        _sysOps.add(op);
        return op;
    }

    // ---------------- run context ----------------

    public RssRun getRssRun() { return _run; }

    public void setRssRun(RssRun run) { _run = run; }

    public RssAlt getAlternative() { return _alt; }

    public void setAlternative(RssAlt alt) { _alt = alt; }

    /**
     * Without a run the compute type is 0.
     */
    public int getComputeType() { return _run == null ? 0 : _run.getComputeType(); }

    public RunTimeWindow getRunTimeWindow() { return _run == null ? null : _run.getRunTimeWindow(); }

    /** Values per series in the run (step 0 is the start state). */
    int getNumSteps() {
        RunTimeWindow w = getRunTimeWindow();
        // One more than the window's steps, because step 0 holds the start state: a 24-step window
        // gives 25 values. Without a window it is 0.
        return w == null ? 0 : w.getNumSteps() + 1;
    }

    public TandemOp getTandemOp() { return _tandemOp; }

    public RssComputeOptions getComputeOptions() { return _computeOptions; }

    /**
     * A null argument is replaced by default options, so the field stays non-null.
     */
    public void setComputeOptions(RssComputeOptions o) { _computeOptions = o == null ? new RssComputeOptions() : o; }

    public int getUnitSystem() { return _unitSystem; }

    public Vector<String> getReleaseDecisionReport() { return _releaseDecisionReport; }

    public void setUnitSystem(int u) { _unitSystem = u; }

    public String getOriginalNetworkName() { return _originalNetworkName == null ? getName() : _originalNetworkName; }

    public TSDataSet getInputTSDataSet() {
        // A run takes precedence over the alternative. Output sets come only from a run.
        if (_run != null) return _run.getInputTSData();
        return _alt == null ? null : _alt.getInputTSDataSet();
    }

    public TSDataSet getOutputTSDataSet() { return _run == null ? null : _run.getOutputTSData(); }

    @Override
    public TSDataSet getTSDataSet(boolean input) { return input ? getInputTSDataSet() : getOutputTSDataSet(); }

    public GVDataSet getInputGvDataSet() {
        if (_run != null) return _run.getInputGVData();
        return _alt == null ? null : _alt.getInputGVDataSet();
    }

    public GVDataSet getOutputGVDataSet() { return _run == null ? null : _run.getOutputGVData(); }

    /** The DSS file holding global-variable tables, next to the network file. */
    public String getGlobalVariableTablesFile() {
        // The name is turned into a file name and resolved by the Manager's getAbsolutePath.
        return getAbsolutePath(RMAIO.userNameToFileName(getName()) + ".gvtables.dss");
    }

    /** The DSS access (set by the workspace) for global-variable tables. */
    public DSSManager getDSSFileManager() { return _dssManager; }

    public void setDSSFileManager(DSSManager m) { _dssManager = m; }

    /**
     * The proxy of a series by name and model variable: one made before, else one for a record
     * of that name and variable in the input or output data set, else an element's own output
     * series as the editors list them (no record yet while editing); null when there is none.
     */
    public TSRecordProxy getTSRecordProxy(String name, int variableId) {
        // A cached proxy matches only when both the name and the variable id agree.
        if (name == null) return null;
        for (TSRecordProxy p : _tsProxies) {
            if (p.getVariableId() == variableId && name.equals(p.getName())) return p;
        }
        // The input set is searched before the output set, so a record present in both gives an
        // input proxy. A proxy built here is cached for later calls.
        for (int i = 0; i < 2; i++) {
            boolean input = i == 0;
            TSDataSet ds = getTSDataSet(input);
            TSRecord r = ds == null ? null : ds.getTSRecord(name, variableId);
            if (r != null) {
                TSRecordProxy p = new TSRecordProxy(this, name, variableId, r.getParamName(), input);
                _tsProxies.add(p);
                return p;
            }
        }
        // This last fallback scans every element, children included, together with their
        // downstream nodes' output proxies. What it finds is not cached.
        for (Element e : _elements) {
            if (e == null) continue;
            Vector v = e.getActiveTSProxies(null, 0);
            for (Object n : e.getDownstreamNodes(null)) ((RssNode) n).getActiveTSProxies(v, 0);
            for (Object o : v) if (((TSRecordProxy) o).getVariableId() == variableId && name.equals(((TSRecordProxy) o).getName())) return (TSRecordProxy) o;
        }
        return null;
    }

    TSRecordProxy addTSRecordProxy(String name, int variableId) {
        // A proxy is made even when no record or element series exists. Its parameter name comes
        // from the variable set, and it counts as input only for EXTERNAL_TS.
        TSRecordProxy p = getTSRecordProxy(name, variableId);
        if (p == null) {
            p = new TSRecordProxy(this, name, variableId, RssModelVariableSet.getParameterName(variableId), variableId == RssModelVariableConstants.EXTERNAL_TS);
            _tsProxies.add(p);
        }
        return p;
    }

    /** Proxies of the elements' series that have records: inputs (iotype 1) or outputs (0). */
    public Vector getActiveTSProxies(Vector vec, int iotype) {
        // Results are appended to the caller's vector when one is given, so several calls can fill
        // one list.
        if (vec == null) vec = new Vector();
        for (Element e : _elements) {
            // Child elements are skipped here; only top-level elements and their downstream nodes
            // are asked.
            if (e == null || e._parentIndex >= 0) continue;
            e.getActiveTSProxies(vec, iotype);
            for (Object n : e.getDownstreamNodes(null)) ((RssNode) n).getActiveTSProxies(vec, iotype);
        }
        return vec;
    }

    /** Rules of the reservoirs' active operation sets that act on more than their own reservoir. */
    public List<OpRule> getSystemRules() {
        List<OpRule> rules = new ArrayList<>();
        for (Element e : _elements) {
            if (!(e instanceof ReservoirElement)) continue;
            // A reservoir without an active operation set adds nothing.
            OpSet set = ((ReservoirElement) e).getReservoirOp().getActiveOpSet();
            if (set == null) continue;
            for (OpRule r : set.getRules()) if (!r.isLocalRule()) rules.add(r);
        }
        return rules;
    }

    /** The graph of the network drawn from its outlets upstream. */
    public ElementGraph buildElementGraph(int startIndex, boolean includeReaches, boolean includeOutlets) {
        return new ElementGraph(this, includeReaches);
    }

    public void updateTSProxyList() {
        // Only the cache is emptied. Proxies already handed out stay with their holders, and the
        // next lookup rebuilds from the data sets.
        _tsProxies.clear();
    }

    // ---------------- text I/O ----------------

    static Element newElement(String type, String name) {
        // The type tag comes from an "Element=index|type|name" line. An unknown tag yields a plain
        // Element, so reading goes on.
        switch (type) {
            case "Reservoir": return new ReservoirElement(name);
            case "Dam": return new ReservoirDamElement(name);
            case "Outlet": return new ReservoirOutletElement(name);
            case "DivertedOutlet": return new DivertedOutletElement(name);
            case "OutletGroup": return new OutletGroupElement(name);
            case "Reach": return new ReachElement(name);
            case "Junction": return new JunctionElement(name);
            case "Diversion": return new DiversionElement(name);
            default: return new Element(name);
        }
    }

    /**
     * Any unknown rule type tag becomes a ReleaseFuncOpRule.
     */
    static OpRule newRule(String type, String name) {
        switch (type) {
            case "TandemOpRule": return new TandemOpRule(name);
            case "DownstreamOpRule": return new DownstreamOpRule(name);
            case "ScriptOpRule": return new ScriptOpRule(name);
            case "PrescribedOpRule": return new PrescribedOpRule(name);
            case "RateChangeLimitOpRule": return new RateChangeLimitOpRule(name);
            case "RateChangeElevLimitOpRule": return new RateChangeElevLimitOpRule(name);
            case "DownstreamCntrlOpRule": return new DownstreamCntrlOpRule(name);
            case "SystemHydropowerRule": return new SystemHydropowerRule(name);
            case "SystemHydropowerOpRule": return new SystemHydropowerOpRule(name);
            case "FirmEnergyOpRule": return new FirmEnergyOpRule(name);
            case "ScheduledHydropowerOpRule": return new ScheduledHydropowerOpRule(name);
            case "PowerGuideCurveOpRule": return new PowerGuideCurveOpRule(name);
            case "InducedSurchargeOpRule": return new InducedSurchargeOpRule(name);
            case "PumpOpRule": return new PumpOpRule(name);
            case "ElevReleaseOpRule": return new ElevReleaseOpRule(name);
            default: return new ReleaseFuncOpRule(name);
        }
    }

    @Override
    public boolean readData(BufferedReader br) throws IOException {
        // readKey appends to these collections, so they are emptied first. Without this, reading
        // into the same system twice would duplicate their contents.
        _elements.clear();
        _stateVariables.clear();
        _globalVariables.clear();
        _waterAccountSets.clear();
        _releaseDecisionReport.clear();
        _nodeStreams.clear();
        boolean ok = super.readData(br);
        // Once all lines are read, each element is pointed at this system again.
        for (Element e : _elements) if (e != null) e.setSystem(this);
        return ok;
    }

    @Override
    protected boolean readKey(String key, String value, BufferedReader br) throws IOException {
        if (key.equals("UnitSystem")) {
            // An unparsable value falls back to ENGLISH.
            _unitSystem = RMAIO.parseInt(value, ENGLISH);
        } else if (key.equals("OriginalNetwork")) {
            _originalNetworkName = value;
        } else if (key.equals("ReleaseDecisionReport")) {
            // Empty names are dropped: "A||B" gives A and B.
            for (String n : value.split("\\|")) if (!n.isEmpty()) _releaseDecisionReport.add(n);
        } else if (key.startsWith("Option.")) {
            // The "Option." prefix (7 characters) is stripped, and the rest is handed to the
            // options parser with its value trimmed.
            _computeOptions.parse(key.substring(7), value.trim());
        } else if (key.equals("Element")) {
            // "Element=3|Reservoir|Lake" gives index 3, type Reservoir and name Lake. The limit of
            // 3 keeps any "|" inside the name.
            String[] p = value.split("\\|", 3);
            int idx = RMAIO.parseInt(p[0], -1);
            Element e = newElement(p[1], p.length > 2 ? p[2] : "");
            e.setIndex(idx);
            e.setSystem(this);
            while (_elements.size() <= idx) _elements.add(null);
            _elements.set(idx, e);
            // The element then reads its own block from the same reader.
            e.readData(br);
        } else if (key.equals("NodeStream")) {
            // The split is at the first bar only. The key is the node name, and the rest,
            // "index|name", is kept whole as the value getNodeStream later splits.
            int bar = value.indexOf('|');
            _nodeStreams.put(value.substring(0, bar), value.substring(bar + 1));
        } else if (key.equals("StateVariable")) {
            String[] p = value.split("\\|", 2);
            StateVariable v = new StateVariable(p.length > 1 ? p[1] : "");
            // An unparsable index falls back to the current count.
            v.setIndex(RMAIO.parseInt(p[0], _stateVariables.size()));
            v.readData(br);
            v._system = this;
            _stateVariables.add(v);
        } else if (key.equals("GlobalVariable")) {
            // "GlobalVariable=index|TYPE|input|name". The limit of 4 keeps any "|" inside the
            // name.
            String[] p = value.split("\\|", 4);
            GlobalVariable g;
            try {
                // A bad type or a short line logs a warning and skips the line. Returning true
                // keeps the read going.
                g = newGlobalVariable(GlobalVariableType.valueOf(p[1]), p[3]);
            } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException ex) {
                printWarningMessage("Bad global variable line: " + value);
                return true;
            }
            // newGlobalVariable returns null for a duplicate name, and the line then adds nothing.
            // Otherwise the stored index replaces the max-plus-one index it assigned.
            if (g != null) {
                g.setIndex(RMAIO.parseInt(p[0], g.getIndex()));
                g.setInput(Boolean.parseBoolean(p[2]));
            }
        } else if (key.equals("WaterAccountSet")) {
            // "WaterAccountSet=name|description". An empty description is left unset.
            String[] p = value.split("\\|", 2);
            WaterAccountSet w = new WaterAccountSet(p[0]);
            if (p.length > 1 && !p[1].isEmpty()) w.setDescription(p[1]);
            _waterAccountSets.add(w);
        } else if (key.equals("WaterAccount") && !_waterAccountSets.isEmpty()) {
            String[] p = value.split("\\|", 3);
            // "volume|loc1;loc2|name". A line with fewer than 3 parts is skipped, an unparsable
            // volume becomes 0.0, and empty locations are dropped.
            if (p.length < 3) return true;
            WaterAccount a = new WaterAccount(p[2], RMAIO.parseDouble(p[0], 0.0));
            for (String n : p[1].split(";")) if (!n.isEmpty()) a.getLocations().add(n);
            _waterAccountSets.lastElement().addWaterAccount(a);
        } else if (key.equals("GVDescription") && !_globalVariables.isEmpty()) {
            // In the stored form '|' stands for a newline, the reverse of what writeData does.
            _globalVariables.lastElement().setDescription(value.replace('|', '\n'));
        } else if (key.equals("GVDataType") && !_globalVariables.isEmpty()
                   && _globalVariables.lastElement() instanceof ScalarGlobalVariable) {
            ((ScalarGlobalVariable) _globalVariables.lastElement()).setDataType(ScalarDataType.valueOf(value.trim()));
        } else if (key.equals("GVDataLocation") && !_globalVariables.isEmpty()) {
            _globalVariables.lastElement().setIsDataLocation(Boolean.parseBoolean(value.trim()));
        } else if (key.matches("GV(Limits|Selection|TimeSeries|External|Table|Independent|Dependent)") && !_globalVariables.isEmpty()) {
            readGlobalVariableKey(_globalVariables.lastElement(), key, value);
        } else {
            return super.readKey(key, value, br);
        }
        return true;
    }

    /** The GVLimits, GVSelection, GVTimeSeries and GVExternal lines of the global variable read last. */
    private static void readGlobalVariableKey(GlobalVariable g, String key, String value) {
        // The limit of -1 keeps trailing empty fields, so "true|false|false||" still gives 5
        // parts.
        String[] p = value.split("\\|", -1);
        // Each GVSelection line adds one item, and the item is the whole unsplit value, so it may
        // contain "|".
        if (key.equals("GVSelection") && g instanceof ScalarGlobalVariable) {
            ScalarGlobalVariable s = (ScalarGlobalVariable) g;
            List<String> list = new ArrayList<>(s.getSelectionList());
            list.add(value);
            s.setSelectionList(list);
        } else if (key.equals("GVLimits") && g instanceof ScalarGlobalVariable && p.length == 5) {
            ScalarGlobalVariable s = (ScalarGlobalVariable) g;
            s.setIsSelectionList(Boolean.parseBoolean(p[0].trim()));
            s.setIsMinSelected(Boolean.parseBoolean(p[1].trim()));
            s.setIsMaxSelected(Boolean.parseBoolean(p[2].trim()));
            s.setMinLimit(p[3].isEmpty() ? null : p[3]);
            s.setMaxLimit(p[4].isEmpty() ? null : p[4]);
        } else if (key.equals("GVTimeSeries") && g instanceof TimeSeriesGlobalVariable && p.length >= 3) {
            TimeSeriesGlobalVariable t = (TimeSeriesGlobalVariable) g;
            try {
                // An empty step type leaves it unset.
                if (!p[0].isEmpty()) t.setTimeStepType(hec.rss.model.globalvariable.TimeStepType.valueOf(p[0]));
            } catch (IllegalArgumentException e) {
                // an unknown step type stays unset
            }
            if (!p[1].isEmpty()) t.setParameterType(p[1]);
            // The parameter is everything after the first two bars, so "T|P|a|b" sets parameter
            // "a|b"; the offset skips both fields and both bars.
            if (!p[2].isEmpty()) t.setParameter(value.substring(p[0].length() + p[1].length() + 2));
        } else if (key.equals("GVTable") && g instanceof TableGlobalVariable) {
            ((TableGlobalVariable) g).setTableType(hec.rss.model.globalvariable.TableType.valueOf(p[0].trim()));
        } else if (key.matches("GV(Independent|Dependent)") && g instanceof TableGlobalVariable && p.length == 2) {
            TableGlobalVariable t = (TableGlobalVariable) g;
            (key.equals("GVIndependent") ? t.getIndependentList() : t.getDependentList()).add(new NameValuePair<>(p[0], p[1]));
        } else if (key.equals("GVExternal") && g instanceof ExternalGlobalVariable && p.length >= 3) {
            ExternalGlobalVariable x = (ExternalGlobalVariable) g;
            // The plugin is looked up by its name. An empty name, or no such plugin, leaves the
            // data definition unset.
            hec.externalplugin.ExternalDataPlugin plugin = p[0].isEmpty() ? null : hec.externalplugin.ExternalDataPluginManager.getExternalDataPlugin(p[0]);
            if (plugin != null) {
                for (Object t : plugin.getSupportedDataTypes()) {
                    // A data type is matched by its string form. If several match, the last one
                    // set wins.
                    if (String.valueOf(t).equals(p[1])) x.setExternalDataDefinition((hec.externalplugin.ExternalDataType) t);
                }
            }
            // As with GVTimeSeries, the parameter type is the rest of the value after the first
            // two bars.
            if (!p[2].isEmpty()) x.setParameterType(value.substring(p[0].length() + p[1].length() + 2));
        }
    }

    @Override
    public boolean writeData(BufferedWriter bw) throws IOException {
        // The Manager's own lines are written first.
        super.writeData(bw);
        RMAIO.fout(bw, "UnitSystem=" + _unitSystem);
        if (_originalNetworkName != null) RMAIO.fout(bw, "OriginalNetwork=" + _originalNetworkName);
        // Each line of the options text is prefixed with "Option.", so readKey sends it back to
        // the options parser.
        for (String line : _computeOptions.toText().split("\n")) RMAIO.fout(bw, "Option." + line);
        if (!_releaseDecisionReport.isEmpty()) RMAIO.fout(bw, "ReleaseDecisionReport=" + String.join("|", _releaseDecisionReport));
        // Null slots are skipped. Each element writes its own block, and its index is what readKey
        // uses to put it back in place.
        for (Element e : _elements) if (e != null) e.writeData(bw);
        // TreeMap iteration writes the node streams sorted by node name.
        for (java.util.Map.Entry<String, String> n : _nodeStreams.entrySet()) RMAIO.fout(bw, "NodeStream=" + n.getKey() + "|" + n.getValue());
        for (StateVariable v : _stateVariables) v.writeData(bw);
        for (WaterAccountSet w : _waterAccountSets) {
            // Newlines in a set description become spaces, so they do not come back as newlines on
            // reading.
            String d = w.getDescription() == null ? "" : w.getDescription().replace('\n', ' ');
            RMAIO.fout(bw, "WaterAccountSet=" + w.getName() + "|" + d);
            for (WaterAccount a : w.getWaterAccounts()) {
                RMAIO.fout(bw, "WaterAccount=" + a.getInitialVolume() + "|" + String.join(";", a.getLocations()) + "|" + a.getName());
            }
        }
        for (GlobalVariable g : _globalVariables) {
            RMAIO.fout(bw, "GlobalVariable=" + g.getIndex() + "|" + g.getType().name() + "|" + g.isInput() + "|" + g.getName());
            if (g.getDescription() != null && !g.getDescription().isEmpty()) {
                // Newlines become '|', and reading turns every '|' back into a newline, so a '|'
                // typed into a description returns as a line break.
                RMAIO.fout(bw, "GVDescription=" + g.getDescription().replace('\n', '|'));
            }
            if (g instanceof ScalarGlobalVariable && ((ScalarGlobalVariable) g).getDataType() != null) {
                RMAIO.fout(bw, "GVDataType=" + ((ScalarGlobalVariable) g).getDataType().name());
            }
            // Only true is written. Without the line, the flag is left as the new variable has it.
            if (g.getIsDataLocation()) RMAIO.fout(bw, "GVDataLocation=true");
            if (g instanceof ScalarGlobalVariable) {
                ScalarGlobalVariable s = (ScalarGlobalVariable) g;
                // Min and max are written only when selected and are left empty otherwise. Reading
                // turns the empty fields into null.
                RMAIO.fout(bw, "GVLimits=" + s.isSelectionList() + "|" + s.isMinSelected() + "|" + s.isMaxSelected() + "|"
                    + (s.isMinSelected() ? s.getMinLimitAsString() : "") + "|" + (s.isMaxSelected() ? s.getMaxLimitAsString() : ""));
                for (String item : s.getSelectionList()) RMAIO.fout(bw, "GVSelection=" + item);
            } else if (g instanceof TimeSeriesGlobalVariable) {
                TimeSeriesGlobalVariable t = (TimeSeriesGlobalVariable) g;
                // Null fields are written empty, and reading skips empty fields, so they stay
                // unset.
                RMAIO.fout(bw, "GVTimeSeries=" + (t.getTimeStepType() == null ? "" : t.getTimeStepType().name()) + "|"
                    + (t.getParameterType() == null ? "" : t.getParameterType()) + "|" + (t.getParameter() == null ? "" : t.getParameter()));
            } else if (g instanceof TableGlobalVariable) {
                TableGlobalVariable t = (TableGlobalVariable) g;
                RMAIO.fout(bw, "GVTable=" + t.getTableType().name());
                for (NameValuePair<String> c : t.getIndependentList()) RMAIO.fout(bw, "GVIndependent=" + c.getName() + "|" + c.getValue());
                for (NameValuePair<String> c : t.getDependentList()) RMAIO.fout(bw, "GVDependent=" + c.getName() + "|" + c.getValue());
            } else if (g instanceof ExternalGlobalVariable) {
                ExternalGlobalVariable x = (ExternalGlobalVariable) g;
                hec.externalplugin.ExternalDataType d = x.getExternalDataDefinition();
                // With no definition the line starts with "|", so both the plugin field and the
                // type field read back empty.
                RMAIO.fout(bw, "GVExternal=" + (d == null ? "|" : d.getPluginName() + "|" + d) + "|"
                    + (x.getParameterType() == null ? "" : x.getParameterType()));
            }
        }
        return true;
    }

    @Override
    public String toString() { return getName(); }
}
