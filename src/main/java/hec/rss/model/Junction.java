package hec.rss.model;

import hec.model.PairedValues;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A junction's function: its local inflows with their factors, and the stage rating at the
 * junction (paired values or a rating object) with its vertical datum.
 */
public class Junction extends Function {
    /** How the junction's stage rating is given. */
    public enum JuncRatingType { PAIREDVALUES, RATINGOBJECT }

    private final Map<String, Double> _localFlowFactors = new LinkedHashMap<>();
    private PairedValues _ratingCurve;
    private RssRatingObject _ratingObject;
    private JuncRatingType _ratingType = JuncRatingType.PAIREDVALUES;
    private VerticalDatumSettings _verticalDatumSettings;

    public Junction(JunctionElement element) {
        super(element);
    }


    /** Sets the factor applied to a named local inflow (1 by default). */
    public void setLocalFlowFactor(String name, double factor) { _localFlowFactors.put(name, factor); }

    /** Sum of the factors of the local inflows with that name (1 for the junction's own). */
    public double getTotalLocalFlowFactor(String name) {
        Double f = _localFlowFactors.get(name);
        if (f != null) return f;
        return name != null && (name.equalsIgnoreCase(_element.getKeyString()) || name.equalsIgnoreCase(_element.getName())) ? 1.0 : 0.0;
    }

    /** the stage rating (an empty table until one is set; the junction editor stores into it) */
    public PairedValues getRatingCurve() {
        if (_ratingCurve == null) _ratingCurve = new PairedValues();
        return _ratingCurve;
    }
    public void setRatingCurve(PairedValues pv) { _ratingCurve = pv; }
    public RssRatingObject getRatingObject() {
        if (_ratingObject == null) _ratingObject = new RssRatingObject();
        return _ratingObject;
    }
    public void setRatingObject(RssRatingObject o) { _ratingObject = o; }
    public JuncRatingType getRatingType() { return _ratingType; }
    public void setRatingType(JuncRatingType t) { _ratingType = t; }
    /** the datum settings of the junction's stages (default settings until some are set) */
    public VerticalDatumSettings getVerticalDatumSettings() {
        if (_verticalDatumSettings == null) _verticalDatumSettings = new VerticalDatumSettings();
        return _verticalDatumSettings;
    }
    public void setVerticalDatumSettings(VerticalDatumSettings s) { _verticalDatumSettings = s; }
}
