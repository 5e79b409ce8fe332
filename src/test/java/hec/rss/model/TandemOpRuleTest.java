package hec.rss.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.model.RunTimeStep;

import org.junit.jupiter.api.Test;

/** E5: the tandem rule registers on the first pass and balances the two pools on the final one. */
class TandemOpRuleTest {

    @Test
    void twoPassBalancingRelease() {
        TestNetwork net = new TestNetwork();
        OpSet set = new OpSet("Tandem");
        net.upper.getReservoirOp().addOpSet(set);
        TandemOpRule rule = new TandemOpRule("Balance");
        rule.setReservoirIndex(net.lower.getIndex());
        set.addRule(rule);
        net.rtw.setPerAvgTimeStep(true);
        RunTimeStep step = net.start(1020, 960);
        net.upper.getStorageFunction().setNetInflow(step, 0.);

        TandemOp tandem = net.sys.getTandemOp();
        assertNull(rule.evaluateRule(step, 0., 0, false));
        assertTrue(tandem.getActiveRules().contains(rule));
        assertNull(rule.evaluateRule(step, 0., -1, true));

        OpValue v = rule.evaluateRule(step, 0., 0, true);
        // upper: 60000 af, 52000 above inactive (8000) of a 32000 af pool;
        // lower: 16000 af, 8000 above inactive; R = (52000*32000 - 8000*32000) / 64000
        double r = (52000. * 32000. - 8000. * 32000.) / 64000.;
        assertEquals(1, v.type);
        assertEquals(r / 3600. * Storage.DSDT_TO_Q, v.value, 1e-6);
        assertEquals(1, rule.getRuleLimitType());
        assertTrue(rule.isDnstrmRule());
    }
}
