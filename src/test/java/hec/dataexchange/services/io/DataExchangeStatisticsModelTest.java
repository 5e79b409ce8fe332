/*
 * Checks the statistics model for one exchange set. Operations and errors are added to the model,
 * each operation renders one report line, and the header names the counts, the errors, the source
 * and the destination. Every collaborator is a proxy answered from a map of method names.
 */
package hec.dataexchange.services.io;

import static org.junit.jupiter.api.Assertions.*;

import hec.dataexchange.services.data.DataExchangeSet;
import hec.dataexchange.services.data.MappedData;
import hec.dataexchange.services.data.Mapping;
import hec.dataexchange.services.data.MappingSet;

import java.lang.reflect.Proxy;
import java.util.Map;

import org.junit.jupiter.api.Test;

class DataExchangeStatisticsModelTest {

    @SuppressWarnings("unchecked")
    static <T> T fake(Class<T> type, Map<String, Object> answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
            if (m.getName().equals("get")) {
                return ((Object[]) answers.get("get"))[(Integer) a[0]];
            }
            return answers.get(m.getName());
        });
    }

    @Test
    void reportsPerMappingLinesAndCounts() throws Exception {
        // Only the ts mapping is marked to exchange data.
        Mapping ts = fake(Mapping.class, Map.of("getElementName", "ts-mapping", "isExchangeData", true, "toXmlString", "<ts-mapping/>"));
        Mapping grid = fake(Mapping.class, Map.of("getElementName", "grid-mapping", "isExchangeData", false, "toXmlString", "<grid-mapping/>"));
        MappingSet mappings = fake(MappingSet.class, Map.of("size", 2, "get", new Object[] { ts, grid }));
        DataExchangeSet set = fake(DataExchangeSet.class, Map.of("getId", "Keystone", "getMappingSet", mappings));
        MappedData src = fake(MappedData.class, Map.of("getDataId", "/SWT/KEYS/FLOW//1HOUR/OBS/", "getElementName", "dss-ts"));
        MappedData dst = fake(MappedData.class, Map.of("getDataId", "KEYS.Flow.Inst.1Hour.0.obs", "getElementName", "cwms-ts"));

        DataExchangeStatisticsModel model = new DataExchangeStatisticsModel(set);
        assertEquals("Keystone", model.getName());
        // An operation ties one mapping to its source and destination records.
        MappedSeriesOperation op = new MappedSeriesOperation(ts, src, dst);
        op.setData(new double[] { 1, 2, 3 });
        op.setValueCount(3);
        op.setDataWritten(true);
        model.add(op);
        model.add(new MappedDataError("/SWT/KEYS/ELEV//1HOUR/OBS/", "no such record"));
        model.setSource("dss");
        model.setDestination("db");

        // The line starts with the source id and the count retrieved, then names the destination
        // id it was stored to.
        String line = op.toString();
        assertTrue(line.startsWith("/SWT/KEYS/FLOW//1HOUR/OBS/:3 values retrieved."), line);
        assertTrue(line.contains("Stored to: KEYS.Flow.Inst.1Hour.0.obs"), line);

        String header = model.getHeaderString();
        assertTrue(header.contains("time series out of"), header);
        assertTrue(header.contains("run time errors"), header);
        assertTrue(header.contains("dss") && header.contains("db"), header);

        // A write error clears the written flag and ends the line with the error text.
        op.setDataWriteError("write refused");
        assertFalse(op.isDataWritten());
        assertTrue(op.toString().endsWith("write refused"));
        // The operation and the error each count, so the model holds two entries.
        assertEquals(2, model.size());
    }
}
