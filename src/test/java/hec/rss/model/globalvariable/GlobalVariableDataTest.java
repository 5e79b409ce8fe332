package hec.rss.model.globalvariable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.csinterface.DSSManager;
import hec.io.DSSIdentifier;
import hec.io.Identifier;
import hec.io.TextContainer;
import hec.rss.model.GVDataSet;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** E12: "GVRecord" blocks of a data set file and their values in DSS text records. */
class GlobalVariableDataTest {

    /** Text records kept by file and pathname, for the data set's DSS access. */
    private static DSSManager textRecords(Map<String, String> store) {
        return (DSSManager) Proxy.newProxyInstance(DSSManager.class.getClassLoader(), new Class<?>[] {DSSManager.class},
            (proxy, m, args) -> {
                if (m.getName().equals("writeTextData")) {
                    DSSIdentifier id = (DSSIdentifier) args[0];
                    store.put(id.getFileName() + id.getDSSPath(),
                        args[1] instanceof TextContainer ? ((TextContainer) args[1]).text : args[1].toString());
                    return 0;
                }
                if (m.getName().equals("readTextData")) {
                    DSSIdentifier id = (DSSIdentifier) args[0];
                    String text = store.get(id.getFileName() + id.getDSSPath());
                    if (text == null) return null;
                    TextContainer tc = new TextContainer();
                    tc.text = text;
                    return tc;
                }
                throw new UnsupportedOperationException(m.getName());
            });
    }

    @Test
    void roundTripThroughFileAndDss(@TempDir Path dir) throws Exception {
        Map<String, String> store = new HashMap<>();
        File dss = dir.resolve("gv.dss").toFile();
        Files.createFile(dss.toPath());
        GVDataSet set = new GVDataSet("Alt1 GV");
        set.setIdentifier(new Identifier(dir.resolve("alt1.gvd").toString()));
        set.setDSSFileManager(textRecords(store));
        set.setDSSFilename(dss.getPath());
        GlobalVariableData d = set.createGVRecord(GlobalVariableType.SCALAR, 3);
        d.setName("Target");
        d.setDSSPathname("//TARGET/SCALAR///ALT1/");
        d.setValue("42");
        GlobalVariableData t = set.createGVRecord(GlobalVariableType.TABLE, 4);
        t.setName("Rule Curve");
        hec.io.PairedDataContainer pdc = new hec.io.PairedDataContainer();
        pdc.xOrdinates = new double[] {1, 2};
        pdc.yOrdinates = new double[][] {{10, 20}};
        ((AltTableGlobalData) t).setPairedData(pdc);
        assertTrue(set.saveData());
        String text = new String(Files.readAllBytes(dir.resolve("alt1.gvd")));
        assertTrue(text.contains("GVRecord Name=Target"), text);
        assertTrue(text.contains("GVRecord End"), text);
        assertEquals("42", store.get(dss.getPath() + "//TARGET/SCALAR///ALT1/"), store.toString());

        GVDataSet back = new GVDataSet();
        back.setDSSFileManager(textRecords(store));
        back.setIdentifier(new Identifier(dir.resolve("alt1.gvd").toString()));
        assertTrue(back.loadData());
        GlobalVariableData r = back.getGlobalVariableData(3, GlobalVariableType.SCALAR);
        assertEquals("Target", r.getName());
        assertEquals("42", r.getValue());
        assertEquals(dss.getPath(), new File(r.getDSSFilename()).getPath());
        AltTableGlobalData tr = (AltTableGlobalData) back.getGlobalVariableData(4, GlobalVariableType.TABLE);
        assertEquals(20., tr.getPairedData().yOrdinates[0][1]);
    }

    @Test
    void textBecomesTheScalarType() {
        assertEquals(12, GlobalVariableUtils.getScalarValueAsType(null, null, "12", ScalarDataType.INTEGER));
        assertEquals(Boolean.TRUE, GlobalVariableUtils.getScalarValueAsType(null, null, "1", ScalarDataType.BOOLEAN));
        assertEquals(java.time.LocalTime.of(8, 30), GlobalVariableUtils.getScalarValueAsType(null, null, "830", ScalarDataType.TIME));
        assertEquals(null, GlobalVariableUtils.getScalarValueAsType(null, null, "x", ScalarDataType.DOUBLE));
    }
}
