/*
 * Tests typed global variables created through an RssSystem: integer, decimal and time-of-day
 * scalars, and strings, with minimum and maximum limits, selection lists and character sets. Each
 * variable reads its value from the alternative-data object passed to setGlobalVariableData.
 * hasValidValue returns null when the value passes and otherwise a message naming the check that
 * failed. Changing that data object's text changes what the variable reports.
 */
package hec.rss.model.globalvariable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.heclib.util.HecTime;
import hec.model.RunTimeWindow;
import hec.rss.model.RssAlt;
import hec.rss.model.RssRun;
import hec.rss.model.RssSystem;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** E11: typed global variables with limits, selection lists and validity checks. */
class GlobalVariablesTest {

    /**
     * Links a system, an alternative and a run with a one-day hourly window; the tests create
     * their variables on the returned system.
     */
    private static RssSystem network() {
        RssSystem sys = new RssSystem("Net");
        RssAlt alt = new RssAlt("Alt");
        alt.setSystem(sys);
        RssRun run = new RssRun("Run");
        run.setAlternative(alt);
        RunTimeWindow w = new RunTimeWindow(new HecTime("01Jan2020 0000"), new HecTime("02Jan2020 0000"), null);
        w.setTimeStep(1, 2);
        run.setTimeWindow(w);
        // a run starts by pointing the network at itself
        run.initCompute(new long[1]);
        return sys;
    }

    @Test
    void integerLimits() {
        RssSystem sys = network();
        ScalarGlobalVariable g = (ScalarGlobalVariable) sys.newGlobalVariable(GlobalVariableType.SCALAR, "Target");
        // Creating a second variable with a name already in use returns null.
        assertNull(sys.newGlobalVariable(GlobalVariableType.SCALAR, "Target"));
        g.setDataType(ScalarDataType.INTEGER);
        g.setIsMinSelected(true);
        g.setIsMaxSelected(true);
        g.setMinLimit("5");
        g.setMaxLimit("10");
        // "ten" is not an integer; the checks below still treat 10 as the maximum, since 12 is
        // reported as over it.
        g.setMaxLimit("ten");
        AltScalarGlobalData data = new AltScalarGlobalData(g, "7");
        g.setGlobalVariableData(data);
        // The text "7" is read back as the integer 7.
        assertEquals(7, g.getValue());
        assertNull(g.hasValidValue());
        data.setValue("12");
        assertTrue(g.hasValidValue().contains("greater than the maximum"), g.hasValidValue());
        data.setValue("3");
        assertTrue(g.hasValidValue().contains("less than the minimum"), g.hasValidValue());
        // inputs cannot be set through the variable
        g.setValue(8);
        assertEquals(3, g.getValue());
    }

    @Test
    void decimalListTakesTheValueAsGivenAndABadValueWarns() {
        RssSystem sys = network();
        sys.getAlternative().setInputGVDataSet(new hec.rss.model.GVDataSet("Alt"));
        ScalarGlobalVariable g = (ScalarGlobalVariable) sys.newGlobalVariable(GlobalVariableType.SCALAR, "Target");
        g.setDataType(ScalarDataType.DOUBLE);
        g.setIsSelectionList(true);
        g.setSelectionList(Arrays.asList("1000", "2000.5"));
        AltScalarGlobalData data = new AltScalarGlobalData(g, null);
        g.setGlobalVariableData(data);
        data.setValue("1000");
        // The value comes back exactly as given, "1000", not reformatted as a decimal.
        assertEquals("1000", data.getValue());
        assertNull(g.hasValidValue());
        data.setValue("2000.5");
        assertNull(g.hasValidValue());
        // 1500 is a valid number but is not in the list, so only the list check fails.
        data.setValue("1500");
        assertTrue(g.hasValidValue().contains("not in the selection list"), g.hasValidValue());
        data.setValue("abc");
        // Text that cannot be read as a number leaves the value null.
        assertNull(data.getValue());
    }

    @Test
    void timeOfDayIsCheckedAsATime() {
        RssSystem sys = network();
        ScalarGlobalVariable g = (ScalarGlobalVariable) sys.newGlobalVariable(GlobalVariableType.SCALAR, "Start");
        g.setDataType(ScalarDataType.TIME);
        g.setIsMinSelected(true);
        g.setIsMaxSelected(true);
        // The limits are written as hhmm text; "930", without a leading zero, is 09:30 and falls
        // inside, while 18:30 is past 17:00.
        g.setMinLimit("0800");
        g.setMaxLimit("1700");
        g.setGlobalVariableData(new AltScalarGlobalData(g, "930"));
        assertNull(g.hasValidValue());
        g.setGlobalVariableData(new AltScalarGlobalData(g, "1830"));
        assertTrue(g.hasValidValue().contains("greater than the maximum"), g.hasValidValue());
    }

    @Test
    void stringCharacterSetsAndLists() {
        RssSystem sys = network();
        StringGlobalVariable s = (StringGlobalVariable) sys.newGlobalVariable(GlobalVariableType.STRING, "Mode");
        s.setFreeForm(true);
        // ALPHABETIC rejects the digit in "wet2", and ALPHANUMERIC accepts it.
        s.setCharacterSetType(CharacterSetType.ALPHABETIC);
        AltStringGlobalData data = new AltStringGlobalData(s, "wet");
        s.setGlobalVariableData(data);
        assertNull(s.hasValidValue());
        data.setValue("wet2");
        assertNotNull(s.hasValidValue());
        s.setCharacterSetType(CharacterSetType.ALPHANUMERIC);
        assertNull(s.hasValidValue());
        s.setFreeForm(false);
        // Once free form is off, the selection list applies, so "wet2" is invalid until the value
        // becomes "dry".
        s.setSelectionList(Arrays.asList("wet", "dry"));
        assertNotNull(s.hasValidValue());
        data.setValue("dry");
        assertNull(s.hasValidValue());
        assertEquals("dry", s.getValue());
        // The copy keeps the variable's name.
        GlobalVariable copy = s.copyVariable();
        assertEquals("Mode", copy.getName());
    }
}
