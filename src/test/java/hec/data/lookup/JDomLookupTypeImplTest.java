/*
 * Checks the lookup type three ways: built from an XML element, copied from another instance, and
 * built field by field. The display text is trimmed, the office id comes from the nested
 * db_office_id element, and "F" reads as inactive.
 */
package hec.data.lookup;

import static org.junit.jupiter.api.Assertions.*;

import hec.data.x;

import org.junit.jupiter.api.Test;

class JDomLookupTypeImplTest {

    @Test
    void readsXmlAndRoundTrips() {
        // The element text has spaces around Spill, so the expected display value shows it is
        // trimmed.
        JDomLookupTypeImpl t = new JDomLookupTypeImpl(x.getRootElement(
                "<lookup active=\"F\" tooltip=\"Spillway gate\"> Spill <db_office_id id=\"SWT\"/></lookup>"));
        assertEquals("Spill", t.getDisplayValue());
        assertEquals("SWT", t.getOfficeId());
        assertEquals("Spillway gate", t.getTooltip());
        assertFalse(t.getActive());
        assertEquals("F", t.getActiveString());

        // The copy constructor must give an equal object that carries every field read from the
        // XML.
        JDomLookupTypeImpl copy = new JDomLookupTypeImpl(t);
        assertEquals(t, copy);
        assertEquals("Spill", copy.getDisplayValue());
        assertEquals("SWT", copy.getOfficeId());
        assertFalse(copy.getActive());
        assertEquals("Spillway gate", copy.getTooltip());
    }

    @Test
    void activeFlagAndIdentity() {
        JDomLookupTypeImpl a = new JDomLookupTypeImpl("SWT", true, "Spill", "one");
        JDomLookupTypeImpl b = new JDomLookupTypeImpl("SWT", false, "Spill", "other");
        // Equality and hash ignore the active flag and tooltip but not the office id, as the NWD
        // case shows.
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, new JDomLookupTypeImpl("NWD", true, "Spill", "one"));

        // Only "t" sets the flag here; "true" leaves the lookup inactive.
        a.setActiveString("true");
        assertFalse(a.getActive());
        a.setActiveString("t");
        assertTrue(a.getActive());
        // An empty tooltip makes the lookup invalid.
        assertFalse(new JDomLookupTypeImpl("SWT", true, "Spill", "").isValid());
    }

    @Test
    void missingActiveAttributeDefaultsToActive() {
        // With no active attribute the lookup is active, and with no db_office_id child the office
        // id is null.
        JDomLookupTypeImpl t = new JDomLookupTypeImpl(x.getRootElement("<lookup>Gate</lookup>"));
        assertTrue(t.getActive());
        assertNull(t.getOfficeId());
    }
}
