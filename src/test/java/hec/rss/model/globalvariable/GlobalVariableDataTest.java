/*
 * Tests global-variable data sets. saveData writes each record as a "GVRecord" block in the set's
 * text file and stores scalar values as DSS text records. A new set loaded from the same file
 * finds each record again by its index and type. Other tests cover parsing text into the scalar
 * types, and saving when the set has no DSS manager or no DSS filename.
 */
package hec.rss.model.globalvariable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.csinterface.LocalDSSManager;
import hec.io.DSSIdentifier;
import hec.io.Identifier;
import hec.rss.model.GVDataSet;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** E12: "GVRecord" blocks of a data set file and their values in DSS text records. */
class GlobalVariableDataTest {

    @Test
    void roundTripThroughFileAndDss(@TempDir Path dir) throws Exception {
        File dss = dir.resolve("gv.dss").toFile();
        GVDataSet set = new GVDataSet("Alt1 GV");
        // The identifier names the text file that saveData writes and loadData reads.
        set.setIdentifier(new Identifier(dir.resolve("alt1.gvd").toString()));
        set.setDSSFileManager(LocalDSSManager.create());
        set.setDSSFilename(dss.getPath());
        // Records are created under the indexes used to look them up again later, 3 for the scalar
        // and 4 for the table.
        GlobalVariableData d = set.createGVRecord(GlobalVariableType.SCALAR, 3);
        d.setName("Target");
        d.setDSSPathname("//TARGET/SCALAR///ALT1/");
        // The scalar value is held as text, and saveData writes it as a DSS text record at the
        // record's pathname.
        d.setValue("42");
        GlobalVariableData t = set.createGVRecord(GlobalVariableType.TABLE, 4);
        t.setName("Rule Curve");
        hec.io.PairedDataContainer pdc = new hec.io.PairedDataContainer();
        pdc.xOrdinates = new double[] {1, 2};
        // The table is one curve with y values 10 and 20 at x values 1 and 2; the load below reads
        // back y[0][1] = 20.
        pdc.yOrdinates = new double[][] {{10, 20}};
        ((AltTableGlobalData) t).setPairedData(pdc);
        assertTrue(set.saveData());
        String text = new String(Files.readAllBytes(dir.resolve("alt1.gvd")));
        assertTrue(text.contains("GVRecord Name=Target"), text);
        assertTrue(text.contains("GVRecord End"), text);
        // Reading the value straight from DSS shows that saveData wrote it there as well as into
        // the text file.
        assertEquals("42", set.getDSSFileManager().readTextData(new DSSIdentifier(dss.getPath(), "//TARGET/SCALAR///ALT1/")).text);

        // The second set is given no name and no DSS filename, so everything it finds must come
        // from the file and from DSS.
        GVDataSet back = new GVDataSet();
        back.setDSSFileManager(LocalDSSManager.create());
        back.setIdentifier(new Identifier(dir.resolve("alt1.gvd").toString()));
        assertTrue(back.loadData());
        GlobalVariableData r = back.getGlobalVariableData(3, GlobalVariableType.SCALAR);
        assertEquals("Target", r.getName());
        assertEquals("42", r.getValue());
        // Both paths go through File, so separators are compared in the same form.
        assertEquals(dss.getPath(), new File(r.getDSSFilename()).getPath());
        AltTableGlobalData tr = (AltTableGlobalData) back.getGlobalVariableData(4, GlobalVariableType.TABLE);
        assertEquals(20., tr.getPairedData().yOrdinates[0][1]);
    }

    @Test
    void textBecomesTheScalarType() {
        // "12" as INTEGER becomes 12; "1" and "true" both become TRUE as BOOLEAN; "830" as TIME is
        // 08:30; "x" as DOUBLE gives null instead of throwing.
        assertEquals(12, GlobalVariableUtils.getScalarValueAsType(null, null, "12", ScalarDataType.INTEGER));
        assertEquals(Boolean.TRUE, GlobalVariableUtils.getScalarValueAsType(null, null, "1", ScalarDataType.BOOLEAN));
        assertEquals(Boolean.TRUE, GlobalVariableUtils.getScalarValueAsType(null, null, "true", ScalarDataType.BOOLEAN));
        assertEquals(java.time.LocalTime.of(8, 30), GlobalVariableUtils.getScalarValueAsType(null, null, "830", ScalarDataType.TIME));
        assertEquals(null, GlobalVariableUtils.getScalarValueAsType(null, null, "x", ScalarDataType.DOUBLE));
    }

    /** A scalar value of a data set saved in a folder, read back from the file and DSS. */
    private static String savedAndRead(Path dir, GVDataSet set) {
        set.setIdentifier(new Identifier(dir.resolve("alt1.igv").toString()));
        // A single scalar record is created at index 0 and saved with the text value "7".
        GlobalVariableData d = set.createGVRecord(GlobalVariableType.SCALAR, 0);
        d.setName("Target");
        d.setDSSPathname("//TARGET/SCALAR///ALT1/");
        d.setValue("7");
        assertTrue(set.saveData());
        GVDataSet back = new GVDataSet();
        back.setIdentifier(new Identifier(dir.resolve("alt1.igv").toString()));
        assertTrue(back.loadData());
        // The value loaded from the new set is returned as text so that each caller can compare it
        // with "7".
        return (String) back.getGlobalVariableData(0, GlobalVariableType.SCALAR).getValue();
    }

    @Test
    void savedWithoutDssAccessOfAServer(@TempDir Path dir) {
        GVDataSet set = new GVDataSet("Alt1");
        // This set gets a DSS filename but no DSS file manager; the value still survives the save
        // and load.
        set.setDSSFilename(dir.resolve("gv.dss").toString());
        assertEquals("7", savedAndRead(dir, set));
    }

    @Test
    void savedWithoutADssFileChosen(@TempDir Path dir) {
        GVDataSet set = new GVDataSet("Alt1");
        // This set gets a manager but no DSS filename; saving creates "Alt1_gv.dss", named from
        // the set's name, beside the text file.
        set.setDSSFileManager(LocalDSSManager.create());
        assertEquals("7", savedAndRead(dir, set));
        assertTrue(dir.resolve("Alt1_gv.dss").toFile().isFile());
    }
}
