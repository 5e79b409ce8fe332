package hec.rss.model;

import hec.model.RunTimeStep;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

import rma.util.RMAIO;

/**
 * A diversion taking flow from a junction: a fraction of the junction's flow plus a constant,
 * never more than is there. The diverted flow goes to its downstream element (out of the system
 * when none), through its reach when it has one.
 */
public class DiversionElement extends Element {
    private static final long serialVersionUID = 1L;
    int _fromIndex = -1;
    int _reachIndex = -1;
    private double _fraction;
    private double _constant;
    private transient Controller _controller;

    public DiversionElement() {
    }

    public DiversionElement(String name) {
        super(name);
    }

    @Override
    public String getTypeName() { return "Diversion"; }

    public void setSource(JunctionElement j) { _fromIndex = j == null ? -1 : j.getIndex(); }

    public Element getSource() { return _system == null || _fromIndex < 0 ? null : _system.getElement(_fromIndex); }

    public void setDiversion(double fraction, double constant) {
        _fraction = fraction;
        _constant = constant;
    }

    /** The fraction of the available flow diverted. */
    public double getFraction() { return _fraction; }

    /** The constant flow diverted besides the fraction. */
    public double getConstant() { return _constant; }

    /** The flow this diversion adjusts. */
    public AdjustableFlow getControlElement() { return new AdjustableFlow(this); }

    /** The rules setting the diversion. */
    public Controller getController() {
        if (_controller == null) _controller = new Controller();
        return _controller;
    }

    public boolean hasReach() { return getReachElement() != null; }

    public ReachElement getReachElement() {
        Element e = _system == null || _reachIndex < 0 ? null : _system.getElement(_reachIndex);
        return e instanceof ReachElement ? (ReachElement) e : null;
    }

    public void setReachElement(ReachElement r) { _reachIndex = r == null ? -1 : r.getIndex(); }

    /** Diverts from the available flow and returns the amount taken. */
    double divert(RunTimeStep step, double available) {
        double d = Math.max(0., Math.min(available, _fraction * available + _constant));
        _inflow[step.step] = d;
        _outflow[step.step] = d;
        return d;
    }

    @Override
    int computeStep(RunTimeStep step) {
        // the flow is set by the source junction
        return 0;
    }

    @Override
    double gatherInflow(int step) {
        return _inflow == null ? 0. : _inflow[step];
    }

    @Override
    protected void writeAdditional(BufferedWriter bw) throws IOException {
        RMAIO.fout(bw, "From=" + _fromIndex);
        RMAIO.fout(bw, "Reach=" + _reachIndex);
        RMAIO.fout(bw, "Fraction=" + _fraction);
        RMAIO.fout(bw, "Constant=" + _constant);
    }

    @Override
    protected void readKey(String key, String value, BufferedReader br) throws IOException {
        if (key.equals("From")) _fromIndex = RMAIO.parseInt(value, -1);
        else if (key.equals("Reach")) _reachIndex = RMAIO.parseInt(value, -1);
        else if (key.equals("Fraction")) _fraction = RMAIO.parseDouble(value, 0.);
        else if (key.equals("Constant")) _constant = RMAIO.parseDouble(value, 0.);
    }
}
