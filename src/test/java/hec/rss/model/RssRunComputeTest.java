/*
 * Runs RssRun through its compute phases on the TestNetwork. The prepare helper builds an
 * alternative with initial elevations for Upper and Lower and local-flow input records for Upper
 * and the junction. After initCompute, the tests fill those input arrays in memory, then call
 * cumLocCompute before regCompute. Some tests go on to the unregulated, holdout and finalize
 * phases. Each phase gets the same one-element long array and returns 0 on success. The tests
 * check flows, storage continuity, rule and override limits, IF-block allocation switching, the
 * order in which outlets fill, state-variable scripts and output pathnames.
 */
package hec.rss.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.model.TSDataSet;

import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The run's compute steps on the example network, with inputs set in the input records. */
class RssRunComputeTest {

    /**
     * The class shares one temp directory. No test writes to the file the input records name
     * there, since their values are filled in memory after initCompute.
     */
    @TempDir
    static Path dir;

    private static RssRun prepare(TestNetwork net) {
        RssAlt alt = new RssAlt("Alt1");
        alt.setSystem(net.sys);
        alt.setInitialElevation("Upper", 1000.);
        alt.setInitialElevation("Lower", 980.);
        alt.setComputeHoldout(true);
        alt.addInputRecord(net.upper.getKeyString(), RssModelVariableConstants.FLOW_LOCAL, dir.resolve("none.dss").toString(), "//UPPER/FLOW-LOCAL//1HOUR/OBS/");
        alt.addInputRecord(net.junction.getKeyString(), RssModelVariableConstants.FLOW_LOCAL, dir.resolve("none.dss").toString(), "//CONFLUENCE/FLOW-LOCAL//1HOUR/OBS/");
        RssRun run = net.run;
        run.setAlternative(alt);
        run.setComputeHoldout(true);
        return run;
    }

    /** Initializes the run, gives Upper a constant inflow and computes the regulated network. */
    private static RssRun computeRegulated(TestNetwork net, double inflow) {
        RssRun run = prepare(net);
        // A single one-element array is handed to every phase of one run.
        long[] t = new long[1];
        assertEquals(0, run.initCompute(t));
        setInput(run.getInputTSData(), net.upper, inflow);
        run.cumLocCompute(t);
        assertEquals(0, run.regCompute(t));
        return run;
    }

    private static void setInput(TSDataSet in, Element e, double q) {
        // Every step of the element's local-flow record gets the same flow q.
        Arrays.fill(in.getTSRecord(e.getKeyString(), RssModelVariableConstants.FLOW_LOCAL).getTSContainer().array, q);
    }

    @Test
    void inflowFactorsScaleLocalFlows() {
        TestNetwork net = new TestNetwork();
        RssRun run = prepare(net);
        RssAlt alt = run.getAlternative();
        double[] f = alt.getInflowFactors();
        // The first factor and January's both scale the local flows. February's 9 cannot matter
        // because the run never reaches February.
        f[0] = 0.5;
        f[1] = 0.8; // January
        f[2] = 9.;  // February: not in the run
        alt.setInflowFactors(f);
        alt.setUsingInflowFactors(true);
        // The flow compute counts as the default until an explicit choice is made.
        assertTrue(alt.isDefaultFlowCompute());
        alt.setPerAvgFlow(false); // an explicit choice leaves "program determined"
        assertTrue(!alt.isDefaultFlowCompute() && !alt.isPerAvgFlow());
        long[] t = new long[1];
        assertEquals(0, run.initCompute(t));
        setInput(run.getInputTSData(), net.upper, 2000.);
        setInput(run.getInputTSData(), net.junction, 500.);
        assertEquals(0, run.cumLocCompute(t));
        // Lower's cumulative local flow at step 5 is (2000 + 500) × 0.5 × 0.8 = 1000.
        assertEquals(2500. * 0.4, run.getCumulativeLocalFlow(net.lower)[5], 1e-9);
    }

    @Test
    void networkComputesStepByStep() {
        TestNetwork net = new TestNetwork();
        RssRun run = prepare(net);
        long[] t = new long[1];
        assertEquals(0, run.initCompute(t));
        setInput(run.getInputTSData(), net.upper, 2000.);
        setInput(run.getInputTSData(), net.junction, 500.);
        // Routing runs before the cumulative local flows, which come before the unregulated,
        // regulated, holdout and finalize phases.
        assertEquals(0, run.pulseRoutingCompute(t));
        assertEquals(0, run.cumLocCompute(t));
        // Without factors, Lower's cumulative local flow is Upper's 2000 plus the junction's 500.
        assertEquals(2500., run.getCumulativeLocalFlow(net.lower)[5], 1e-9);
        assertEquals(0, run.unRegCompute(t));
        assertEquals(0, run.regCompute(t));
        assertEquals(0, run.holdOutCompute(t));
        assertEquals(0, run.finalizeCompute(t, false, false));

        // Arrays hold one more entry than there are steps, since index 0 is the starting state.
        int n = net.rtw.getNumSteps() + 1;
        Storage up = net.upper.getStorageFunction();
        Storage low = net.lower.getStorageFunction();
        // Upper sits on its guide curve and passes its inflow
        assertEquals(1000., up.getTSContainer(RssModelVariableConstants.POOL_ELEVATION).array[n - 1], 1e-3);
        assertEquals(2000., net.upper.getOutflowArray()[n - 1], 1e-3);
        assertEquals(2000., net.reach.getOutflowArray()[n - 1], 1e-6);
        assertEquals(2500., net.junction.getOutflowArray()[n - 1], 1e-6);
        // Lower is below its guide curve: it holds water and fills by continuity
        double gained = 0.;
        // Each hourly step adds (inflow − outflow) × 3600 seconds, converted by DSDT_TO_Q. Index 0
        // is skipped because it holds the starting state and no flow over a step.
        for (int i = 1; i < n; i++) gained += (net.lower.getInflowArray()[i] - net.lower.getOutflowArray()[i]) * 3600. / Storage.DSDT_TO_Q;
        double[] ls = low.getTSContainer(RssModelVariableConstants.STORAGE).array;
        assertEquals(ls[0] + gained, ls[n - 1], 1e-3);
        assertTrue(ls[n - 1] > ls[0]);
        assertEquals(0., net.lower.getOutflowArray()[n - 1], 1e-6);
        // unregulated flow passes the inflow; the holdout is what the reservoirs kept
        assertEquals(2500., run.getUnregulatedFlow(net.lower)[n - 1], 1e-6);
        assertTrue(run.getOutputTSData().getTSRecordCount() > 8);
        // The pathname is built from the element name, the STOR parameter, the 1HOUR interval and
        // the alternative name in upper case.
        assertEquals("//LOWER/STOR//1HOUR/ALT1/",
            run.getOutputTSData().getTSRecord(net.lower.getKeyString(), RssModelVariableConstants.STORAGE).getDSSPathname());
        // Changing the F part renames the records that already exist.
        run.setOutputFPart("000007");
        assertEquals("//LOWER/STOR//1HOUR/000007/",
            run.getOutputTSData().getTSRecord(net.lower.getKeyString(), RssModelVariableConstants.STORAGE).getDSSPathname());
    }

    @Test
    void rulesLimitTheRelease() {
        TestNetwork net = new TestNetwork();
        OpSet set = new OpSet("Flood");
        net.upper.getReservoirOp().addOpSet(set);
        ReleaseFuncOpRule max = new ReleaseFuncOpRule("Channel capacity");
        max.setLimitType(ReleaseFuncOpRule.LIMIT_MAX);
        // The limit is flat at 1200, below the 2000 inflow, so Upper releases 1200 and stores the
        // rest, which lifts it above 1000.
        max.setTable(new double[] {900, 1100}, new double[] {1200, 1200});
        set.addRule(max);
        RssRun run = computeRegulated(net, 2000.);
        int n = net.rtw.getNumSteps() + 1;
        assertEquals(1200., net.upper.getOutflowArray()[n - 1], 1e-6);
        // The anonymous subclass places the step at the last index before the elevation is read.
        assertTrue(net.upper.getStorageFunction().getElevation(new hec.model.RunTimeStep(net.rtw) {
            { setStep(n - 1); }
        }) > 1000.);
    }

    @Test
    void ruleOfAnOutputSeriesInitializesAndReadersLeaveTheResults() {
        TestNetwork net = new TestNetwork();
        OpSet set = new OpSet("Flood");
        net.upper.getReservoirOp().addOpSet(set);
        ReleaseFuncOpRule rule = new ReleaseFuncOpRule("Of outflow");
        IndependentVariable iv = new IndependentVariable(IndependentVariable.MODEL_VARIABLE_TYPE);
        hec.model.TSRecordProxy proxy = (hec.model.TSRecordProxy) net.upper.getActiveTSProxies(null, 0).get(0);
        iv.setModalVariableInfo(proxy, net.upper, RssModelVariableSet.getModelVariable(proxy.getVariableId()));
        rule.setIndependentVariable(iv);
        rule.setLimitType(ReleaseFuncOpRule.LIMIT_MAX);
        // A flat limit of 5000 is above the 2000 inflow and never binds, so the result shows the
        // run completes and passes the inflow.
        rule.setTable(new double[] {0, 10000}, new double[] {5000, 5000});
        set.addRule(rule);
        // the rule's variable is an output record, made before the operations initialize
        RssRun run = computeRegulated(net, 2000.);
        int n = net.rtw.getNumSteps() + 1;
        double[] out = run.getOutputTSData().getTSRecord(net.upper.getKeyString(), RssModelVariableConstants.FLOW_OUT).getTSContainer().array;
        assertEquals(2000., out[n - 1], 1e-3);
        // a plot initializing the regulated output to read it back keeps the computed series
        run.getRegOutputTSData().initialize(net.rtw);
        assertEquals(2000., out[n - 1], 1e-3);
        assertEquals(2000., run.getOutputTSData().getTSRecord(net.upper.getKeyString(), RssModelVariableConstants.FLOW_OUT).getTSContainer().array[n - 1], 1e-3);
    }

    @Test
    void releaseOverrideReplacesTheDecision() {
        TestNetwork net = new TestNetwork();
        RssRun run = prepare(net);
        long[] t = new long[1];
        assertEquals(0, run.initCompute(t));
        setInput(run.getInputTSData(), net.upper, 2000.);
        java.util.Hashtable<Integer, Double> values = new java.util.Hashtable<>();
        // The override is keyed by the time value of step 5.
        values.put(net.rtw.getTimeAtStep(5).value(), 300.);
        run.getReleaseOverrides().setReleaseValues(net.upper.getKeyString(), values);
        run.cumLocCompute(t);
        assertEquals(0, run.regCompute(t));
        // Only step 5 takes the override value of 300, and step 4 still passes the inflow of 2000.
        assertEquals(300., net.upper.getOutflowArray()[5], 1e-6);
        assertEquals(2000., net.upper.getOutflowArray()[4], 1e-3);
    }

    /**
     * Builds a set that sends all of the reservoir's release through the one given outlet.
     */
    private static ReleaseAllocationSet allThrough(ReservoirElement res, int outlet) {
        ReleaseAllocationSet s = new ReleaseAllocationSet("Through " + outlet, "");
        ReleaseAllocation a = new ReleaseAllocation(s.getName());
        a.setFraction(outlet, 1.0);
        s.addReleaseAllocation(res.getIndex(), a);
        return s;
    }

    /** IF Upper's elevation > 1001 all goes through the gate, ELSE through the outlet. */
    @Test
    void ifBlockSwitchesTheAllocationSetWhenTheElevationCrosses() {
        TestNetwork net = new TestNetwork();
        ReservoirOutletElement gate = net.sys.addOutlet(net.upper, new ReservoirOutletElement("Gate"));
        gate.setControlled(true);
        gate.setCapacity(new double[] {900, 1100}, new double[] {0, 5000});
        OpSet set = new OpSet("Ops");
        net.upper.getReservoirOp().addOpSet(set);
        ReleaseFuncOpRule max = new ReleaseFuncOpRule("Max");
        // A flat maximum of 1000 against the 2000 inflow keeps 1000 a step, so the pool rises
        // steadily.
        max.setTable(new double[] {900, 1100}, new double[] {1000, 1000});
        set.addRule(max);
        IndependentVariable elev = new IndependentVariable(IndependentVariable.MODEL_VARIABLE_TYPE);
        hec.model.TSRecordProxy p = (hec.model.TSRecordProxy) net.upper.getActiveTSProxies(null, 0).get(1);
        elev.setModalVariableInfo(p, net.upper, RssModelVariableSet.getModelVariable(p.getVariableId()));
        hec.model.Conditional high = new hec.model.Conditional(hec.model.Conditional.IF);
        high.setVariable(new TimeSeriesComparisonWrapper(elev, net.upper.getReservoirOp()));
        high.setOperator(hec.model.Conditional.GREATER);
        // Constant index 0 holds the threshold of 1001 that the elevation is compared against.
        high.setConstant(0, 1001.);
        high.getConditionalChildren().add(allThrough(net.upper, gate.getIndex()));
        hec.model.Conditional other = new hec.model.Conditional(hec.model.Conditional.ELSE);
        other.getConditionalChildren().add(allThrough(net.upper, net.upperOutlet.getIndex()));
        hec.model.ConditionalBlock block = new hec.model.ConditionalBlock("By elevation");
        block.addConditional(high);
        block.addConditional(other);
        set.setReleaseAllocationObject(new ReleaseAllocationConditionalBlockRef(block));
        RssRun run = computeRegulated(net, 2000.);
        // 1000 cfs kept a step: 82.64 acre-feet, 0.0826 ft; the elevation passes 1001 in step 13
        double[] e = net.upper.getStorageFunction().getTSContainer(RssModelVariableConstants.POOL_ELEVATION).array;
        assertEquals(1000.9917, e[12], 1e-3);
        assertEquals(1001.0744, e[13], 1e-3);
        // the condition reads the elevation the step starts at (previous value)
        hec.model.RunTimeStep step = new hec.model.RunTimeStep(net.rtw);
        step.setStep(13);
        // Step 13 starts from e[12] = 1000.99, which is below 1001, so the ELSE branch still sends
        // everything through the outlet.
        assertEquals(1000., net.upperOutlet.getRelease(step), 1e-6);
        assertEquals(0., gate.getRelease(step), 1e-6);
        // Step 14 starts from e[13] = 1001.07, which is above 1001, so the IF branch now sends the
        // full 1000 through the gate.
        step.setStep(14);
        assertEquals(0., net.upperOutlet.getRelease(step), 1e-6);
        assertEquals(1000., gate.getRelease(step), 1e-6);
    }

    /** A sequential allocation: each outlet in the stored order takes what it can at the pool before the next. */
    @Test
    void allocationOrderFillsTheOutletsInTurn() {
        // Both orders run on a fresh network, so the outcome depends only on which fraction was
        // stored first.
        for (boolean smallFirst : new boolean[] {true, false}) {
            TestNetwork net = new TestNetwork();
            ReservoirOutletElement small = net.sys.addOutlet(net.upper, new ReservoirOutletElement("Small"));
            small.setCapacity(new double[] {900, 1100}, new double[] {0, 900}); // 450 at 1000, Upper Outlet 2500
            OpSet set = new OpSet("Ops");
            net.upper.getReservoirOp().addOpSet(set);
            ReleaseFuncOpRule rule = new ReleaseFuncOpRule("Specified");
            rule.setLimitType(ReleaseFuncOpRule.LIMIT_SPECIFIED);
            rule.setTable(new double[] {900, 1100}, new double[] {1500, 1500});
            set.addRule(rule);
            ReleaseAllocation a = new ReleaseAllocation("Order");
            // Each outlet has a fraction of 1.0, so the order of these two calls alone sets which
            // outlet fills first.
            a.setFraction((smallFirst ? small : net.upperOutlet).getIndex(), 1.0);
            a.setFraction((smallFirst ? net.upperOutlet : small).getIndex(), 1.0);
            set.addReleaseAllocation(net.upper.getIndex(), a);
            computeRegulated(net, 2000.);
            // With Small first, it takes its 450 and the outlet gets the remaining 1050. With the
            // outlet first, it takes all 1500 and Small gets nothing.
            assertEquals(smallFirst ? 450. : 0., small.getOutflowArray()[1], 1e-6);
            assertEquals(smallFirst ? 1050. : 1500., net.upperOutlet.getOutflowArray()[1], 1e-6);
            assertEquals(1500., net.upper.getOutflowArray()[1], 1e-6);
        }
    }

    /** A state variable's three scripts run; its main script sets twice Upper's inflow, a rule releases a quarter of it. */
    @Test
    void stateVariableScriptsFeedARule() {
        TestNetwork net = new TestNetwork();
        // The state variable is created through the system, and the init script sets factor for
        // the other two scripts.
        StateVariable sv = net.sys.newStateVariable("Twice inflow");
        sv.setInitScript("factor = 2");
        // The main script reads Upper's inflow one step back, using 0 at the first step, and
        // stores factor times that inflow at the current step.
        sv.setScript("q = network.getTimeSeries(\"Reservoir\",\"Upper\", \"\", \"FLOW-IN\").getCurrentValue(max(currentRuntimestep.step - 1, 0))\n"
            + "currentVariable.setValue(currentRuntimestep.step, factor * q)");
        sv.setCleanupScript("currentVariable.setValue(0, -factor)");
        OpSet set = new OpSet("Ops");
        net.upper.getReservoirOp().addOpSet(set);
        ReleaseFuncOpRule rule = new ReleaseFuncOpRule("Quarter");
        rule.setLimitType(ReleaseFuncOpRule.LIMIT_SPECIFIED);
        // The table maps 0 to 0 and 100000 to 25000, so the rule releases a quarter of the state
        // variable.
        rule.setTable(new double[] {0, 100000}, new double[] {0, 25000});
        IndependentVariable iv = new IndependentVariable(IndependentVariable.STATE_VARIABLE_TYPE);
        iv.setStateVariable(sv);
        // The rule reads the variable's value at the current step.
        iv.setTimeSeriesOptions(IndependentVariable.TS_CURRENT_TYPE, 0, 0);
        rule.setIndependentVariable(iv);
        set.addRule(rule);
        RssRun run = prepare(net);
        long[] t = new long[1];
        assertEquals(0, run.initCompute(t));
        double[] q = run.getInputTSData().getTSRecord(net.upper.getKeyString(), RssModelVariableConstants.FLOW_LOCAL).getTSContainer().array;
        // Upper's local inflow rises by 100 each step from 1000, so step 9 has 1900.
        for (int i = 0; i < q.length; i++) q[i] = 1000 + 100 * i;
        run.cumLocCompute(t);
        assertEquals(0, run.regCompute(t));
        // step 10: the inflow of step 9 is 1900, the variable 3800, the release 950 (not the 2000 passed through)
        assertEquals(3800., sv.getValue(10), 1e-6);
        assertEquals(950., net.upper.getOutflowArray()[10], 1e-6);
        assertEquals(0, run.finalizeCompute(t, false, false));
        // The cleanup script runs in finalizeCompute and writes −2 into index 0.
        assertEquals(-2., sv.getValue(0), 1e-9);
    }

    /** Unregulated flows without holdouts: each element's FLOW-UNREG is output, the reach's routed from Upper's passed inflow. */
    @Test
    void unregulatedFlowsAloneAreOutput() {
        TestNetwork net = new TestNetwork();
        RssRun run = prepare(net);
        // Unregulated flows are computed with holdout turned off.
        run.setComputeHoldout(false);
        run.setComputeUnReg(true);
        long[] t = new long[1];
        assertEquals(0, run.initCompute(t));
        setInput(run.getInputTSData(), net.upper, 2000.);
        run.cumLocCompute(t);
        assertEquals(0, run.unRegCompute(t));
        assertEquals(0, run.regCompute(t));
        assertEquals(0, run.holdOutCompute(t));
        double[] reach = run.getOutputTSData().getTSRecord(net.reach.getKeyString(), RssModelVariableConstants.FLOW_UNREGULATED).getTSContainer().array;
        // The reach's unregulated flow matches Upper's 2000 inflow at steps 1 and 2.
        assertEquals(2000., reach[1], 1e-9);
        assertEquals(2000., reach[2], 1e-9);
    }

    @Test
    void missingNetworkIsAnError() {
        // A run made with no alternative or network fails initCompute with 1.
        assertEquals(1, new RssRun("lonely").initCompute(new long[1]));
    }
}
