/*
 * Checks that DataStoreUIGroup chooses its text field and label, and writes store values, by the
 * kind of data store it is given. The three kinds are a DSS file manager store, a plug-in store
 * whose UI comes from KiwisUI, and an Oracle store. Each store is a dynamic proxy over a map, so a
 * test seeds the getters and then reads back what the group wrote through setters. Every test
 * builds the group and both of its panels before calling setDataStore.
 */
package hec.dataexchange.services.ui;

import static org.junit.jupiter.api.Assertions.*;

import hec.dataexchange.services.data.DataStore;
import hec.dataexchange.services.data.DataStoreoracle;
import hec.dataexchange.services.data.DataStoredssfilemanager;
import hec.db.DataAccessFactory;
import hec.db.b;
import hec.db.c;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPasswordField;

import org.junit.jupiter.api.Test;

import rma.swing.RmaJComboBox;
import rma.swing.RmaJTextField;

public class DataStoreUIGroupTest {
    /**
     * Static, so the field that KiwisUI.createTextField hands out is one object the plug-in test
     * can compare with assertSame against what the group shows.
     */
    static final RmaJTextField PLUGIN_FIELD = new RmaJTextField();

    /** UI factory of the "kiwis-store" plug-in store (registered under dataexchange/ui/kiwis-store). */
    public static class KiwisUI implements DataExchangeUIFactory {
        @Override
        public boolean isUserPanelVisible() {
            return false;
        }

        @Override
        public void fillUserPanelField(RmaJTextField u, JPasswordField p, RmaJComboBox f, DataStore ds) {
        }

        @Override
        public JLabel createDataStoreLabel() {
            return new JLabel("KiWIS:");
        }

        @Override
        public RmaJTextField createTextField() {
            return PLUGIN_FIELD;
        }

        @Override
        public void fillTextField(RmaJTextField tf, DataStore ds) {
            // The store's URL becomes the field text; the plug-in test reads it back after
            // setDataStore.
            tf.setText(ds.getUrl());
        }

        @Override
        public void save(DataStore ds, RmaJTextField tf) {
        }

        @Override
        public void saveUser(DataStore ds, RmaJTextField u, JPasswordField p) {
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T store(Class<T> type, Map<String, Object> state) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
            String n = m.getName();
            if (n.startsWith("set") && a != null && a.length == 1) {
                state.put(n.substring(3), a[0]);
                return null;
            }
            return state.get(n);
        });
    }

    private DataStoreUIGroup group(RmaJTextField dssField) {
        // The two other constructor arguments are null; both panels are built here, before any
        // store is set.
        DataStoreUIGroup g = new DataStoreUIGroup(dssField, null, null);
        g.buildHostPanel();
        g.buildUserPanel();
        return g;
    }

    @Test
    void fileStoreShowsPathHostAndPort() {
        RmaJTextField dssField = new RmaJTextField();
        DataStoreUIGroup g = group(dssField);
        // Only getters are seeded; the later setPort writes under "Port", which the last assertion
        // reads.
        Map<String, Object> s = new HashMap<>(Map.of("getHost", "fm.example", "getPort", 1099, "getDssFilePath", "/data/keys.dss",
                "getElementName", "dssfilemanager"));
        DataStoredssfilemanager ds = store(DataStoredssfilemanager.class, s);
        g.setDataStore(ds, true);
        // A file manager store is shown in the DSS field that was passed to the constructor.
        assertSame(dssField, g.getTextField(ds));
        assertEquals("/data/keys.dss", g.getPath());
        assertEquals("DSS File:", g.createLabel(ds).getText());
        g.setPort(2000);
        assertEquals(2000, s.get("Port"));
    }

    @Test
    void pluginStoreUsesItsFactoryField() {
        DataStoreUIGroup g = group(new RmaJTextField());
        // No "Url" setter call is involved: the text is read through the seeded getUrl when the
        // group fills the plug-in's field.
        DataStore ds = store(DataStore.class, new HashMap<>(Map.of("getElementName", "kiwis-store", "getUrl", "http://kiwis")));
        g.setDataStore(ds, false);
        assertSame(PLUGIN_FIELD, g.getTextField(ds));
        assertEquals("http://kiwis", PLUGIN_FIELD.getText());
        assertEquals("KiWIS:", g.createLabel(ds).getText());
        assertFalse(g.isOracle());
    }

    @Test
    void databaseStoreTakesHostPortSidFromTheDao() throws Exception {
        DataStoreUIGroup g = group(new RmaJTextField());
        Map<String, Object> s = new HashMap<>(Map.of("getElementName", "oracle", "getUrl", "db"));
        DataStoreoracle ds = store(DataStoreoracle.class, s);
        g.setDataStore(ds, true);
        // isOracle is true as soon as the Oracle store is set, before any factory is given.
        assertTrue(g.isOracle());
        c conn = new c("db-dbi");
        conn.setDatabaseUrl("jdbc:oracle:thin:@dbhost:1521:CWMS");
        DataAccessFactory f = b.newInstance(conn);
        // Giving the group the factory made for conn is expected to split the JDBC URL into host,
        // port and SID and write them through the store's setters. The port is stored as the
        // Integer 1521, not as text.
        g.setDataAccessFactory(f);
        assertEquals("dbhost", s.get("Host"));
        assertEquals(1521, s.get("Port"));
        assertEquals("CWMS", s.get("Sid"));
    }
}
