/*
 * Caps a reservoir's release so a downstream location stays under a maximum flow. evaluateRule
 * takes the location's outflow less the reservoir's own outflow at the previous step as the other
 * flow. It optionally raises that flow by a contingency fraction, taken from a single value or a
 * table. It returns the maximum less that flow as a MAXIMUM limit, and also stores it in
 * releaseSeries when present. writeAdditional and readKey keep the location, maximum and
 * contingency settings as key=value lines, passing other keys to the superclass.
 */
package hec.rss.model;

import hec.model.PairedValues;
import hec.model.RunTimeStep;
import hec.rss.model.reports.ReportWriter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rma.util.RMAIO;

/**
 * Keeps the flow at a downstream location at or below a maximum: the reservoir may release no
 * more than the maximum less the location's other flow of the previous step (less a contingency
 * of that flow when asked for).
 */
public class DownstreamOpRule extends ReleaseFuncOpRule {
    private static final long serialVersionUID = 1L;
    private int _locationIndex = -1;
    /**
     * Infinite until setLocation or a read gives a maximum, so by default the rule limits nothing.
     */
    private double _maxFlow = Double.POSITIVE_INFINITY;
    private boolean _usesContingency;
    private double _contingency = 0.1;
    /** contingency fraction by the location's other flow; when empty the single fraction applies */
    private PairedValues _contingencyPV = new PairedValues();

    public DownstreamOpRule() {
    }

    public DownstreamOpRule(String name) {
        super(name);
    }

    public void setLocation(Element e, double maxFlow) {
        _locationIndex = e == null ? -1 : e.getIndex();
        _maxFlow = maxFlow;
    }

    public boolean usesContingency() { return _usesContingency; }
    public void setUsesContingency(boolean b) { _usesContingency = b; }

    /** the fraction of the other flow added as contingency */
    public double getContingency() { return _contingency; }
    public void setContingency(double fraction) { _contingency = fraction; }

    /** the contingency fraction as a function of the other flow (empty: getContingency applies) */
    public PairedValues getContingencyPV() { return _contingencyPV; }
    public void setContingencyPV(PairedValues pv) { _contingencyPV = pv == null ? new PairedValues() : pv; }

    /** The reservoirs operated for the location (those of this rule's controller). */
    public List<ReservoirElement> getReservoirs(List<ReservoirElement> list) {
        if (list == null) list = new ArrayList<>();
        // A null controller adds nothing; a reservoir already in the list is not added again.
        ReservoirElement r = _controller == null ? null : _controller.getReservoirOp().getReservoirElement();
        if (r != null && !list.contains(r)) list.add(r);
        return list;
    }

    @Override
    public boolean isLocalRule() { return false; }

    @Override
    public boolean isDnstrmRule() { return true; }

    @Override
    public OpValue evaluateRule(RunTimeStep step, double controlLimitVolume, int rulePriority, boolean isFinalCompute) {
        // Gives no value for a negative priority or for a rule with no system.
        if (rulePriority < 0 || getSystem() == null) return null;
        Element loc = getSystem().getElement(_locationIndex);
        ReservoirElement res = _controller.getReservoirOp().getReservoirElement();
        if (loc == null || loc.getOutflowArray() == null || res == null) return null;
        // Uses the previous step's flows; step 0 reads its own values.
        int prev = Math.max(0, step.step - 1);
        // For example, a location outflow of 500 and a reservoir outflow of 200 give an other flow
        // of 300; the floor stops a negative share when the reservoir outflow exceeds the
        // location's.
        double other = Math.max(0., loc.getOutflowArray()[prev] - res.getOutflowArray()[prev]);
        // With fraction 0.1, 300 becomes 330; a non-empty table's fraction at 300 replaces the
        // single value.
        if (_usesContingency) other *= 1. + (_contingencyPV.size() > 0 ? _contingencyPV.interpolateY(other) : _contingency);
        // With a maximum of 1000 the limit is 670; it is floored at 0 when the other flow alone
        // exceeds the maximum.
        double q = Math.max(0., _maxFlow - other);
        if (releaseSeries != null) releaseSeries.array[step.step] = q;
        return new OpValue(MAXIMUM, q, rulePriority);
    }

    @Override
    public void outputReport(ReportWriter writer, org.jdom.Element xmlTag) {
        super.outputReport(writer, xmlTag);
        xmlTag.setAttribute("Rule", "Downstream");
        xmlTag.setAttribute("Location", Integer.toString(_locationIndex));
        xmlTag.setAttribute("MaxFlow", Double.toString(_maxFlow));
    }

    @Override
    protected void writeAdditional(BufferedWriter bw) throws IOException {
        super.writeAdditional(bw);
        RMAIO.fout(bw, "Location=" + _locationIndex);
        RMAIO.fout(bw, "MaxFlow=" + _maxFlow);
        RMAIO.fout(bw, "Contingency=" + _usesContingency);
        RMAIO.fout(bw, "ContingencyFraction=" + _contingency);
        // The table is written only when it has pairs; when it is absent, reading leaves it empty
        // and the single fraction applies.
        if (_contingencyPV.size() > 0) RMAIO.fout(bw, "ContingencyTable=" + Element.pairsText(_contingencyPV.getXArray(), _contingencyPV.getYArray()));
    }

    @Override
    protected void readKey(String key, String value) {
        // Unreadable values fall back to the field defaults: -1, positive infinity and 0.1.
        if (key.equals("Location")) _locationIndex = RMAIO.parseInt(value, -1);
        else if (key.equals("MaxFlow")) _maxFlow = RMAIO.parseDouble(value, Double.POSITIVE_INFINITY);
        else if (key.equals("Contingency")) _usesContingency = Boolean.parseBoolean(value.trim());
        else if (key.equals("ContingencyFraction")) _contingency = RMAIO.parseDouble(value, 0.1);
        else if (key.equals("ContingencyTable")) {
            double[][] xy = Element.parsePairs(value);
            _contingencyPV.setData(xy[0], xy[1]);
        } else super.readKey(key, value);
    }
}
