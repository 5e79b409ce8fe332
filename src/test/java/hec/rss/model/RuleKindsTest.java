/*
 * Checks three kinds of reservoir rule on the upper reservoir of the shared network: a prescribed
 * schedule, limits on how fast release or pool elevation may change, and a rule written as a
 * Python script. Each test builds the network, attaches the rule through an op set and starts both
 * pools at chosen elevations. It then sets net inflow or storage at a step, calls evaluateRule
 * directly and compares the returned OpValue with a number worked out by hand.
 */
package hec.rss.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import hec.heclib.util.HecTime;
import hec.model.RunTimeStep;

import org.junit.jupiter.api.Test;

/** Prescribed, rate-of-change and scripted rules in a reservoir's release decision. */
class RuleKindsTest {

    /**
     * Each call makes a new RunTimeStep on the network's window, positioned at step i, so no two
     * evaluations share a step object.
     */
    private static RunTimeStep step(TestNetwork net, int i) {
        RunTimeStep s = new RunTimeStep(net.rtw);
        s.setStep(i);
        return s;
    }

    /**
     * The op set is registered with the upper reservoir's operations before any rule is added, so
     * each rule already belongs to that reservoir when it is evaluated.
     */
    private static OpSet ops(TestNetwork net, OpRule... rules) {
        OpSet set = new OpSet("Ops");
        net.upper.getReservoirOp().addOpSet(set);
        for (OpRule r : rules) set.addRule(r);
        return set;
    }

    @Test
    void prescribedReleaseInItsWindowOnly() {
        TestNetwork net = new TestNetwork();
        PrescribedOpRule rule = new PrescribedOpRule("Schedule");
        rule.addItem(new PrescribedOpItem(new HecTime("01Jan2020 0500"), new HecTime("01Jan2020 0800"),
            PrescribedOpItem.PRESCRIB_SET_REL_PERCENT_INFLOW, 50.));
        ops(net, rule);
        // The window starts at 0000 with hourly steps, so step 6 falls inside the 0500–0800 item
        // and step 9 falls outside it, as the null result below shows.
        net.start(1000, 1000);
        net.upper.getStorageFunction().setNetInflow(step(net, 6), 800.);
        // Fifty percent of the 800 net inflow gives 400.
        assertEquals(400., rule.evaluateRule(step(net, 6), 0, 0, true).value, 1e-9);
        assertNull(rule.evaluateRule(step(net, 9), 0, 0, true));
        net.upper.getStorageFunction().setStorage(step(net, 8), 40000.);
        rule.addItem(new PrescribedOpItem(new HecTime("01Jan2020 0900"), new HecTime("01Jan2020 1000"),
            PrescribedOpItem.PRESCRIB_ELEV_TARGET, 999.));
        // 40000 af at 1000 ft to 39400 af at 999 ft over two hours: 300 af/h
        assertEquals(300. * Storage.DSDT_TO_Q / 3600., rule.evaluateRule(step(net, 9), 0, 0, true).value, 1e-6);
    }

    @Test
    void rateOfChangeBoundsTheRelease() {
        TestNetwork net = new TestNetwork();
        RateChangeLimitOpRule up = new RateChangeLimitOpRule("Ramp up");
        // The ramp-up limit is 100 per step, so a previous outflow of 500 gives a maximum of 600.
        up.setLimit(true, 100.);
        ops(net, up);
        net.start(1000, 1000);
        // Index 0 of the outflow array holds the outflow from before step 1, which is the value
        // the limit ramps from.
        net.upper.getOutflowArray()[0] = 500.;
        OpValue v = up.evaluateRule(step(net, 1), 0, 0, true);
        assertEquals(OpRule.MAXIMUM, v.type);
        assertEquals(600., v.value, 1e-9);
        // A net inflow of 5000 at step 1 still leaves the reservoir's computed release at the
        // rule's 600 ceiling.
        net.upper.getStorageFunction().setNetInflow(step(net, 1), 5000.);
        assertEquals(600., net.upper.getReservoirOp().computeRelease(step(net, 1)), 1e-9);
    }

    @Test
    void poolRiseIsLimited() {
        TestNetwork net = new TestNetwork();
        RateChangeElevLimitOpRule rise = new RateChangeElevLimitOpRule("Rise 0.5 ft/h");
        rise.setLimit(true, 0.5);
        ops(net, rise);
        net.start(1000, 1000);
        // An inflow of 10000 would raise the pool faster than 0.5 ft per hour, so the rule returns
        // a minimum release instead of a maximum.
        net.upper.getStorageFunction().setNetInflow(step(net, 1), 10000.);
        // 1000 ft to 1000.5 ft stores 500 af in the hour; the rest of the inflow must go out
        double q = 10000. - 500. * Storage.DSDT_TO_Q / 3600.;
        OpValue v = rise.evaluateRule(step(net, 1), 0, 0, true);
        assertEquals(OpRule.MINIMUM, v.type);
        assertEquals(q, v.value, 1e-6);
    }

    @Test
    void scriptedRuleReturnsItsOpValue() {
        TestNetwork net = new TestNetwork();
        ScriptOpRule rule = new ScriptOpRule("Scripted");
        // The script is an import line, then the generated function header, then one body line
        // indented four spaces that returns type 1 with a value of 123 plus the step number; step
        // 3 therefore gives 126.
        rule.setScriptText("from hec.rss.model import OpValue\n" + ScriptOpRule.getFuncDefinition()
            + "\n    return OpValue(1, 123.0 + currentRuntimestep.step, 0)\n");
        ops(net, rule);
        net.start(1000, 1000);
        assertEquals(126., rule.evaluateRule(step(net, 3), 0, 0, true).value, 1e-9);
    }
}
