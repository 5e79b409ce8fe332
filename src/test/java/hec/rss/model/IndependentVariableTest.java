/*
 * Checks how IndependentVariable reads a series at a step, builds its labels, and binds to system
 * data before a compute. The time series functions (current, previous, lagged, period average,
 * maximum and minimum) are traced on a series where each value is its index plus one. The labels
 * show the "not defined" text until a variable is set, and the offset wording follows the lag and
 * period. initializeCompute must fail while a referenced state variable or column series is absent
 * from the system and succeed once it exists, after which evaluation reads that variable's stored
 * values.
 */
package hec.rss.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.model.RunTimeStep;

import org.junit.jupiter.api.Test;

/** E7: time-series functions of an independent variable, its labels and report text. */
class IndependentVariableTest {

    /**
     * Index i holds i + 1, so the value at step 10 is 11.
     */
    private static final double[] DATA = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};

    private static RunTimeStep step(TestNetwork net, int i) {
        RunTimeStep s = new RunTimeStep(net.rtw);
        s.setStep(i);
        return s;
    }

    @Test
    void functionsAtAStep() {
        TestNetwork net = new TestNetwork();
        IndependentVariable iv = new IndependentVariable(IndependentVariable.TIME_SERIES_TYPE);
        RunTimeStep s = step(net, 10);
        // Current reads step 10 (11), previous reads step 9 (10), and a lag of 3 reads step 7 (8).
        iv.setTimeSeriesOptions(IndependentVariable.TS_CURRENT_TYPE, 0, 0);
        assertEquals(11., iv.evaluateTSFunction(s, DATA));
        iv.setTimeSeriesOptions(IndependentVariable.TS_PREVIOUS_TYPE, 0, 0);
        assertEquals(10., iv.evaluateTSFunction(s, DATA));
        iv.setTimeSeriesOptions(IndependentVariable.TS_LAGGED_TYPE, 3, 0);
        assertEquals(8., iv.evaluateTSFunction(s, DATA));
        // Lag 3 over a period of 4 averages steps 7, 6, 5 and 4, whose values 8, 7, 6 and 5 give
        // 6.5.
        iv.setTimeSeriesOptions(IndependentVariable.TS_PERAVG_TYPE, 3, 4);
        assertEquals((8 + 7 + 6 + 5) / 4., iv.evaluateTSFunction(s, DATA));
        // A period of 3 at lag 0 covers steps 10, 9 and 8, values 11, 10 and 9, so the maximum is
        // 11 and the minimum is 9.
        iv.setTimeSeriesOptions(IndependentVariable.TS_PERMAX_TYPE, 0, 3);
        assertEquals(11., iv.evaluateTSFunction(s, DATA));
        iv.setTimeSeriesOptions(IndependentVariable.TS_PERMIN_TYPE, 0, 3);
        assertEquals(9., iv.evaluateTSFunction(s, DATA));
        // no value past the data or without data
        assertEquals(Double.NEGATIVE_INFINITY, iv.evaluateTSFunction(step(net, 20), DATA));
        assertEquals(Double.NEGATIVE_INFINITY, iv.evaluateTSFunction(s));
    }

    @Test
    void labelsKeepTheirPrefixAndShowOffsets() {
        IndependentVariable sv = new IndependentVariable(IndependentVariable.STATE_VARIABLE_TYPE);
        // Until a variable is set, the label reads "not defined"; after that it shows the
        // variable's name after the same prefix.
        assertEquals("State Variable not defined", sv.toString());
        StateVariable var = new StateVariable("Trigger");
        var.setIndex(0);
        sv.setStateVariable(var);
        assertEquals("State Variable Trigger", sv.toString());
        assertEquals("Global Variable not defined", new IndependentVariable(IndependentVariable.GLOBAL_VARIABLE_TYPE).toString());

        IndependentVariable ts = new IndependentVariable(IndependentVariable.TIME_SERIES_TYPE);
        ts.setTimeSeriesName("Forecast");
        // A lag of 6 with period 0 gives an offset in hours and no period wording; the null is
        // cast to choose the ReleaseFuncOpRule overload.
        ts.setTimeSeriesOptions(IndependentVariable.TS_LAGGED_TYPE, 6, 0);
        String label = ts.buildFunctionOfString((ReleaseFuncOpRule) null);
        assertTrue(label.startsWith("Forecast, Offset Value"), label);
        assertTrue(label.contains("hr offset"), label);
        assertTrue(!label.contains("period"), label);
    }

    @Test
    void initializeFindsRuleSeriesAndReportsMissingOnes() {
        TestNetwork net = new TestNetwork();
        net.start(1000, 1000);
        ReleaseFuncOpRule rule = new ReleaseFuncOpRule("Max");
        OpSet set = new OpSet("Ops");
        net.upper.getReservoirOp().addOpSet(set);
        set.addRule(rule);
        IndependentVariable iv = new IndependentVariable(IndependentVariable.STATE_VARIABLE_TYPE);
        StateVariable missing = new StateVariable("Missing");
        missing.setIndex(5);
        iv.setStateVariable(missing);
        // No state variable with index 5 exists in the system yet, so binding fails.
        assertTrue(!iv.initializeCompute(net.sys, rule));
        // Once the system defines a variable of that name and sizes it to the window, binding
        // succeeds.
        StateVariable v = net.sys.newStateVariable("Missing");
        v.initCompute(net.rtw.getNumSteps());
        assertTrue(iv.initializeCompute(net.sys, rule));
        // The value stored at step 3 is read back through a current-step function.
        v.setValue(3, 42.);
        iv.setTimeSeriesOptions(IndependentVariable.TS_CURRENT_TYPE, 0, 0);
        assertEquals(42., iv.evaluateTSFunction(step(net, 3)));
        IndependentVariable gauge = new IndependentVariable(IndependentVariable.TIME_SERIES_TYPE);
        gauge.setTimeSeriesName("Missing Gauge");
        IndependentVariable two = new IndependentVariable(IndependentVariable.TWO_VARIABLE_TYPE);
        // The row variable binds, but the column names a series the system does not have.
        two.setTwoVariableRule(iv, gauge);
        assertTrue(!two.initializeCompute(net.sys, rule), "a missing column series fails a two-variable rule");
    }
}
