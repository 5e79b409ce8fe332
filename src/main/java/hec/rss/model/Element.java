package hec.rss.model;

import hec.lang.NamedType;
import hec.model.RunTimeStep;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import rma.util.RMAIO;

/**
 * A network element. Its index is its position in the system's element list; it may sit inside
 * a parent (an outlet inside a reservoir) and passes its outflow to a downstream element.
 * During a compute it holds per-step inflow and outflow series (index 0 is the start time).
 */
public class Element extends NamedType {
    private static final long serialVersionUID = 1L;

    transient RssSystem _system;
    int _parentIndex = -1;
    int _downstreamIndex = -1;

    transient double[] _inflow;
    transient double[] _outflow;
    transient double[] _localFlow;
    /** Observed records of this element, each {parameter, DSS file, pathname}. */
    private Vector<String[]> _obsData = new Vector<>();

    public Element() {
    }

    public Element(String name) {
        super(name);
    }

    public RssSystem getSystem() { return _system; }

    void setSystem(RssSystem system) { _system = system; }

    /** the function object an element kind computes with (a junction's rating, a reach's routing), or null */
    public Object getFunction() { return null; }

    public int getUnitSystem() { return _system == null ? 1 : _system.getUnitSystem(); }

    public Element getParent() {
        return _system == null || _parentIndex < 0 ? null : _system.getElement(_parentIndex);
    }

    public void setParent(Element parent) { _parentIndex = parent == null ? -1 : parent.getIndex(); }

    /** The outermost containing element (this element when it has no parent). */
    public Element getTopParent() {
        Element e = this;
        Element p;
        while ((p = e.getParent()) != null && p != e) {
            e = p;
        }
        return e;
    }

    public Element getDownstreamElement() {
        return _system == null || _downstreamIndex < 0 ? null : _system.getElement(_downstreamIndex);
    }

    public void setDownstreamElement(Element e) { _downstreamIndex = e == null ? -1 : e.getIndex(); }

    public int getChildElementCount() {
        return getChildren().size();
    }

    public Element getChildElementAt(int i) {
        Vector<Element> c = getChildren();
        return i >= 0 && i < c.size() ? c.get(i) : null;
    }

    Vector<Element> getChildren() {
        Vector<Element> v = new Vector<>();
        if (_system != null) {
            for (Element e : _system.getElementList()) {
                if (e != null && e._parentIndex == getIndex() && e != this) v.add(e);
            }
        }
        return v;
    }

    /**
     * Adds the proxies of this element's own series in use, inputs (iotype 1) or outputs (0): a
     * reservoir's inflow, pool elevation and storage. Those of the node its flow leaves by (its
     * flow and local inflow) come from getDownstreamNodes.
     */
    public Vector getActiveTSProxies(Vector vec, int iotype) {
        if (vec == null) vec = new Vector();
        if (iotype == 0 && this instanceof ReservoirElement) {
            for (int id : new int[] {RssModelVariableConstants.FLOW_IN, RssModelVariableConstants.POOL_ELEVATION, RssModelVariableConstants.STORAGE}) {
                vec.add(new hec.model.TSRecordProxy(getDownstreamNode(), getKeyString(), id, RssModelVariableSet.getParameterName(id), false));
            }
        }
        return vec;
    }

    /** The keys ("key string:variable id") of the series this element has observed records of. */
    public Vector getObsDataVector() {
        Vector<String> keys = new Vector<>();
        for (String[] row : _obsData) {
            for (int id = 0; id < 128; id++) {
                if (!row[0].isEmpty() && row[0].equalsIgnoreCase(RssModelVariableSet.getVariableName(id))) keys.add(getKeyString() + ":" + id);
            }
        }
        return keys;
    }

    /** The observed records, each {parameter, DSS file, pathname}. */
    public Vector<String[]> getObsData() { return _obsData; }

    public void setObsData(Vector<String[]> rows) { _obsData = rows == null ? new Vector<>() : rows; }

    /** The kind of element as shown to users (e.g. "Reservoir"). */
    public String getElementType() { return getTypeName(); }

    /** The nodes this element's flow leaves by (its one outflow node), added to the list. */
    public java.util.List getDownstreamNodes(java.util.List list) {
        if (list == null) list = new Vector();
        list.add(getDownstreamNode());
        return list;
    }

    /** The point where this element's outflow leaves it. */
    public RssNode getDownstreamNode() { return new RssNode(this); }

    /** The key string naming this element in time-series records ("~" and the index). */
    public String getKeyString() { return "~" + getIndex(); }

    /** Short type word used in the network file. */
    public String getTypeName() { return "Element"; }

    // ---------------- compute ----------------

    /** Allocates the compute series: numSteps values, step 0 holding the starting state. */
    void initCompute(int numSteps) {
        _inflow = new double[numSteps];
        _outflow = new double[numSteps];
        _localFlow = new double[numSteps];
    }

    public double[] getInflowArray() { return _inflow; }
    public double[] getOutflowArray() { return _outflow; }

    void setLocalFlow(double[] values) {
        if (values != null && _localFlow != null) {
            System.arraycopy(values, 0, _localFlow, 0, Math.min(values.length, _localFlow.length));
        }
    }

    /** Sum of the outflows of elements whose downstream element is this one, plus local flow. */
    double gatherInflow(int step) {
        double q = _localFlow == null || !valid(_localFlow[step]) ? 0. : _localFlow[step];
        if (_system != null) {
            for (Element e : _system.getElementList()) {
                if (e != null && e._downstreamIndex == getIndex() && e._outflow != null && valid(e._outflow[step])) {
                    q += e._outflow[step];
                }
            }
        }
        return q;
    }

    /** Default step: outflow is the gathered inflow. */
    int computeStep(RunTimeStep step) {
        _inflow[step.step] = gatherInflow(step.step);
        _outflow[step.step] = _inflow[step.step];
        return 0;
    }

    static boolean valid(double v) {
        return !Double.isNaN(v) && !Double.isInfinite(v) && v > -1e37;
    }

    // ---------------- text I/O ----------------

    void writeData(BufferedWriter bw) throws IOException {
        RMAIO.fout(bw, "Element=" + getIndex() + "|" + getTypeName() + "|" + getName());
        if (getDescription() != null && getDescription().length() > 0) {
            RMAIO.fout(bw, "Description=" + getDescription().replace('\n', '|'));
        }
        RMAIO.fout(bw, "Parent=" + _parentIndex);
        RMAIO.fout(bw, "Downstream=" + _downstreamIndex);
        for (String[] row : _obsData) RMAIO.fout(bw, "ObsData=" + row[0] + "|" + row[1] + "|" + row[2]);
        writeAdditional(bw);
        RMAIO.fout(bw, "ElementEnd");
    }

    protected void writeAdditional(BufferedWriter bw) throws IOException {
    }

    void readData(BufferedReader br) throws IOException {
        String line;
        while ((line = br.readLine()) != null) {
            line = line.trim();
            if (line.equals("ElementEnd")) break;
            if (line.isEmpty()) continue;
            String key = RMAIO.getType(line, "=");
            String value = RMAIO.getParam(line, "=");
            if (key.equals("Description")) setDescription(value.replace('|', '\n'));
            else if (key.equals("Parent")) _parentIndex = RMAIO.parseInt(value, -1);
            else if (key.equals("Downstream")) _downstreamIndex = RMAIO.parseInt(value, -1);
            else if (key.equals("ObsData")) {
                String[] row = value.split("\\|", 3);
                if (row.length == 3) _obsData.add(row);
            }
            else readKey(key, value, br);
        }
    }

    protected void readKey(String key, String value, BufferedReader br) throws IOException {
    }

    /** "x,y;x,y;..." into two arrays. */
    static double[][] parsePairs(String value) {
        String[] rows = value.trim().isEmpty() ? new String[0] : value.split(";");
        double[][] xy = new double[2][rows.length];
        for (int i = 0; i < rows.length; i++) {
            String[] p = rows[i].split(",");
            xy[0][i] = Double.parseDouble(p[0].trim());
            xy[1][i] = Double.parseDouble(p[1].trim());
        }
        return xy;
    }

    static String pairsText(double[] x, double[] y) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; x != null && i < x.length; i++) {
            if (i > 0) sb.append(';');
            sb.append(x[i]).append(',').append(y[i]);
        }
        return sb.toString();
    }

    static double[] parseList(String value) {
        String[] p = value.trim().isEmpty() ? new String[0] : value.split(",");
        double[] d = new double[p.length];
        for (int i = 0; i < p.length; i++) d[i] = Double.parseDouble(p[i].trim());
        return d;
    }

    static String listText(double[] d) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; d != null && i < d.length; i++) {
            if (i > 0) sb.append(',');
            sb.append(d[i]);
        }
        return sb.toString();
    }

    /**
     * An independent variable as "type|element|model variable|series|function|lag|period|options
     * on|state variable index|name|global variable index|name|series proxy"; a two-variable one
     * goes on with its row's and its column's thirteen fields and its column values ("v,v,...").
     */
    static String ivText(IndependentVariable iv) {
        int t = iv.getType();
        int f = java.util.Arrays.asList(IndependentVariable.TS_FUNCTION_STRINGS).indexOf(iv.getTimeSeriesFunction());
        String s = t + "|" + iv.getElementId() + "|" + iv.getModelVariableId() + "|" + (iv.getTimeSeriesName() == null ? "" : iv.getTimeSeriesName())
            + "|" + f + "|" + iv.getTimeSeriesLag() + "|" + iv.getTimeSeriesPeriod() + "|" + iv.isTSOptChecked()
            + "|" + iv.getStateVariableId() + "|" + (iv.getStateVariableName() == null ? "" : iv.getStateVariableName())
            + "|" + iv.getGlobalVariableId() + "|" + (iv.getGlobalVariableName() == null ? "" : iv.getGlobalVariableName())
            + "|" + (iv.getTSProxyName() == null ? "" : iv.getTSProxyName());
        if (t != IndependentVariable.TWO_VARIABLE_TYPE) return s;
        String[] cv = iv.getTwoVariableColumnValues();
        return s + "|" + ivText(iv.getRowVariable()) + "|" + ivText(iv.getColVariable()) + "|" + (cv == null ? "" : String.join(",", cv));
    }

    /** The independent variable of ivText's text; null for other text. */
    static IndependentVariable parseIV(String value) {
        return parseIV(value.split("\\|", -1), 0);
    }

    private static IndependentVariable parseIV(String[] p, int at) {
        int type = p.length < at + 12 ? -1 : RMAIO.parseInt(p[at], -1);
        if (type < IndependentVariable.DATE_TYPE || type > IndependentVariable.GLOBAL_VARIABLE_TYPE) return null;
        IndependentVariable iv = new IndependentVariable(type);
        hec.model.ModelVariable mv = RssModelVariableSet.getModelVariable(RMAIO.parseInt(p[at + 2], -1));
        String proxy = p.length > at + 12 && !p[at + 12].isEmpty() ? p[at + 12] : null;
        if (type == IndependentVariable.TIME_SERIES_TYPE) iv.setTimeSeriesName(p[at + 3]);
        else if (type == IndependentVariable.MODEL_VARIABLE_TYPE && mv != null) iv.setModelVariableFields(proxy, RMAIO.parseInt(p[at + 1], -1), mv);
        else if (type == IndependentVariable.STATE_VARIABLE_TYPE) {
            StateVariable sv = new StateVariable(p[at + 9]);
            sv.setIndex(RMAIO.parseInt(p[at + 8], -1));
            iv.setStateVariable(sv);
        } else if (type == IndependentVariable.GLOBAL_VARIABLE_TYPE) {
            hec.rss.model.globalvariable.ScalarGlobalVariable gv = new hec.rss.model.globalvariable.ScalarGlobalVariable();
            gv.setName(p[at + 11]);
            gv.setIndex(RMAIO.parseInt(p[at + 10], -1));
            iv.setGlobalVariable(gv);
        } else if (type == IndependentVariable.TWO_VARIABLE_TYPE) {
            if (p.length < at + 40) return null;
            iv.setTwoVariableRule(parseIV(p, at + 13), parseIV(p, at + 26));
            if (!p[at + 39].isEmpty()) iv.setTwoVariableColumnValues(p[at + 39].split(","));
        }
        if (type == IndependentVariable.DATE_TYPE || type == IndependentVariable.DATE_TIME_TYPE || type == IndependentVariable.TWO_VARIABLE_TYPE) return iv;
        iv.setTimeSeriesOptions(Math.max(0, RMAIO.parseInt(p[at + 4], 0)), RMAIO.parseDouble(p[at + 5], 0.), RMAIO.parseDouble(p[at + 6], 0.));
        iv.setTimeSeriesOptions(Boolean.parseBoolean(p[at + 7].trim()));
        return iv;
    }

    /** Linear interpolation in an increasing x table, clamped at the ends. */
    static double interpolate(double[] x, double[] y, double v) {
        if (x == null || x.length == 0) return 0.;
        if (Double.isNaN(v)) return Double.NaN;
        if (v <= x[0]) return y[0];
        int n = x.length;
        if (v >= x[n - 1]) return y[n - 1];
        int i = Arrays.binarySearch(x, v);
        if (i >= 0) return y[i];
        i = -i - 1;
        double f = (v - x[i - 1]) / (x[i] - x[i - 1]);
        return y[i - 1] + f * (y[i] - y[i - 1]);
    }

    @Override
    public String toString() { return getName(); }
}
