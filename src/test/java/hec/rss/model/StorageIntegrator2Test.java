/*
 * Checks the per-step continuity integrator on the upper reservoir. A test sets net inflow and the
 * outlet's requested release, then computeForecastStep fills in the step's outflow, storage and
 * elevation. The checks compare storage with inflow minus outflow over the hour, and elevation
 * with the storage table.
 */
package hec.rss.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.model.RunTimeStep;

import org.junit.jupiter.api.Test;

/** E2: continuity over a step from the outlets' sub-step flows. */
class StorageIntegrator2Test {

    @Test
    void storageFollowsInflowMinusRelease() {
        TestNetwork net = new TestNetwork();
        RunTimeStep step = net.start(1000, 1000);
        Storage s = net.upper.getStorageFunction();
        s.setNetInflow(step, 1000.);
        net.upperOutlet.setRelease(step, 500.);
        new StorageIntegrator2(net.upper, PrivateAccessToken.TOKEN).computeForecastStep(step);
        assertEquals(500., s.getOutflow(step), 1e-6);
        // The surplus of 500 held for 3600 seconds, divided by DSDT_TO_Q, is added to the 40000 af
        // that a pool at 1000 ft holds.
        assertEquals(40000. + 500. * 3600. / Storage.DSDT_TO_Q, s.getStorage(step), 1e-6);
        assertEquals(s.storageToElevation(s.getStorage(step)), s.getElevation(step), 1e-9);
    }

    @Test
    void outletCapacityAndSpillLimitFlows() {
        TestNetwork net = new TestNetwork();
        RunTimeStep step = net.start(1060, 1000);
        Storage s = net.upper.getStorageFunction();
        s.setNetInflow(step, 0.);
        // Asking for 1e6 drives the outlet to its rated capacity, so the flows come from the
        // outlet and spillway ratings rather than from the request.
        net.upperOutlet.setRelease(step, 1e6);
        new StorageIntegrator2(net.upper, PrivateAccessToken.TOKEN).computeForecastStep(step);
        // outlet runs near its 4600 cfs capacity, the spillway passes about 6667 cfs at 1060 ft
        assertTrue(net.upperOutlet._outflow[1] < net.upperOutlet.getCapacity(1060) + 1e-6);
        assertTrue(net.upperSpill._outflow[1] > 5000.);
        // With zero inflow, the storage lost over the hour, converted to flow, must equal the
        // total outflow of outlet and spillway.
        double drawn = (s.getPreviousStorage(step) - s.getStorage(step)) * Storage.DSDT_TO_Q / 3600.;
        assertEquals(s.getOutflow(step), drawn, 1e-6);
    }
}
