package hec.rss.model;

import hec.model.RunTimeStep;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

import rma.util.RMAConst;
import rma.util.RMAIO;

/**
 * A reach carrying flow from its upstream element to its downstream element through a linear
 * route (lag and response coefficients), less an optional fractional loss. It also keeps the
 * routing method chosen in the editor with its tables (variable lag and K, SSARR) and the seepage
 * kind with its constant and flow-seepage table; the compute routes by the lag and response and
 * takes only the fractional loss.
 */
public class ReachElement extends Element {
    private static final long serialVersionUID = 1L;
    /** Routing methods, in the order the editor lists them. */
    public static final int ROUTE_NONE = 0, ROUTE_LAG = 1, ROUTE_VARIABLE_LAG_K = 2, ROUTE_SSARR = 3;
    /** Seepage kinds: a constant, a function of flow, a ratio of the flow (the loss fraction). */
    public static final int CONSTANT_SEEPAGE = 0, FUNCTION_SEEPAGE = 1, RATIO_SEEPAGE = 2;

    private RouteElement _route = new RouteElement();
    private double _lossFraction;
    private int _routeMethod = -1; // -1: not chosen, taken from the route
    private double[][] _lagTable = new double[2][0];
    private double[][] _kTable = new double[2][0];
    private double[][] _ssarrTable = new double[2][0];
    private int _seepageType = RATIO_SEEPAGE;
    private double _constSeepage = RMAConst.UNDEF_DOUBLE;
    private double[][] _seepageTable = new double[2][0];

    public ReachElement() {
    }

    public ReachElement(String name) {
        super(name);
    }

    @Override
    public String getTypeName() { return "Reach"; }

    public RouteElement getRouting() { return _route; }

    public void setRouting(RouteElement route) { _route = route == null ? new RouteElement() : route; }

    /** The chosen routing method; when none was chosen, lag if the route lags or spreads, else none. */
    public int getRoutingMethod() {
        if (_routeMethod >= 0) return _routeMethod;
        return _route.getShift() > 0 || _route.getResponse().length > 1 ? ROUTE_LAG : ROUTE_NONE;
    }

    public void setRoutingMethod(int method) { _routeMethod = method < ROUTE_NONE || method > ROUTE_SSARR ? -1 : method; }

    /** Variable lag and K: lag against flow ({flows, lags}). */
    public double[][] getLagTable() { return _lagTable; }

    public void setLagTable(double[] flow, double[] lag) { _lagTable = table(flow, lag); }

    /** Variable lag and K: K against flow ({flows, Ks}). */
    public double[][] getKTable() { return _kTable; }

    public void setKTable(double[] flow, double[] k) { _kTable = table(flow, k); }

    /** SSARR: time of storage against flow ({flows, times}). */
    public double[][] getSsarrTable() { return _ssarrTable; }

    public void setSsarrTable(double[] flow, double[] ts) { _ssarrTable = table(flow, ts); }

    public double getLossFraction() { return _lossFraction; }

    public void setLossFraction(double f) { _lossFraction = Math.max(0., Math.min(1., f)); }

    /** Seepage kind: CONSTANT_SEEPAGE, FUNCTION_SEEPAGE or RATIO_SEEPAGE. */
    public int getSeepageType() { return _seepageType; }

    public void setSeepageType(int type) {
        _seepageType = type == CONSTANT_SEEPAGE || type == FUNCTION_SEEPAGE ? type : RATIO_SEEPAGE;
    }

    /** The constant seepage (undefined when none was given). */
    public double getConstSeepage() { return _constSeepage; }

    public void setConstSeepage(double d) { _constSeepage = d; }

    /** Seepage against flow ({flows, seepages}). */
    public double[][] getSeepageTable() { return _seepageTable; }

    public void setSeepageTable(double[] flow, double[] seepage) { _seepageTable = table(flow, seepage); }

    private static double[][] table(double[] x, double[] y) {
        if (x == null || y == null || x.length != y.length) throw new IllegalArgumentException("a table needs two columns of one length");
        return new double[][] {x.clone(), y.clone()};
    }

    /** The reach's routing as its function. */
    public Routing getFunction() { return new Routing(this); }

    @Override
    int computeStep(RunTimeStep step) {
        _inflow[step.step] = gatherInflow(step.step);
        _outflow[step.step] = _route.route(_inflow, step.step) * (1. - _lossFraction);
        return 0;
    }

    @Override
    protected void writeAdditional(BufferedWriter bw) throws IOException {
        RMAIO.fout(bw, "RouteShift=" + _route.shift);
        RMAIO.fout(bw, "RouteResponse=" + listText(_route.getResponse()));
        if (_routeMethod >= 0) RMAIO.fout(bw, "RouteMethod=" + _routeMethod);
        if (_lagTable[0].length > 0) RMAIO.fout(bw, "LagTable=" + pairsText(_lagTable[0], _lagTable[1]));
        if (_kTable[0].length > 0) RMAIO.fout(bw, "KTable=" + pairsText(_kTable[0], _kTable[1]));
        if (_ssarrTable[0].length > 0) RMAIO.fout(bw, "SsarrTable=" + pairsText(_ssarrTable[0], _ssarrTable[1]));
        if (_lossFraction > 0) RMAIO.fout(bw, "LossFraction=" + _lossFraction);
        if (_seepageType != RATIO_SEEPAGE) RMAIO.fout(bw, "SeepageType=" + _seepageType);
        if (RMAConst.isValidValue(_constSeepage)) RMAIO.fout(bw, "ConstSeepage=" + _constSeepage);
        if (_seepageTable[0].length > 0) RMAIO.fout(bw, "SeepageTable=" + pairsText(_seepageTable[0], _seepageTable[1]));
    }

    @Override
    protected void readKey(String key, String value, BufferedReader br) throws IOException {
        if (key.equals("RouteShift")) _route.shift = Math.max(0, RMAIO.parseInt(value, 0));
        else if (key.equals("RouteResponse")) _route.setResponse(parseList(value));
        else if (key.equals("RouteMethod")) setRoutingMethod(RMAIO.parseInt(value, -1));
        else if (key.equals("LagTable")) _lagTable = parsePairs(value);
        else if (key.equals("KTable")) _kTable = parsePairs(value);
        else if (key.equals("SsarrTable")) _ssarrTable = parsePairs(value);
        else if (key.equals("LossFraction")) setLossFraction(RMAIO.parseDouble(value, 0.));
        else if (key.equals("SeepageType")) setSeepageType(RMAIO.parseInt(value, RATIO_SEEPAGE));
        else if (key.equals("ConstSeepage")) _constSeepage = RMAIO.parseDouble(value, RMAConst.UNDEF_DOUBLE);
        else if (key.equals("SeepageTable")) _seepageTable = parsePairs(value);
    }
}
