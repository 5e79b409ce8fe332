package hec.rss.model;

import hec.model.RunTimeStep;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

import rma.util.RMAIO;

/**
 * A reach carrying flow from its upstream element to its downstream element through a linear
 * route (lag and response coefficients), less an optional fractional loss.
 */
public class ReachElement extends Element {
    private static final long serialVersionUID = 1L;
    private RouteElement _route = new RouteElement();
    private double _lossFraction;

    public ReachElement() {
    }

    public ReachElement(String name) {
        super(name);
    }

    @Override
    public String getTypeName() { return "Reach"; }

    public RouteElement getRouting() { return _route; }

    public void setRouting(RouteElement route) { _route = route == null ? new RouteElement() : route; }

    public double getLossFraction() { return _lossFraction; }

    /** Seepage kind: 0 none, 1 a fraction of the flow. */
    public int getSeepageType() { return _lossFraction > 0 ? 1 : 0; }

    public double getConstSeepage() { return _lossFraction; }

    /** The reach's routing as its function. */
    public Routing getFunction() { return new Routing(this); }

    public void setLossFraction(double f) { _lossFraction = Math.max(0., Math.min(1., f)); }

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
        if (_lossFraction > 0) RMAIO.fout(bw, "LossFraction=" + _lossFraction);
    }

    @Override
    protected void readKey(String key, String value, BufferedReader br) throws IOException {
        if (key.equals("RouteShift")) _route.shift = Math.max(0, RMAIO.parseInt(value, 0));
        else if (key.equals("RouteResponse")) _route.setResponse(parseList(value));
        else if (key.equals("LossFraction")) setLossFraction(RMAIO.parseDouble(value, 0.));
    }
}
