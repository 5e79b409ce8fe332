/*
 * Checks the residual that the elevation solver drives to zero when it balances a reservoir step.
 * The expected root is worked out from continuity: the starting storage plus the step's net inflow
 * turned into storage. The second test runs a whole period-average step through computeStep and
 * checks the resulting pool and outflow.
 */
package hec.rss.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.model.RunTimeStep;

import org.junit.jupiter.api.Test;

/** E3: the elevation residual is zero at the continuity elevation and grows with elevation. */
class ElevationSolverTest {

    @Test
    void residualCrossesZeroAtContinuityElevation() {
        TestNetwork net = new TestNetwork();
        RunTimeStep step = net.start(1000, 1000);
        Storage s = net.upper.getStorageFunction();
        s.setNetInflow(step, 1000.);
        net.upperOutlet.setRelease(step, 500.);
        ElevationSolver solver = new ElevationSolver(net.upper, PrivateAccessToken.TOKEN);
        solver.initialize(step);
        // The pool holds 40000 at 1000 ft, and a net gain of 1000 - 500 = 500 over 3600 seconds,
        // divided by DSDT_TO_Q, adds storage; the elevation of that total storage is where the
        // residual must be zero.
        double root = s.storageToElevation(40000. + 500. * 3600. / Storage.DSDT_TO_Q);
        assertEquals(0., solver.evaluate(root), 1e-6);
        assertTrue(solver.evaluate(root + 1.) > 0.);
        assertTrue(solver.evaluate(root - 1.) < 0.);
        // trial elevations are clamped to the table
        assertEquals(solver.evaluate(1100.), solver.evaluate(1200.), 1e-9);
    }

    @Test
    void periodAverageStepSolvesWithTheSolver() {
        TestNetwork net = new TestNetwork();
        // A period-average window still has to give a computeStep that returns 0 and balances the
        // step.
        net.rtw.setPerAvgTimeStep(true);
        RunTimeStep step = net.start(1000, 1000);
        // A local inflow of 1000 at step 1 matches the 1000 outflow expected below, so the pool
        // stays at 1000 ft.
        net.upper._localFlow[1] = 1000.;
        assertEquals(0, net.upper.computeStep(step));
        Storage s = net.upper.getStorageFunction();
        // guide curve release keeps the pool at 1000 ft
        assertEquals(1000., s.getElevation(step), 1e-4);
        assertEquals(1000., net.upper.getOutflowArray()[1], 1e-3);
    }
}
