package hec.rss.model;

import hec.model.RunTimeStep;
import hec.rss.model.reports.ReportWriter;

import java.io.BufferedWriter;
import java.io.IOException;

import rma.util.RMAIO;

/**
 * A release limit given as a function of an independent variable: a table of release against
 * the variable's value (against pool elevation when no variable is set), capping (MAXIMUM) or
 * flooring (MINIMUM) the release.
 */
public class ReleaseFuncOpRule extends OpRule {
    private static final long serialVersionUID = 1L;
    private int _limitType = MAXIMUM;
    private double[] _x = new double[0];
    private double[] _y = new double[0];
    private IndependentVariable _indVar;

    public ReleaseFuncOpRule() {
    }

    public ReleaseFuncOpRule(String name) {
        super(name);
    }

    public void setLimitType(int type) { _limitType = type; }

    @Override
    public int getRuleLimitType() { return _limitType; }

    public IndependentVariable getIndependentVariable() { return _indVar; }

    public void setIndependentVariable(IndependentVariable iv) { _indVar = iv; }

    /** Release table: x is the independent value (or pool elevation), y the release. */
    public void setTable(double[] x, double[] y) {
        _x = x.clone();
        _y = y.clone();
    }

    @Override
    public boolean initializeCompute() {
        if (!super.initializeCompute()) return false;
        if (_indVar != null) {
            return _indVar.initializeCompute(getSystem(), this);
        }
        return true;
    }

    @Override
    public OpValue evaluateRule(RunTimeStep step, double controlLimitVolume, int rulePriority, boolean isFinalCompute) {
        if (rulePriority < 0 || _x.length == 0) return null;
        double x;
        if (_indVar != null) {
            x = _indVar.evaluateTSFunction(step);
        } else {
            x = _controller.getReservoirOp().getReservoirElement().getStorageFunction().getPreviousElevation(step);
        }
        if (!Element.valid(x)) return null;
        double q = Element.interpolate(_x, _y, x);
        if (releaseSeries != null) releaseSeries.array[step.step] = q;
        OpValue v = new OpValue(_limitType, q, rulePriority);
        v.ruleid = getIndex();
        return v;
    }

    @Override
    public void outputReport(ReportWriter writer, org.jdom.Element xmlTag) {
        super.outputReport(writer, xmlTag);
        xmlTag.setAttribute("Rule", "ReleaseFunction");
        xmlTag.setAttribute("Table", Element.pairsText(_x, _y));
        if (_indVar != null) _indVar.outputReport(writer, xmlTag);
    }

    @Override
    protected void writeAdditional(BufferedWriter bw) throws IOException {
        RMAIO.fout(bw, "LimitType=" + _limitType);
        RMAIO.fout(bw, "Table=" + Element.pairsText(_x, _y));
        if (_indVar != null && _indVar.getType() == IndependentVariable.TIME_SERIES_TYPE) {
            RMAIO.fout(bw, "TimeSeries=" + _indVar.getTimeSeriesName());
        }
    }

    @Override
    protected void readKey(String key, String value) {
        if (key.equals("LimitType")) _limitType = RMAIO.parseInt(value, MAXIMUM);
        else if (key.equals("Table")) {
            double[][] xy = Element.parsePairs(value);
            _x = xy[0];
            _y = xy[1];
        } else if (key.equals("TimeSeries")) {
            _indVar = new IndependentVariable(IndependentVariable.TIME_SERIES_TYPE);
            _indVar.setTimeSeriesName(value.trim());
            _indVar.setTimeSeriesOptions(IndependentVariable.TS_CURRENT_TYPE, 0., 0.);
        }
    }
}
