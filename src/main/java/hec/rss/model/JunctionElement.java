/*
 * Models a junction in the network: each compute step totals the inflow gathered for the step,
 * records it, then lets each diversion element drawing from this junction take water, and stores
 * what remains as outflow. Connections are found by scanning the system's element list for
 * elements whose downstream index equals this junction's index. The stage function is created on
 * first use. writeAdditional turns its datum and rating settings into key=value lines, and readKey
 * parses them back, reaching the function through getFunction so it exists before it is filled.
 */
package hec.rss.model;

import hec.model.RunTimeStep;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import rma.util.RMAIO;

/**
 * A junction: sums the flows coming in and its local inflow, then gives up what the diversions
 * taking from it divert.
 */
public class JunctionElement extends Element {
    private static final long serialVersionUID = 1L;
    /**
     * Written only when true, as "DownstreamControl=true", so a missing line reads back as false.
     */
    private boolean _downstreamControl;
    /**
     * Transient, so it is null after deserialization until getFunction or a rating key recreates
     * it; while it is null, writeAdditional writes no rating lines at all.
     */
    private transient Junction _function;

    public JunctionElement() {
    }

    public JunctionElement(String name) {
        super(name);
    }

    @Override
    public String getTypeName() { return "Junction"; }

    public boolean isDownstreamControlLocation() { return _downstreamControl; }

    public void setDownstreamControlLocation(boolean b) { _downstreamControl = b; }

    /** The junction's function: local inflow factors and stage rating. */
    public Junction getFunction() {
        // readKey depends on this lazy creation, so rating lines can be read in any order.
        if (_function == null) _function = new Junction(this);
        return _function;
    }

    /** The nodes flowing in: those of the elements draining here, then this junction's own. */
    public List<RssNode> getNodeVector() {
        // Upstream elements' downstream nodes come first, in element-list order, with this
        // junction's own node last; with no system the list holds only its own node.
        List<RssNode> nodes = new Vector<>();
        if (_system != null) {
            for (Element e : _system.getElementList()) {
                if (e != null && e._downstreamIndex == getIndex()) nodes.add(e.getDownstreamNode());
            }
        }
        nodes.add(getDownstreamNode());
        return nodes;
    }

    /** The local inflows entering here, each {name, key string}. */
    public Vector<String[]> getLocalFlowVector() {
        Vector<String[]> v = new Vector<>();
        // Exactly one entry, so a lookup by either the name or the key string finds the same local
        // inflow.
        v.add(new String[] {getName(), getKeyString()});
        return v;
    }

    /** The series of the local inflow of that name (or key string), or null. */
    public hec.model.TSRecordProxy getLocalFlowTimeSeries(String name) {
        for (String[] flow : getLocalFlowVector()) {
            // Either field matching returns this junction's LOCAL_FLOW proxy; any other name gives
            // null.
            if (flow[0].equals(name) || flow[1].equals(name)) return getDownstreamNode().getTSRecordProxy(RssNode.LOCAL_FLOW);
        }
        return null;
    }

    public boolean hasConnectedElements() {
        // A downstream link counts as a connection, as does any element draining into this
        // junction.
        if (_downstreamIndex >= 0) return true;
        if (_system != null) {
            for (Element e : _system.getElementList()) {
                if (e != null && e._downstreamIndex == getIndex()) return true;
            }
        }
        return false;
    }

    @Override
    int computeStep(RunTimeStep step) {
        // Each diversion is offered only what earlier ones left, so element-list order sets
        // priority: with 100 in, a diversion taking 30 leaves 70 to offer the next, and one taking
        // 20 of that leaves 50 as outflow.
        double total = gatherInflow(step.step);
        _inflow[step.step] = total;
        double left = total;
        if (_system != null) {
            for (Element e : _system.getElementList()) {
                if (e instanceof DiversionElement && ((DiversionElement) e)._fromIndex == getIndex()) {
                    left -= ((DiversionElement) e).divert(step, left);
                }
            }
        }
        _outflow[step.step] = left;
        // Always returns 0.
        return 0;
    }

    @Override
    protected void writeAdditional(BufferedWriter bw) throws IOException {
        if (_downstreamControl) RMAIO.fout(bw, "DownstreamControl=true");
        if (_function != null) {
            VerticalDatumSettings v = _function.getVerticalDatumSettings();
            // Five pipe-separated fields; readKey splits with a limit of 5, so only the last
            // field, the local datum name, can itself contain a pipe.
            RMAIO.fout(bw, "VerticalDatum=" + v.getNativeDatum() + "|" + v.getOffsetToNavd88() + "|"
                    + v.getOffsetToNgvd29() + "|" + v.getUnits() + "|" + v.getLocalDatumName());
            RMAIO.fout(bw, "RatingType=" + _function.getRatingType().name());
            hec.model.PairedValues rc = _function.getRatingCurve();
            // Datum comes before the pairs; readKey splits on the first pipe only.
            if (rc != null) RMAIO.fout(bw, "RatingCurve=" + rc.getDatum() + "|" + pairsText(rc.getXArray(), rc.getYArray()));
            RssRatingObject ro = _function.getRatingObject();
            hec.data.ParamDouble datum = new hec.data.ParamDouble();
            // The stage datum is returned through the container, not as a return value.
            ro.getStageDatum(datum);
            RMAIO.fout(bw, "RatingObject=" + ro.usesIndependentVariable() + "|" + ro.getOutOfRangeValuesToMissing() + "|" + datum.getValue());
            // No RatingIV line is written when the rating object has no independent variable.
            String iv = ro.getIndependentVariable() == null ? null : ivText(ro.getIndependentVariable());
            if (iv != null) RMAIO.fout(bw, "RatingIV=" + iv);
            rc = ro.getIndependentVariableRatingCurve();
            if (rc != null) RMAIO.fout(bw, "RatingIVCurve=" + pairsText(rc.getXArray(), rc.getYArray()));
            hec.model.PairedValuesExt ext = ro.getIndependentVariableRatingCurveExt();
            if (ext != null && ext.getPairCount() > 0) {
                StringBuilder sb = new StringBuilder();
                // Rows are joined by ';', each holding the x value, a comma, then that row's y
                // values; the curve labels come before the '|'.
                for (int i = 0; i < ext.getPairCount(); i++) sb.append(i > 0 ? ";" : "").append(ext.getXArray()[i]).append(',').append(listText(ext.getYRow(i)));
                RMAIO.fout(bw, "RatingIVCurveExt=" + listText(ext.getCurveLabelValues()) + "|" + sb);
            }
        }
    }

    @Override
    protected void readKey(String key, String value, BufferedReader br) throws IOException {
        // Boolean.parseBoolean gives false for anything but "true" in any case.
        if (key.equals("DownstreamControl")) _downstreamControl = Boolean.parseBoolean(value.trim());
        else if (key.equals("VerticalDatum")) {
            String[] p = value.split("\\|", 5);
            // A line with fewer than five fields is skipped before getFunction is called, leaving
            // the datum as it was.
            if (p.length < 5) return;
            VerticalDatumSettings v = getFunction().getVerticalDatumSettings();
            try {
                v.setNativeDatum(VerticalDatumType.valueOf(p[0].trim()));
            } catch (IllegalArgumentException e) {
                // An unknown datum name falls back to UNSPECIFIED instead of failing the read.
                v.setNativeDatum(VerticalDatumType.UNSPECIFIED);
            }
            v.setOffsetToNavd88(RMAIO.parseDouble(p[1], 0.0));
            v.setOffsetToNgvd29(RMAIO.parseDouble(p[2], 0.0));
            v.setUnits(p[3]);
            v.setLocalDatumName(p[4]);
        } else if (key.equals("RatingType")) {
            try {
                getFunction().setRatingType(Junction.JuncRatingType.valueOf(value.trim()));
            } catch (IllegalArgumentException e) {
                // An unknown rating type name falls back to PAIREDVALUES.
                getFunction().setRatingType(Junction.JuncRatingType.PAIREDVALUES);
            }
        } else if (key.equals("RatingCurve")) {
            String[] p = value.split("\\|", 2);
            hec.model.PairedValues pv = new hec.model.PairedValues();
            // A value without '|' gets an empty pairs text; p[0] is always read as the datum.
            double[][] xy = parsePairs(p.length > 1 ? p[1] : "");
            pv.setData(xy[0], xy[1]);
            pv.setDatum(RMAIO.parseDouble(p[0], 0.0));
            getFunction().setRatingCurve(pv);
        } else if (key.equals("RatingObject")) {
            String[] p = value.split("\\|", 3);
            // Fewer than three fields leaves the rating object unchanged.
            if (p.length < 3) return;
            RssRatingObject ro = getFunction().getRatingObject();
            ro.setUsesIndependentVariable(Boolean.parseBoolean(p[0].trim()));
            ro.setOutOfRangeValuesToMissing(Boolean.parseBoolean(p[1].trim()));
            ro.setStageDatum(RMAIO.parseDouble(p[2], 0.0));
        } else if (key.equals("RatingIV")) {
            IndependentVariable iv = parseIV(value);
            // An unparsable variable leaves the current one in place.
            if (iv != null) getFunction().getRatingObject().setIndependentVariable(iv);
        } else if (key.equals("RatingIVCurve")) {
            hec.model.PairedValues pv = new hec.model.PairedValues();
            double[][] xy = parsePairs(value);
            pv.setData(xy[0], xy[1]);
            getFunction().getRatingObject().setIndependentVariableRatingCurve(pv);
        } else if (key.equals("RatingIVCurveExt")) {
            String[] p = value.split("\\|", 2);
            // No '|' or an empty part after it gives zero rows, so the curve is set with no
            // ordinates and no curves.
            String[] rows = p.length < 2 || p[1].trim().isEmpty() ? new String[0] : p[1].split(";");
            hec.io.PairedDataContainer pdc = new hec.io.PairedDataContainer();
            pdc.numberOrdinates = rows.length;
            // The curve count comes from the first row alone: a row parsing to three numbers gives
            // one x and two curves.
            pdc.numberCurves = rows.length == 0 ? 0 : parseList(rows[0]).length - 1;
            pdc.xOrdinates = new double[rows.length];
            pdc.yOrdinates = new double[pdc.numberCurves][rows.length];
            for (int r = 0; r < rows.length; r++) {
                double[] v = parseList(rows[r]);
                pdc.xOrdinates[r] = v[0];
                // Values past the first row's width are dropped, and a shorter row leaves its
                // missing y values at 0.
                for (int c = 0; c < pdc.numberCurves && c + 1 < v.length; c++) pdc.yOrdinates[c][r] = v[c + 1];
            }
            pdc.labelsUsed = !p[0].isEmpty();
            // Splitting with -1 keeps trailing empty labels; an empty label field sets labelsUsed
            // false and labels null.
            pdc.labels = pdc.labelsUsed ? p[0].split(",", -1) : null;
            hec.model.PairedValuesExt ext = new hec.model.PairedValuesExt();
            ext.setData(pdc);
            getFunction().getRatingObject().setIndependentVariableRatingCurveExt(ext);
        }
    }
}
