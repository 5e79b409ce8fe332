/*
 * Tests two model value types: how OpValue orders by value, type and priority and takes another
 * value's limit, and how PrescribedOpItem maps operation codes to labels and checks its start and
 * end times.
 */
package hec.rss.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.heclib.util.HecTime;

import org.junit.jupiter.api.Test;

/** E6: rule values compare and constrain; prescribed operations map codes and labels. */
class OpValuePrescribedTest {

    @Test
    void opValueOrderAndConstraint() {
        OpValue a = new OpValue(0, 100., 1f);
        OpValue b = new OpValue(0, 200., 1f);
        assertTrue(a.compareTo(b) < 0);
        assertTrue(new OpValue(1, 100., 1f).compareTo(a) > 0);
        // equal value and type: the higher priority number sorts first
        assertTrue(new OpValue(0, 100., 5f).compareTo(a) < 0);
        // The rule id is set before constraining, so the asserts can show that constrainBy takes
        // c's value (50) and type (2) but keeps a's own rule id of 7.
        a.ruleid = 7;
        OpValue c = new OpValue(2, 50., 3f);
        a.constrainBy(c);
        assertEquals(50., a.value);
        assertEquals(2, a.type);
        assertEquals(7, a.ruleid);
        assertNotEquals(a, b);
        // The copy constructor must give an object that equals the original.
        assertEquals(new OpValue(a), a);
    }

    @Test
    void prescribedCodesLabelsAndWindow() {
        PrescribedOpItem item = new PrescribedOpItem(new HecTime("01Jan2020 0600"), new HecTime("02Jan2020 0600"),
            PrescribedOpItem.PRESCRIB_ELEV_TARGET, 1000.);
        assertEquals("Elev Target", item.getOpCodeString());
        assertTrue(item.isEndTimeReqd());
        item.setOpCodeString("hold starting release");
        assertEquals(PrescribedOpItem.PRESCRIB_HOLD_RELEASE, item.getOpCode());
        assertTrue(item.isValueNotUsed());
        // An unrecognized label leaves the code as it was instead of resetting it.
        item.setOpCodeString("no such op");
        assertEquals(PrescribedOpItem.PRESCRIB_HOLD_RELEASE, item.getOpCode());
        // An out-of-range code such as 99 gets the "Undefined" label, and null start and end times
        // are accepted here.
        assertEquals("Undefined", new PrescribedOpItem(null, null, 99, 0.).getOpCodeString());
        // The start of 0600 is later than 0000 but not later than 1200, and an end equal to the
        // given time counts as at or after it.
        assertTrue(item.startIsLaterThan(new HecTime("01Jan2020 0000")));
        assertFalse(item.startIsLaterThan(new HecTime("01Jan2020 1200")));
        assertTrue(item.endIsAtOrAfter(new HecTime("02Jan2020 0600")));
    }
}
