/*
 * Checks reverse routing, which fills upstream flows so that their routed result matches a
 * downstream target. The single-route solver must rebuild a known constant upstream flow from a
 * consistent target, and it must refuse a missing target value or an output array of the wrong
 * length. The system solver must adjust two routes together so their sum meets one target. All
 * cases share an hourly step series built by steps.
 */
package hec.rss.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.heclib.util.HecTime;
import hec.model.RunTimeStep;
import hec.model.RunTimeWindow;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** E4: reverse routing finds the upstream flow whose routed flow meets the target. */
class BackrouteSolverTest {

    /**
     * The window ends hours - 1 hours after 01Jan2020 0000, so for 12 the end is 11 hours after
     * the start; the last setEndTime sets the end that is used.
     */
    private static RunTimeStep steps(int hours) {
        RunTimeWindow w = new RunTimeWindow(new HecTime("01Jan2020 0000"), new HecTime("01Jan2020 0000"), null);
        w.setEndTime(new HecTime("01Jan2020 0000"));
        HecTime end = new HecTime("01Jan2020 0000");
        end.addMinutes(60 * (hours - 1));
        w.setEndTime(end);
        w.setTimeStep(1, 2);
        return new RunTimeStep(w);
    }

    @Test
    void singleRouteRecoversUpstreamFlow() {
        int len = 12;
        double[] response = {0.5, 0.5};
        double[] target = new double[len];
        Arrays.fill(target, 100.);
        target[1] = 50.; // only the first routed value reaches step 1
        double[] output = new double[len];
        // NEGATIVE_INFINITY marks the upstream values the solver must fill; only output[0] is
        // given.
        Arrays.fill(output, Double.NEGATIVE_INFINITY);
        output[0] = 100.;
        double[] input = new double[len];
        // With response {0.5, 0.5}, a constant upstream 100 routes to 0.5*100 = 50 at step 1 and
        // 0.5*100 + 0.5*100 = 100 afterwards, which matches target, so the solve must succeed and
        // put 100 at every solved step.
        assertTrue(new BackrouteSolver().computeBackroute(steps(len), target, input, output, 0, 0, response, 1));
        for (int i = 1; i < len; i++) assertEquals(100., output[i], 1e-3, "step " + i);
    }

    @Test
    void missingTargetFails() {
        double[] target = new double[6];
        // One missing target value makes the whole solve fail.
        target[3] = Double.NEGATIVE_INFINITY;
        assertFalse(new BackrouteSolver().computeBackroute(steps(6), target, new double[6], new double[6], 0, 0, new double[] {1.}, 1));
        // An output array one shorter than the six steps also makes it fail.
        assertFalse(new BackrouteSolver().computeBackroute(steps(6), new double[6], new double[6], new double[5], 0, 0, new double[] {1.}, 1));
    }

    @Test
    void systemRoutesMeetTheTargetTogether() {
        int len = 8;
        double[] target = new double[len];
        Arrays.fill(target, 100.);
        double[] a = new double[len];
        double[] b = new double[len];
        Arrays.fill(a, 20.);
        Arrays.fill(b, 30.);
        // Inputs, outputs and routes are indexed by route, and each route's series is wrapped in
        // its own Object array; both RouteElements have lag 0 and a unit response.
        Object[] inputs = {new Object[] {new double[len]}, new Object[] {new double[len]}};
        Object[] outputs = {new Object[] {a}, new Object[] {b}};
        Object[] routes = {new RouteElement[] {new RouteElement(0, new double[] {1.})},
            new RouteElement[] {new RouteElement(0, new double[] {1.})}};
        // The outputs start at 20 and 30, summing to 50; after the solve, the series read back
        // through outputs must sum to the target 100 at each step, within 1.0.
        assertTrue(new BackrouteSolver().computeSysBackroute(steps(len), target, inputs, outputs, 0, routes, 1,
            new boolean[] {false, false}));
        double[] ra = (double[]) ((Object[]) outputs[0])[0];
        double[] rb = (double[]) ((Object[]) outputs[1])[0];
        for (int i = 0; i < len; i++) assertEquals(100., ra[i] + rb[i], 1.0, "step " + i);
    }
}
