/*
 * Tests the generic factory lookup and the finder that pick the factories registered for data
 * stores and mapped data. The stores and records are dynamic proxies, so each factory's answers
 * depend only on element names, type strings and the data id. Build and new calls give null for
 * anything not named dssfile. The finder is expected to return the DSS store factory for a path
 * that starts with a slash and none for a dotted id.
 */
package hec.dataexchange.services.factory;

import static org.junit.jupiter.api.Assertions.*;

import hec.dataexchange.services.data.DataStore;
import hec.dataexchange.services.data.MappedData;

import java.lang.reflect.Proxy;
import java.util.Collection;

import org.jdom.Element;
import org.junit.jupiter.api.Test;

public class FactoryLookupTest {

    /**
     * In the store proxy, getId returns the given id, and newMappedData gives a record only for
     * ids that start with a slash. equals is identity, hashCode follows the id, and every other
     * method returns null.
     */
    static DataStore store(String id) {
        return (DataStore) Proxy.newProxyInstance(FactoryLookupTest.class.getClassLoader(), new Class<?>[] { DataStore.class },
                (p, m, a) -> {
                    switch (m.getName()) {
                    case "getId": return id;
                    case "getElementName": return "dssfile";
                    case "toXmlString": return "<dssfile id=\"" + id + "\"/>";
                    case "newMappedData": return ((String) a[0]).startsWith("/") ? new DssRecordFactory().newInstance() : null;
                    case "toString": return id;
                    case "hashCode": return id.hashCode();
                    case "equals": return p == a[0];
                    default: return null;
                    }
                });
    }

    /** Registered under dataexchange/datastore and as a default service. */
    public static class DssStoreFactory implements DataStoreFactory {
        @Override
        public DataStore buildInstance(Element xml) {
            // Only a dssfile element is built, using its id attribute; any other element gives
            // null.
            return "dssfile".equals(xml.getName()) ? store(xml.getAttributeValue("id")) : null;
        }

        @Override
        public DataStore newInstance() {
            return store("new");
        }

        @Override
        public DataStore newInstance(String type) {
            // Only the dssfile type gives a store, and its id is typed.
            return "dssfile".equals(type) ? store("typed") : null;
        }

        @Override
        public DataStore copyInstance(DataStore instance) {
            // The copy's id is the source id with -copy appended.
            return store(instance.getId() + "-copy");
        }
    }

    /** Registered under dataexchange/mapped-data/dss. */
    public static class DssRecordFactory implements MappedDataFactory {
        @Override
        public MappedData buildInstance(Element xml) {
            // Building from XML always gives null. These tests reach only newInstance.
            return null;
        }

        @Override
        public MappedData newInstance() {
            // The record proxy answers getDataId with a fixed DSS path and null for every other
            // method.
            return (MappedData) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { MappedData.class },
                    (p, m, a) -> "getDataId".equals(m.getName()) ? "/A/B/FLOW//1HOUR/OBS/" : null);
        }

        @Override
        public MappedData newInstance(String type) {
            return newInstance();
        }

        @Override
        public MappedData copyInstance(MappedData instance) {
            // The copy is the same instance that was passed in.
            return instance;
        }
    }

    @Test
    void buildsNewAndCopiesThroughRegisteredFactories() {
        FactoryLookup<DataStore, DataStoreFactory> lookup = new FactoryLookup<>(DataStore.class, DataStoreFactory.class);
        Element xml = new Element("dssfile");
        xml.setAttribute("id", "store1");
        // Path lookup reaches DssStoreFactory under DataStore.LOOKUP_PATH, and buildInstance
        // without a path reaches it too.
        DataStore ds = lookup.buildInstanceByPath(DataStore.LOOKUP_PATH, xml);
        assertEquals("store1", ds.getId());
        assertEquals("store1", lookup.buildInstance(xml).getId());
        // An oracle element is refused by the registered factory, so the result is null.
        assertNull(lookup.buildInstanceByPath(DataStore.LOOKUP_PATH, new Element("oracle")));
        assertEquals("typed", lookup.newInstanceByPath(DataStore.LOOKUP_PATH, "dssfile").getId());
        assertNull(lookup.newInstanceByPath(DataStore.LOOKUP_PATH, "oracle"));
        assertEquals("store1-copy", lookup.copyInstanceByPath(DataStore.LOOKUP_PATH, ds).getId());
        // A path with nothing registered gives null rather than throwing.
        assertNull(lookup.newInstanceByPath("dataexchange/nothing-here"));
    }

    @Test
    void finderPicksFactoriesThatTakeTheMapping() {
        // A DSS path that starts with a slash matches exactly one store factory, while a dotted
        // time-series id matches none.
        Collection<DataStoreFactory> f = FactoryFinder.findDataStoreFactoriesForMapping("/A/B/FLOW//1HOUR/OBS/");
        assertEquals(1, f.size());
        assertTrue(f.iterator().next() instanceof DssStoreFactory);
        assertTrue(FactoryFinder.findDataStoreFactoriesForMapping("Dam.Flow.Inst.1Hour.0.raw").isEmpty());
        // The factory found under the dss key makes records that carry the fixed path.
        Collection<MappedDataFactory> md = FactoryFinder.findMappedDataFactoriesForMapping("dss");
        assertEquals("/A/B/FLOW//1HOUR/OBS/", md.iterator().next().newInstance().getDataId());
    }
}
