/*
 * Tests how an operation set chooses release allocations on Upper in a fresh TestNetwork. A single
 * table added to an OpSet is wrapped in one allocation set, which is returned whatever the step.
 * An allocation's fractions send the reservoir's release through the outlet they name. An IF /
 * ELSE IF / ELSE block of allocation sets on one op set, and a plain set reference on another, are
 * saved through the workspace and read back with their branches, values and shared sets intact.
 */
package hec.rss.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.model.Conditional;
import hec.model.ConditionalBlock;
import hec.model.RunTimeStep;
import hec.rss.server.RssRmiWorkspaceImpl;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** E9: the legacy allocation table is wrapped as one set active at every step. */
class ReleaseAllocationTest {

    @Test
    void oneSetActiveAtEveryStep() {
        TestNetwork net = new TestNetwork();
        OpSet set = new OpSet("Ops");
        net.upper.getReservoirOp().addOpSet(set);
        ReleaseAllocation alloc = new ReleaseAllocation("Split");
        // Outlet key 1 and reservoir key 4 serve only as keys here, and the test only checks that
        // the same object comes back under key 4.
        alloc.setFraction(1, 1.0);
        set.addReleaseAllocation(4, alloc);
        ReleaseAllocationObject o = set.getReleaseAllocationObject();
        RunTimeStep step = new RunTimeStep(net.rtw);
        ReleaseAllocationSet active = o.getActiveReleaseAllocationSet(step);
        // Moving the step to 10 must return the very same instance, so the wrapped set does not
        // depend on the step.
        step.setStep(10);
        assertSame(active, o.getActiveReleaseAllocationSet(step));
        List<ReleaseAllocationSet> all = o.getAllReleaseAllocationSets();
        assertEquals(1, all.size());
        assertSame(alloc, active.getReleaseAllocation(4));
        // The wrapper gives its only set a default name.
        assertEquals("Allocation Set 1", active.getName());
    }

    @Test
    void releaseFollowsTheAllocation() {
        TestNetwork net = new TestNetwork();
        ReservoirOutletElement second = net.sys.addOutlet(net.upper, new ReservoirOutletElement("Second"));
        // Elevations 900 and 1100 map to capacities 0 and 5000, so at the starting elevation of
        // 1000 this outlet can pass the 800 asked of it.
        second.setCapacity(new double[] {900, 1100}, new double[] {0, 5000});
        OpSet set = new OpSet("Ops");
        net.upper.getReservoirOp().addOpSet(set);
        ReleaseAllocation alloc = new ReleaseAllocation("All through the second");
        alloc.setFraction(second.getIndex(), 1.0);
        set.addReleaseAllocation(0, alloc);
        RunTimeStep step = net.start(1000, 1000);
        // The net inflow of 800 is the release to be split between the outlets.
        net.upper.getStorageFunction().setNetInflow(step, 800.);
        net.upper.getReservoirOp().computeRelease(step);
        // With the whole fraction on Second, the original outlet passes nothing and Second carries
        // all 800.
        assertEquals(0., net.upperOutlet.getRelease(step), 1e-9);
        assertEquals(800., second.getRelease(step), 1e-6);
    }

    /** An op set's IF block (branches, their values and sets) and another's set survive save and reopen. */
    @Test
    void ifBlockSurvivesTheNetworkFile(@TempDir Path dir) {
        TestNetwork net = new TestNetwork();
        OpSet ops = new OpSet("Normal");
        net.upper.getReservoirOp().addOpSet(ops);
        // The description holds a line break, so the reload checks that multi-line text survives
        // the file format.
        ReleaseAllocationSet wet = new ReleaseAllocationSet("Wet", "high\nflows");
        ReleaseAllocation ra = new ReleaseAllocation("Wet");
        ra.setFraction(net.upperSpill.getIndex(), 1.0);
        // Spill is given its fraction before Outlet, and the reload checks that this insertion
        // order is kept.
        ra.setFraction(net.upperOutlet.getIndex(), 1.0);
        wet.addReleaseAllocation(net.upper.getIndex(), ra);
        ReleaseAllocationSet dry = new ReleaseAllocationSet("Dry", "");
        ConditionalBlock block = new ConditionalBlock("Season");
        Conditional ifc = new Conditional(Conditional.IF);
        ifc.setValueType(Conditional.VALUE_DATE);
        ifc.setDate("01Mar2020");
        ifc.getConditionalChildren().add(wet);
        Conditional elif = new Conditional(Conditional.ELSE_IF);
        // Only constant index 1 is set, so after the reload index 0 must read NaN.
        elif.setConstant(1, 7.5);
        IndependentVariable elev = new IndependentVariable(IndependentVariable.MODEL_VARIABLE_TYPE);
        // Upper's second active proxy becomes the compared variable, and the reload expects it to
        // come back as pool elevation.
        hec.model.TSRecordProxy p = (hec.model.TSRecordProxy) net.upper.getActiveTSProxies(null, 0).get(1);
        elev.setModalVariableInfo(p, net.upper, RssModelVariableSet.getModelVariable(p.getVariableId()));
        elif.setVariable(new TimeSeriesComparisonWrapper(elev, net.upper.getReservoirOp()));
        elif.setOperator(Conditional.LESS);
        // The same wet set sits under two branches, and after the reload both branches must point
        // to one shared object.
        elif.getConditionalChildren().add(wet);
        Conditional els = new Conditional(Conditional.ELSE);
        els.getConditionalChildren().add(dry);
        block.addConditional(ifc);
        block.addConditional(elif);
        block.addConditional(els);
        ops.setReleaseAllocationObject(new ReleaseAllocationConditionalBlockRef(block));
        OpSet flood = new OpSet("Flood");
        net.upper.getReservoirOp().addOpSet(flood);
        flood.setReleaseAllocationObject(new ReleaseAllocationSetRef(new ReleaseAllocationSet("Flood Set", "")));

        // The workspace writes into the temp directory, and the network is found again by the name
        // "Example", which the saved system must carry.
        RssRmiWorkspaceImpl ws = new RssRmiWorkspaceImpl(dir.toString());
        assertTrue(ws.saveManager("rss", net.sys));
        ReservoirElement upper = ws.loadNetwork("Example").findReservoir("Upper");

        ReleaseAllocationConditionalBlockRef ref = (ReleaseAllocationConditionalBlockRef) upper.getReservoirOp()
            .getOpSet("Normal").getReleaseAllocationObject();
        List<?> branches = ref.getConditionalBlock().getConditionalChildren();
        assertEquals("Season", ref.getConditionalBlock().getName());
        assertEquals(3, branches.size());
        Conditional c0 = (Conditional) branches.get(0), c1 = (Conditional) branches.get(1), c2 = (Conditional) branches.get(2);
        assertEquals(Arrays.asList(Conditional.IF, Conditional.ELSE_IF, Conditional.ELSE), Arrays.asList(c0.getType(), c1.getType(), c2.getType()));
        assertEquals(Conditional.VALUE_DATE, c0.getValueType());
        assertEquals("01Mar2020", c0.getDate());
        assertEquals(7.5, c1.getConstant(1));
        assertTrue(Double.isNaN(c1.getConstant(0)));
        assertEquals(Conditional.LESS, c1.getOperator());
        IndependentVariable back = ((TimeSeriesComparisonWrapper) c1.getVariable()).getIndependentVariable();
        assertEquals(RssModelVariableConstants.POOL_ELEVATION, back.getModelVariableId());
        assertEquals(upper.getKeyString(), back.getTSProxyName());
        ReleaseAllocationSet wetBack = (ReleaseAllocationSet) c0.getConditionalChildren().get(0);
        assertSame(wetBack, c1.getConditionalChildren().get(0), "branches share the set");
        assertEquals("high\nflows", wetBack.getDescription());
        assertEquals(Arrays.asList(net.upperSpill.getIndex(), net.upperOutlet.getIndex()),
            Arrays.asList(wetBack.getReleaseAllocation(upper.getIndex()).getFractions().keySet().toArray()), "outlet order kept");
        // The ELSE branch's set is identified by its toString, which gives its name.
        assertEquals("Dry", c2.getConditionalChildren().get(0).toString());
        assertEquals("Flood Set", ((ReleaseAllocationSetRef) upper.getReservoirOp().getOpSet("Flood").getReleaseAllocationObject())
            .getReleaseAlloctionSet().getName());
    }
}
