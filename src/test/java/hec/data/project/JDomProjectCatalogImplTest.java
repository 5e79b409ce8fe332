/*
 * Builds the project catalog from two sources: an element of projects serialized from locations,
 * and a JDBC result set faked with dynamic proxies. Lookups by name, index and location template
 * must reach the same descriptor objects, and removal by template shrinks the catalog. The
 * result-set path must also record the metadata columns and split location ids.
 */
package hec.data.project;

import static org.junit.jupiter.api.Assertions.*;

import hec.data.location.Location;
import hec.data.location.LocationTemplate;
import hec.data.x;

import java.lang.reflect.Proxy;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

import org.jdom.Element;
import org.junit.jupiter.api.Test;

class JDomProjectCatalogImplTest {

    @Test
    void catalogFromXmlAndProjects() {
        Location a = new Location("SWT", "Keystone");
        a.setLongName("Keystone Dam");
        a.setPublicName("Keystone");
        Location b = new Location("SWT", "Eufaula-Main");
        Element root = new Element("projects");
        root.addContent(x.getRootElement(new JDomProjectImpl(a).toXmlString()));
        root.addContent(x.getRootElement(new JDomProjectImpl(b).toXmlString()));

        JDomProjectCatalogImpl cat = new JDomProjectCatalogImpl(root);
        assertEquals(2, cat.size());
        // Name lookup finds Keystone even though the name is given in lower case.
        AtProjectDescriptor d = cat.getProjectDescriptor("keystone");
        assertNotNull(d);
        assertEquals("Keystone Dam", d.getLongName());
        assertEquals("SWT", d.getOfficeId());
        // Index 1 is the second project. Its id Eufaula-Main gives Main, the part after the
        // hyphen, as sub-location.
        assertEquals("Main", cat.getProjectDescriptor(1).getSubLocationId());
        // Template lookup returns the very same descriptor object as the name lookup.
        assertSame(d, cat.getProjectDescriptor(new LocationTemplate("SWT", "Keystone")));

        cat.remove(new LocationTemplate("SWT", "Keystone"));
        assertEquals(1, cat.size());
        // An index past the end gives null instead of throwing.
        assertNull(cat.getProjectDescriptor(5));
    }

    @Test
    void parsesResultSetRows() throws Exception {
        String[] cols = { "db_office_id", "base_location_id", "sub_location_id", "long_name" };
        Object[][] rows = { { "NWD", "Dworshak", null, "Dworshak Dam" } };
        // The cursor starts at -1, so the first next() moves to row 0, the way a real result set
        // starts before its first row.
        int[] cursor = { -1 };
        // The metadata proxy answers the column count, names looked up by 1-based index and a
        // varchar2 type name. Any other call returns the VARCHAR type code.
        ResultSetMetaData md = (ResultSetMetaData) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { ResultSetMetaData.class }, (p, m, args) -> {
                    switch (m.getName()) {
                    case "getColumnCount": return cols.length;
                    case "getColumnName": return cols[(Integer) args[0] - 1];
                    case "getColumnTypeName": return "varchar2";
                    default: return java.sql.Types.VARCHAR;
                    }
                });
        // The result-set proxy answers only getMetaData, next and getObject by 1-based column. Any
        // other call throws, so an unexpected call during parse fails the test.
        ResultSet rs = (ResultSet) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ResultSet.class },
                (p, m, args) -> {
                    switch (m.getName()) {
                    case "getMetaData": return md;
                    case "next": return ++cursor[0] < rows.length;
                    case "getObject": return rows[cursor[0]][(Integer) args[0] - 1];
                    default: throw new UnsupportedOperationException(m.getName());
                    }
                });
        JDomProjectCatalogImpl cat = new JDomProjectCatalogImpl();
        cat.parse(rs);
        assertEquals(1, cat.size());
        assertEquals("Dworshak Dam", cat.getProjectDescriptor(0).getLongName());
        // All four metadata columns become the catalog's column list.
        assertEquals(4, cat.getColumnList().size());
        // With a null sub_location_id, the location id is the base location alone.
        assertEquals("Dworshak", cat.getProjectDescriptor(0).getLocationId());
    }
}
