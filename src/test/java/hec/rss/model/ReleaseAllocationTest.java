package hec.rss.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import hec.model.RunTimeStep;

import java.util.List;

import org.junit.jupiter.api.Test;

/** E9: the legacy allocation table is wrapped as one set active at every step. */
class ReleaseAllocationTest {

    @Test
    void oneSetActiveAtEveryStep() {
        TestNetwork net = new TestNetwork();
        OpSet set = new OpSet("Ops");
        net.upper.getReservoirOp().addOpSet(set);
        ReleaseAllocation alloc = new ReleaseAllocation("Split");
        alloc.setFraction(1, 1.0);
        set.addReleaseAllocation(4, alloc);
        ReleaseAllocationObject o = set.getReleaseAllocationObject();
        RunTimeStep step = new RunTimeStep(net.rtw);
        ReleaseAllocationSet active = o.getActiveReleaseAllocationSet(step);
        step.setStep(10);
        assertSame(active, o.getActiveReleaseAllocationSet(step));
        List<ReleaseAllocationSet> all = o.getAllReleaseAllocationSets();
        assertEquals(1, all.size());
        assertSame(alloc, active.getReleaseAllocation(4));
        assertEquals("Allocation Set 1", active.getName());
    }

    @Test
    void releaseFollowsTheAllocation() {
        TestNetwork net = new TestNetwork();
        ReservoirOutletElement second = net.sys.addOutlet(net.upper, new ReservoirOutletElement("Second"));
        second.setCapacity(new double[] {900, 1100}, new double[] {0, 5000});
        OpSet set = new OpSet("Ops");
        net.upper.getReservoirOp().addOpSet(set);
        ReleaseAllocation alloc = new ReleaseAllocation("All through the second");
        alloc.setFraction(3, 1.0);
        set.addReleaseAllocation(0, alloc);
        RunTimeStep step = net.start(1000, 1000);
        net.upper.getStorageFunction().setNetInflow(step, 800.);
        net.upper.getReservoirOp().computeRelease(step);
        assertEquals(0., net.upperOutlet.getRelease(step), 1e-9);
        assertEquals(800., second.getRelease(step), 1e-6);
    }
}
