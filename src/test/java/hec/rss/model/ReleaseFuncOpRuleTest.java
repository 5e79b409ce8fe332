/*
 * Tests ReleaseFuncOpRule, whose release is read from a table against an independent variable. The
 * tests cover its limit type, its time-of-day and day-of-week multipliers, its rise/fall gate,
 * seasonal curves chosen by date (including a leap day), a seasonal record used with a date
 * variable, and a write/read round trip of every editor value. The rule helper puts the rule on an
 * op set of Upper and starts the network at elevation 1000. The evaluating tests then read the
 * rule at step 1.
 */
package hec.rss.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.heclib.util.HecTime;
import hec.model.DayOfWeek;
import hec.model.PairedValues;
import hec.model.RunTimeStep;
import hec.model.RunTimeWindow;
import hec.model.SeasonalPairedValues;
import hec.model.SeasonalRecord;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.jupiter.api.Test;

/** The release-function rule's editor values: limit type, seasonal tables, multipliers, rise/fall condition. */
class ReleaseFuncOpRuleTest {

    /**
     * The table maps elevation 900 to 100 and 1100 to 900, so the starting elevation of 1000 gives
     * 500, halfway along both.
     */
    private static ReleaseFuncOpRule rule(TestNetwork net) {
        ReleaseFuncOpRule rule = new ReleaseFuncOpRule("Max");
        rule.setTable(new double[] {900, 1100}, new double[] {100, 900});
        OpSet set = new OpSet("Ops");
        net.upper.getReservoirOp().addOpSet(set);
        set.addRule(rule);
        net.start(1000, 1000);
        return rule;
    }

    @Test
    void multipliersScaleAndRiseFallGatesTheRelease() {
        TestNetwork net = new TestNetwork();
        ReleaseFuncOpRule rule = rule(net);
        RunTimeStep step = new RunTimeStep(net.rtw);
        step.setStep(1);
        // A rule made without choosing a limit type reports itself as a maximum.
        assertEquals(500., rule.evaluateRule(step, 0, 0, true).value, 1e-9);
        assertEquals(OpRule.MAXIMUM, rule.getRuleLimitType());
        rule.setLimitType(ReleaseFuncOpRule.LIMIT_MIN);
        // Switching to LIMIT_MIN changes the type carried by the returned value to MINIMUM.
        assertEquals(OpRule.MINIMUM, rule.evaluateRule(step, 0, 0, true).type);

        TimeOfDayMultiplier hours = new TimeOfDayMultiplier();
        // The multipliers are set for the step's own hour and day, so both apply at step 1.
        hours.setMultiplier(step.getHecTime().hour(), 2.0);
        DayOfWeekMultiplier days = new DayOfWeekMultiplier();
        days.setMultiplier(DayOfWeek.getDayOfWeek(step.getHecTime().dayOfWeek()), 0.25);
        rule.setTimeOfDayMultiplier(hours);
        rule.setMultiplier(days);
        assertEquals(500., rule.evaluateRule(step, 0, 0, true).value, 1e-9); // not in use yet
        // Both flags have to be on before the multipliers count: 500 × 2 × 0.25 = 250.
        rule.setUseTimeOfDayMultiplier(true);
        rule.setUseDayOfWeekMultiplier(true);
        assertEquals(250., rule.evaluateRule(step, 0, 0, true).value, 1e-9);
        // Setting a single entry is enough for isDefaults to return false.
        assertTrue(!hours.isDefaults() && new TimeOfDayMultiplier().isDefaults());

        // the pool did not rise over the last step, so a "rising" rule does not apply
        rule.setEnableRiseFallCondition(true);
        // With the gate enabled but no direction chosen, the condition is not valid.
        assertTrue(!rule.riseFallConditionIsValid());
        rule.setRiseFallCondition(OpRule.RISE_FALL_RISING);
        // A null result means the rule does not apply at this step.
        assertNull(rule.evaluateRule(step, 0, 0, true));
    }

    @Test
    void seasonalCurvesAndRecordsPickTheSeason() {
        TestNetwork net = new TestNetwork();
        ReleaseFuncOpRule rule = rule(net);
        RunTimeStep step = new RunTimeStep(net.rtw);
        step.setStep(1);
        SeasonalPairedValues spv = new SeasonalPairedValues();
        spv.setData(curve(10), "01Jan");
        spv.setData(curve(20), "01Jun");
        // Without this flag the dates would not be used to pick a curve.
        spv.setHasSeasonalVariation(true);
        rule.setFunctionRelease(spv);
        assertEquals(10., rule.evaluateRule(step, 0, 0, true).value, 1e-9); // January: first season
        spv.getDates().set(0, "01Feb"); // before the first date the last season carries on
        assertEquals(20., rule.evaluateRule(step, 0, 0, true).value, 1e-9);

        SeasonalRecord sr = new SeasonalRecord();
        sr.setArrays(new int[] {0, 100 * 1440}, new double[] {300, 300});
        rule.setSeasonalRecord(sr);
        // With a date variable, the rule reads the seasonal record instead of the curves, which
        // turns the result from 20 into 300, the flat value of both record points.
        rule.setIndependentVariable(new IndependentVariable(IndependentVariable.DATE_TYPE));
        assertEquals(300., rule.evaluateRule(step, 0, 0, true).value, 1e-9);
    }

    @Test
    void leapDayKeepsTheSeasonOfTheDayBefore() {
        TestNetwork net = new TestNetwork();
        ReleaseFuncOpRule rule = rule(net);
        SeasonalPairedValues spv = new SeasonalPairedValues();
        spv.setData(curve(10), "01Jan");
        spv.setData(curve(20), "01Mar");
        spv.setHasSeasonalVariation(true);
        rule.setFunctionRelease(spv);
        RunTimeWindow leap = new RunTimeWindow(new HecTime("29Feb2020 0000"), new HecTime("01Mar2020 0000"), null);
        leap.setTimeStep(1, 2);
        // The steps have to be computed before a RunTimeStep can be placed in this window.
        leap.computeSteps();
        RunTimeStep step = new RunTimeStep(leap);
        step.setStep(1); // 29Feb2020 0100, a day before the March season
        // A result of 10 shows that 29 February stays in the January season instead of being taken
        // as 1 March.
        assertEquals(10., rule.evaluateRule(step, 0, 0, true).value, 1e-9);
    }

    /**
     * Both elevations get the same release, so the curve gives q at any pool level.
     */
    private static PairedValues curve(double q) {
        PairedValues pv = new PairedValues();
        pv.setData(new double[] {900, 1100}, new double[] {q, q});
        return pv;
    }

    @Test
    void editorValuesSurviveTheNetworkText() throws Exception {
        ReleaseFuncOpRule rule = new ReleaseFuncOpRule("Max");
        rule.setLimitType(ReleaseFuncOpRule.LIMIT_SPECIFIED);
        SeasonalPairedValues spv = new SeasonalPairedValues();
        spv.setData(curve(10), "01Jan");
        spv.setData(curve(20), "15Jun");
        spv.setHasSeasonalVariation(true);
        rule.setFunctionRelease(spv);
        SeasonalRecord sr = new SeasonalRecord();
        sr.setArrays(new int[] {0, 1440}, new double[] {5, 6});
        sr.setGmtOffset(-6);
        rule.setSeasonalRecord(sr);
        TimeOfDayMultiplier hours = new TimeOfDayMultiplier();
        hours.setMultiplier(3, 0.5);
        rule.setTimeOfDayMultiplier(hours);
        rule.setUseTimeOfDayMultiplier(true);
        rule.setEnableRiseFallCondition(true);
        rule.setRiseFallCondition(OpRule.RISE_FALL_FALLING);
        rule.setPeriod(2);
        rule.setStartingDay(3);
        rule.getPatternContainer().addPattern(new double[] {1, 2, 3});

        StringWriter sw = new StringWriter();
        try (BufferedWriter bw = new BufferedWriter(sw)) {
            // The writer is closed by the try block, which flushes all the text into sw before it
            // is read back.
            rule.writeData(bw);
        }
        BufferedReader br = new BufferedReader(new StringReader(sw.toString()));
        br.readLine(); // the "Rule=" line is read by the operation set
        ReleaseFuncOpRule back = new ReleaseFuncOpRule("Max");
        // The reading rule starts out as a default rule, so every value asserted below must come
        // from the text.
        back.readData(br);

        assertEquals(ReleaseFuncOpRule.LIMIT_SPECIFIED, back.getLimitType());
        assertTrue(back.getFunctionRelease().hasSeasonalVariation());
        assertEquals(20., back.getFunctionRelease().getPairedValues("15Jun").getYArray()[0]);
        assertArrayEquals(new double[] {5, 6}, back.getSeasonalRecord().getDataArray());
        assertEquals(-6, back.getGmtOffset());
        assertEquals(0.5, back.getTimeOfDayMultiplier().getMultiplier(3));
        // The day-of-week multiplier was never set, so it must come back as null instead of a
        // default object.
        assertTrue(back.useTimeOfDayMultiplier() && back.getMultiplier() == null);
        // Unlike in the first test, the condition is valid here because FALLING was chosen before
        // writing.
        assertTrue(back.getEnableRiseFallCondition() && back.riseFallConditionIsValid());
        assertEquals(2, back.getPeriod());
        assertEquals(3, back.getStartingDay());
        assertArrayEquals(new double[] {1, 2, 3}, back.getPatternContainer().getPattern(0));
    }
}
