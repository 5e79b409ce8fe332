/*
 * Converts catalog rows to time-series descriptions and back, so the offset, active flag and
 * privilege must survive a full round trip. It also checks how irregular ids, short rows and bad
 * rows are handled, what the privilege bits allow, and how the map keyed by upper-case id is
 * built.
 */
package hec.data.meta;

import static org.junit.jupiter.api.Assertions.*;

import hec.data.tx.DescriptionTx;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class DescriptionTxCatalogQueryTest {

    /**
     * Seven columns in order: office, location, time-series id, interval offset in minutes, a null
     * fifth column, active flag and privilege bits.
     */
    private static List<String> row(String offset, String active, String priv) {
        return Arrays.asList("SWT", "Dam", "Dam-Spill.Flow.Inst.1Hour.0.raw", offset, null, active, priv);
    }

    @Test
    void rowToDescriptionAndBack() {
        DescriptionTx d = DescriptionTxCatalogQuery.convertToDescription(row("15", "T", "6"));
        assertNotNull(d);
        assertTrue(d.getActive(), "catalog flag T reads as active");
        // The offset column is in minutes and the description holds seconds: 15 × 60 = 900.
        assertEquals(900, d.getUtcIntervalOffset());
        assertEquals(6, d.getUserPrivilege());

        // Going back restores minutes (900 / 60 = 15) and the T flag, in the same column order.
        List<String> back = DescriptionTxCatalogQuery.convertToTablePanelList(d);
        assertEquals(Arrays.asList("SWT", "Dam", "Dam-Spill.Flow.Inst.1Hour.0.raw", "15", null, "T", "6"), back);
        // The output of convertToList feeds convertToDescription and must give an equal
        // description.
        DescriptionTx again = DescriptionTxCatalogQuery.convertToDescription(DescriptionTxCatalogQuery.convertToList(d));
        assertEquals(d, again);
        assertTrue(again.getActive());
        assertEquals(900, again.getUtcIntervalOffset());

        assertFalse(DescriptionTxCatalogQuery.convertToDescription(row("15", "F", "6")).getActive());
    }

    @Test
    void irregularOffsetAndBadRows() {
        List<String> irr = Arrays.asList("SWT", "Dam", "Dam.Elev.Inst.0.0.raw", "30", null, "T", "2");
        // The interval segment is 0, so the offset of 30 is dropped and the result is
        // Integer.MIN_VALUE.
        assertEquals(Integer.MIN_VALUE, DescriptionTxCatalogQuery.convertToDescription(irr).getUtcIntervalOffset());
        // A row shorter than seven columns, or one with a non-numeric offset, gives null rather
        // than throwing.
        assertNull(DescriptionTxCatalogQuery.convertToDescription(Arrays.asList("SWT", "Dam")));
        assertNull(DescriptionTxCatalogQuery.convertToDescription(row("x", "T", "6")));
    }

    @Test
    void privilegeBitsAndKeyedMap() {
        // Bit value 4 allows reading but not writing, 2 allows writing, and the default allows
        // both. A non-numeric string allows nothing.
        assertTrue(DescriptionTxCatalogQuery.canRead(4));
        assertFalse(DescriptionTxCatalogQuery.canWrite(4));
        assertTrue(DescriptionTxCatalogQuery.canWrite("2"));
        assertTrue(DescriptionTxCatalogQuery.canReadWrite(DescriptionTxCatalogQuery.getDefaultPrivilege()));
        assertFalse(DescriptionTxCatalogQuery.canRead("r"));

        // The key is the time-series id upper-cased, so lookups do not depend on case.
        Map<String, DescriptionTx> map = DescriptionTxCatalogQuery.convertToUppercaseKeyedMap(Arrays.asList(row("0", "T", "4")));
        assertTrue(map.containsKey("DAM-SPILL.FLOW.INST.1HOUR.0.RAW"));
        assertNotNull(DescriptionTxCatalogQuery.getDescriptionTxCatalogTemplate());
    }
}
