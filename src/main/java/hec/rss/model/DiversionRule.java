package hec.rss.model;

import hec.lang.NamedType;
import hec.model.RunTimeStep;

/**
 * The rule of a diversion: the diverted flow as a table function of an independent variable.
 */
public class DiversionRule extends NamedType implements Rule {
    private static final long serialVersionUID = 1L;
    private IndependentVariable _indVar;
    private double[] _x = new double[0];
    private double[] _y = new double[0];
    transient DiversionElement _diversion;

    public DiversionRule() {
    }

    public DiversionRule(String name) {
        super(name);
    }

    @Override
    public ReservoirOp getReservoirOp() { return null; }

    public RssSystem getSystem() { return _diversion == null ? null : _diversion.getSystem(); }

    public IndependentVariable getIndependentVariable() { return _indVar; }

    public void setIndependentVariable(IndependentVariable iv) { _indVar = iv; }

    public void setTable(double[] x, double[] y) {
        _x = x.clone();
        _y = y.clone();
    }

    /** The diversion of the step from the table at the variable's value; NaN when it has none. */
    public double evaluate(RunTimeStep step) {
        if (_indVar == null || _x.length == 0) return Double.NaN;
        double v = _indVar.evaluateTSFunction(step);
        return Element.valid(v) ? Element.interpolate(_x, _y, v) : Double.NaN;
    }
}
