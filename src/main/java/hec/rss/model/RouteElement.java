package hec.rss.model;

import java.io.Serializable;

/**
 * The routing of a reach as a lag (shift, in steps) and response coefficients that sum to one.
 * Routing of a step uses inflows of this and earlier steps; before the start the first inflow
 * holds.
 */
public class RouteElement implements LinearRoute, Serializable {
    private static final long serialVersionUID = 1L;
    public int shift;
    private double[] _response = {1.0};

    public RouteElement() {
    }

    public RouteElement(int shift, double[] response) {
        this.shift = Math.max(0, shift);
        setResponse(response);
    }

    @Override
    public double[] getResponse() { return _response; }

    public void setResponse(double[] response) {
        if (response == null || response.length == 0) throw new IllegalArgumentException("response needs one or more coefficients");
        _response = response.clone();
    }

    @Override
    public int getShift() { return shift; }

    /** Routed flow at the step from the inflow series. */
    public double route(double[] inflow, int step) {
        double q = 0.;
        for (int i = 0; i < _response.length; i++) {
            int k = step - shift - i;
            q += _response[i] * inflow[Math.max(0, k)];
        }
        return q;
    }
}
