/*
 * Checks the data-set template's time window, the maximum gap given in intervals or in hours, and
 * copying with a version change. It also checks that a start later than the end is refused, except
 * when the end is Long.MIN_VALUE.
 */
package hec.data.tx;

import static org.junit.jupiter.api.Assertions.*;

import hec.data.Version;

import org.junit.jupiter.api.Test;

class DataSetTxTemplateTest {
    private final DescriptionTx desc = new DescriptionTx("SWT", "Dam.Flow.Inst.1Hour.0.raw");

    @Test
    void windowAndMaxGap() throws Exception {
        DataSetTxTemplate t = new DataSetTxTemplate(desc, 1000L, 5000L);
        assertEquals(1000L, t.getStartTime());
        assertEquals(5000L, t.getEndTime());
        // The 1Hour interval makes 3 intervals equal to 3 × 3 600 000 ms.
        t.setMaxTimeGapDefinedByIntervals(3);
        assertEquals(3 * 3600000L, t.getMaxTimeGap());
        // Setting hours replaces the earlier gap: 2 × 3 600 000 ms.
        t.setMaxTimeGapDefinedByHours(2);
        assertEquals(2 * 3600000L, t.getMaxTimeGap());

        DataSetTxTemplate copy = new DataSetTxTemplate(t);
        assertTrue(copy.equals(t));
        assertEquals(desc, copy.getDescriptionTx());
        // Changing the version on the copy rewrites the last segment of its id, while the original
        // keeps raw.
        copy.setVersion(new Version("rev"));
        assertEquals("Dam.Flow.Inst.1Hour.0.rev", copy.getDescriptionTx().toString());
        assertEquals(new Version("raw"), t.getVersion());
        assertTrue(t.toString().contains("Dam.Flow.Inst.1Hour.0.raw"));

        t.clearTimeWindow();
        // Clearing the window sets the start back to Long.MIN_VALUE.
        assertEquals(Long.MIN_VALUE, t.getStartTime());
    }

    @Test
    void startAfterEndThrows() throws Exception {
        // A start after the end is refused at construction and by either setter.
        assertThrows(h.class, () -> new DataSetTxTemplate(desc, 5000L, 1000L));
        DataSetTxTemplate t = new DataSetTxTemplate(desc, 1000L, 5000L);
        assertThrows(h.class, () -> t.setStartTime(6000L));
        assertThrows(h.class, () -> t.setEndTime(500L));
        // With the end at Long.MIN_VALUE, the order check no longer blocks a start of 9000.
        t.setEndTime(Long.MIN_VALUE);
        t.setStartTime(9000L);
        assertEquals(9000L, t.getStartTime());
    }
}
