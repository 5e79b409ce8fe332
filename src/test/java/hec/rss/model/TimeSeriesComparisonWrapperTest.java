/*
 * Checks TimeSeriesComparisonWrapper against a state variable's stored series. compare returns 1
 * when the value at the current step exceeds the argument, 0 when the two are equal and -1 when it
 * is smaller; at step 2 the value 10 gives 1 against 5, 0 against 10 and -1 against 15. A second
 * wrapper can be passed in place of a constant, and a wrapper built without a variable returns 0.
 */
package hec.rss.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hec.model.RunTimeStep;

import org.junit.jupiter.api.Test;

/** E8: an if-block comparison against a state variable's series. */
class TimeSeriesComparisonWrapperTest {

    @Test
    void comparesCachedSeries() {
        TestNetwork net = new TestNetwork();
        net.start(1000, 1000);
        StateVariable v = net.sys.newStateVariable("Level");
        // The series is sized to the window's step count; only steps 2 and 3 are given values.
        v.initCompute(net.rtw.getNumSteps());
        v.setValue(2, 10.);
        v.setValue(3, 20.);
        IndependentVariable iv = new IndependentVariable(IndependentVariable.STATE_VARIABLE_TYPE);
        iv.setStateVariable(v);
        // TS_CURRENT_TYPE makes the wrapper read the value at the step it is compared on.
        iv.setTimeSeriesOptions(IndependentVariable.TS_CURRENT_TYPE, 0, 0);
        TimeSeriesComparisonWrapper w = new TimeSeriesComparisonWrapper(iv, net.upper.getReservoirOp());
        RunTimeStep step = new RunTimeStep(net.rtw);
        step.setStep(2);
        assertEquals(1, w.compare(step, 5.));
        assertEquals(0, w.compare(step, 10.));
        assertEquals(-1, w.compare(step, 15.));
        // At step 3 the series holds 20, so the comparison with 25 gives -1.
        step.setStep(3);
        assertEquals(-1, w.compare(step, 25.));
        TimeSeriesComparisonWrapper same = new TimeSeriesComparisonWrapper(iv, net.upper.getReservoirOp());
        // Two wrappers over the same variable read the same value and compare as equal.
        assertEquals(0, w.compare(step, same));
        // A wrapper with no variable behind it gives 0 for any constant.
        assertEquals(0, new TimeSeriesComparisonWrapper().compare(step, 1.));
    }
}
