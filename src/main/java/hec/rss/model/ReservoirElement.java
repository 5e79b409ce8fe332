package hec.rss.model;

import hec.model.RunTimeStep;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Vector;

import rma.util.RMAIO;

/**
 * A reservoir: an elevation-storage function, outlets (its child elements, the dam first) and
 * operations. Each step it takes the inflow, lets its operations decide the release and solves
 * continuity: with StorageIntegrator2 over the step, or, for period-average steps, by searching
 * the end-of-step elevation with ElevationSolver.
 */
public class ReservoirElement extends Element {
    private static final long serialVersionUID = 1L;

    Storage _storage = new Storage();
    ReservoirOp _op = new ReservoirOp(this);
    double _startElevation = Double.NEGATIVE_INFINITY;
    /** The pool's monthly average evaporation (Jan..Dec), unless it comes from a time series. */
    double[] _evaporation = new double[12];
    boolean _evapTimeSeries;
    /** One row per pump: minimum head, maximum head, capacity (-infinity: not given). */
    double[][] _pumps = new double[0][];

    /** The outlets during a compute: _computeOutlets[0] is the dam, the rest the outlets it holds. */
    transient ReservoirOutletElement[] _computeOutlets = new ReservoirOutletElement[0];

    public ReservoirElement() {
    }

    public ReservoirElement(String name) {
        super(name);
    }

    @Override
    public String getTypeName() { return "Reservoir"; }

    public Storage getStorageFunction() {
        _storage._reservoir = this;
        return _storage;
    }

    public void setStorageFunction(Storage s) { _storage = s; }

    public ReservoirOp getReservoirOp() {
        _op.reservoir = this;
        return _op;
    }

    public double getStartElevation() { return _startElevation; }

    public void setStartElevation(double e) { _startElevation = e; }

    public double[] getMonthlyEvaporation() { return _evaporation.clone(); }

    public void setMonthlyEvaporation(double[] values) { _evaporation = java.util.Arrays.copyOf(values, 12); }

    public boolean isEvaporationTimeSeries() { return _evapTimeSeries; }

    public void setEvaporationTimeSeries(boolean ts) { _evapTimeSeries = ts; }

    /** The pumps' operating limits, one {min head, max head, capacity} row per pump. */
    public double[][] getPumpLimits() { return _pumps.clone(); }

    public void setPumpLimits(double[][] rows) { _pumps = rows.clone(); }

    public ReservoirOutletElement[] getOutlets() { return _computeOutlets; }

    /** The elements held by this reservoir of the class, added to the vector (a new one when null). */
    public Vector getElementsByClass(Class cls, Vector v) {
        if (v == null) v = new Vector();
        for (Element e : getChildren()) if (cls.isInstance(e)) v.add(e);
        return v;
    }

    /** Key strings of the reservoir's parts: its storage is this key plus ":storage". */
    public String getKeyStringForObject(Object o) {
        if (o == _storage) return getKeyString() + ":storage";
        return o instanceof Element ? ((Element) o).getKeyString() : null;
    }

    /**
     * Adds the proxies of this reservoir's series of the model variable (output records) to
     * records, when the programs list holds a run; the programs list is left as it is.
     */
    public void getTSRecords(hec.model.ModelVariable variable, Vector records, Vector programs) {
        if (variable == null || records == null) return;
        records.add(new hec.model.TSRecordProxy(getDownstreamNode(), getKeyString(), variable.getId(),
            RssModelVariableSet.getParameterName(variable.getId()), false));
    }

    /** Orders the outlets: the dam first, then the other outlets as they were added. */
    void buildOutletArray() {
        Vector<ReservoirOutletElement> list = new Vector<>();
        for (Element e : getChildren()) {
            if (e instanceof ReservoirDamElement) list.add(0, (ReservoirOutletElement) e);
            else if (e instanceof ReservoirOutletElement) list.add((ReservoirOutletElement) e);
        }
        if (list.isEmpty() || !(list.get(0) instanceof ReservoirDamElement)) {
            // a reservoir saved without a dam gets one for the compute (not in the element list)
            ReservoirDamElement dam = new ReservoirDamElement(getName() + " Dam");
            dam.setSystem(_system);
            dam._parentIndex = getIndex();
            list.add(0, dam);
        }
        _computeOutlets = list.toArray(new ReservoirOutletElement[0]);
    }

    @Override
    void initCompute(int numSteps) {
        super.initCompute(numSteps);
        buildOutletArray();
        for (ReservoirOutletElement o : _computeOutlets) o.initCompute(numSteps);
        double start = _startElevation;
        if (!valid(start)) {
            StorageZone z = getReservoirOp().getStorageZone(ReservoirOp.GUIDE_CURVE_ZONE);
            start = z != null ? z.getElevation() : _storage.getMinElevation();
        }
        _storage.initCompute(numSteps, start);
        getReservoirOp();
    }

    boolean initializeOperations(int numSteps) {
        return getReservoirOp().initializeCompute(numSteps);
    }

    @Override
    int computeStep(RunTimeStep step) {
        double inflow = gatherInflow(step.step);
        _inflow[step.step] = inflow;
        _storage.setNetInflow(step, inflow);
        getReservoirOp().computeRelease(step);
        if (step.isPerAvgTimeStep()) {
            if (!solveElevation(step)) return 1;
        } else {
            new StorageIntegrator2(this, PrivateAccessToken.TOKEN).computeForecastStep(step);
        }
        // what diverted outlets release leaves the network
        double diverted = 0.;
        for (int i = 1; i < _computeOutlets.length; i++) {
            if (_computeOutlets[i] instanceof DivertedOutletElement) diverted += _computeOutlets[i]._outflow[step.step];
        }
        _outflow[step.step] = _storage.getOutflow(step) - diverted;
        for (int i = 1; i < _computeOutlets.length; i++) {
            _computeOutlets[i]._inflow[step.step] = 0.;
        }
        return 0;
    }

    /** Bisection on ElevationSolver's residual between the pool's lowest and highest elevation. */
    private boolean solveElevation(RunTimeStep step) {
        ElevationSolver solver = new ElevationSolver(this, PrivateAccessToken.TOKEN);
        solver.initialize(step);
        double lo = _storage.getMinElevation();
        double hi = _storage.getMaxElevation();
        double flo = solver.evaluate(lo);
        double fhi = solver.evaluate(hi);
        if (flo >= 0) {
            solver.evaluate(lo);
            return true;
        }
        if (fhi <= 0) {
            solver.evaluate(hi);
            return true;
        }
        for (int i = 0; i < 80 && hi - lo > 1e-7; i++) {
            double mid = 0.5 * (lo + hi);
            if (solver.evaluate(mid) > 0) hi = mid;
            else lo = mid;
        }
        solver.evaluate(0.5 * (lo + hi));
        return true;
    }

    @Override
    protected void writeAdditional(BufferedWriter bw) throws IOException {
        RMAIO.fout(bw, "ElevStor=" + pairsText(_storage.getElevations(), _storage.getStorages()));
        for (StorageZone z : _op._zones) {
            RMAIO.fout(bw, "Zone=" + z.getName() + "|" + z.getElevation());
        }
        for (OpSet set : _op._opSets) {
            RMAIO.fout(bw, "OpSet=" + set.getName());
            for (OpRule r : set._rules) r.writeData(bw);
            set.writeAllocation(bw);
            RMAIO.fout(bw, "OpSetEnd");
        }
        if (_op._activeOpSetName != null) RMAIO.fout(bw, "ActiveOpSet=" + _op._activeOpSetName);
        for (Object o : _op._creditReservoirs) {
            CreditReservoirRef c = (CreditReservoirRef) o;
            RMAIO.fout(bw, "CreditRes=" + c.getReservoirIndex() + "|" + c.getMinCreditStorage() + "|" + c.getMaxCreditStorage() + "|" + c.isUsed() + "|" + c.getReservoirName());
        }
        RMAIO.fout(bw, "Evaporation=" + _evapTimeSeries + "|" + listText(_evaporation));
        StringBuilder pumps = new StringBuilder();
        for (double[] r : _pumps) pumps.append(pumps.length() > 0 ? ";" : "").append(listText(r));
        if (_pumps.length > 0) RMAIO.fout(bw, "Pumps=" + pumps);
    }

    @Override
    protected void readKey(String key, String value, BufferedReader br) throws IOException {
        if (key.equals("ElevStor")) {
            if (value.trim().isEmpty()) return; // a reservoir with no storage table yet
            double[][] xy = parsePairs(value);
            _storage.setTable(xy[0], xy[1]);
        } else if (key.equals("Zone")) {
            int bar = value.lastIndexOf('|');
            _op.addStorageZone(new StorageZone(value.substring(0, bar), Double.parseDouble(value.substring(bar + 1).trim())));
        } else if (key.equals("CreditRes")) {
            String[] p = value.split("\\|", 5);
            CreditReservoirRef c = new CreditReservoirRef(RMAIO.parseInt(p[0], -1), p[4]);
            c.setMinCreditStorage(Double.parseDouble(p[1]));
            c.setMaxCreditStorage(Double.parseDouble(p[2]));
            c.setUsed(Boolean.parseBoolean(p[3]));
            _op._creditReservoirs.add(c);
        } else if (key.equals("Evaporation")) {
            int bar = value.indexOf('|');
            _evapTimeSeries = Boolean.parseBoolean(value.substring(0, bar).trim());
            setMonthlyEvaporation(parseList(value.substring(bar + 1)));
        } else if (key.equals("Pumps")) {
            String[] rows = value.split(";");
            _pumps = new double[rows.length][];
            for (int i = 0; i < rows.length; i++) _pumps[i] = parseList(rows[i]);
        } else if (key.equals("ActiveOpSet")) {
            _op._activeOpSetName = value;
        } else if (key.equals("OpSet")) {
            OpSet set = new OpSet(value);
            String line;
            while ((line = br.readLine()) != null && !(line = line.trim()).equals("OpSetEnd")) {
                if (line.startsWith("Allocation=")) set.readAllocation(RMAIO.getParam(line, "="), br);
                if (!line.startsWith("Rule=")) continue;
                String p = RMAIO.getParam(line, "=");
                int bar = p.indexOf('|');
                OpRule rule = RssSystem.newRule(p.substring(0, bar), p.substring(bar + 1));
                rule.readData(br);
                set.addRule(rule);
            }
            _op.addOpSet(set);
        }
    }
}
