/*
 * Checks the release ceiling that StorageIntegrator writes into the reservoir controller. Near the
 * inactive pool, the ceiling is the net inflow plus what the small storage above the inactive
 * level can supply in one hour. Higher in the pool, the ceiling is the outlet's capacity.
 */
package hec.rss.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.model.RunTimeStep;

import org.junit.jupiter.api.Test;

/** E1: physical release limit from integrating storage at full outlet capacity. */
class StorageIntegratorTest {

    @Test
    void limitHeldAtInactiveStorage() {
        TestNetwork net = new TestNetwork();
        // 20 acre-feet above the inactive pool (920 ft = 4000 af)
        RunTimeStep step = net.start(920.1, 1000);
        Storage s = net.upper.getStorageFunction();
        s.setNetInflow(step, 100.);
        ReservoirOp op = net.upper.getReservoirOp();
        new StorageIntegrator(op, new AccessTag()).applyPhysicalLimits(op.getController(), step);
        // The 1% tolerance allows for the integrator not landing exactly on the inactive storage.
        double expected = 100. + 20. / 3600. * Storage.DSDT_TO_Q;
        double limit = op.getController().getMaxRelease(step);
        assertEquals(expected, limit, expected * 0.01);
        // The outlet is rated from 0 at 900 ft to 5000 at 1100 ft, so the storage limit, not the
        // outlet, must be what binds here.
        assertTrue(limit < net.upperOutlet.getCapacity(920.1));
    }

    @Test
    void limitIsCapacityWhenPoolIsHigh() {
        TestNetwork net = new TestNetwork();
        RunTimeStep step = net.start(1000, 1000);
        net.upper.getStorageFunction().setNetInflow(step, 100.);
        ReservoirOp op = net.upper.getReservoirOp();
        new StorageIntegrator(op, new AccessTag()).applyPhysicalLimits(op.getController(), step);
        double cap = net.upperOutlet.getCapacity(1000);
        // At 1000 ft the pool holds far more than the inactive 4000 af, so the rated outlet
        // capacity sets the ceiling.
        assertEquals(cap, op.getController().getMaxRelease(step), cap * 0.01);
    }
}
