package hec.rss.model;

import hec.data.ParamDouble;
import hec.model.PairedValues;
import hec.model.PairedValuesExt;

import java.io.Serializable;

/**
 * A stage rating: a curve of stage against flow, or, when it uses an independent variable, a
 * family of curves against that variable; with the stage datum and what to do out of range.
 */
public class RssRatingObject implements Serializable {
    private static final long serialVersionUID = 1L;
    private IndependentVariable _indVar;
    private boolean _usesIndependentVariable;
    private PairedValues _curve;
    private PairedValuesExt _curveExt;
    private boolean _outOfRangeToMissing;
    private double _stageDatum;

    /** the variable the stage is a function of (flow, at no location yet, until one is set) */
    public IndependentVariable getIndependentVariable() {
        if (_indVar == null) {
            _indVar = new IndependentVariable(IndependentVariable.MODEL_VARIABLE_TYPE);
            _indVar.setModalVariableInfo(null, null, RssModelVariableSet.getModelVariable(RssModelVariableConstants.FLOW));
        }
        return _indVar;
    }
    public void setIndependentVariable(IndependentVariable iv) { _indVar = iv; }
    public boolean usesIndependentVariable() { return _usesIndependentVariable; }
    public void setUsesIndependentVariable(boolean b) { _usesIndependentVariable = b; }
    public PairedValues getIndependentVariableRatingCurve() { return _curve; }
    public void setIndependentVariableRatingCurve(PairedValues pv) { _curve = pv; }
    public PairedValuesExt getIndependentVariableRatingCurveExt() { return _curveExt; }
    public void setIndependentVariableRatingCurveExt(PairedValuesExt pv) { _curveExt = pv; }
    public boolean getOutOfRangeValuesToMissing() { return _outOfRangeToMissing; }
    public void setOutOfRangeValuesToMissing(boolean b) { _outOfRangeToMissing = b; }

    /** Copies the stage datum into the given holder. */
    public void getStageDatum(ParamDouble datum) { datum.setValue(_stageDatum); }

    public void setStageDatum(double datum) { _stageDatum = datum; }
}
