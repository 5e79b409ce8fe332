/*
 * Carries a location's identity and converts it to and from child elements of a JDOM element. Base
 * and sub ids are stored apart; getLocationId joins them and setLocationId splits them. equals,
 * hashCode and LocationComparator all work on upper-cased keys with null as empty, so the three
 * agree and a subclass such as Location compares by identity alone.
 */
package hec.data.location;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Locale;

import org.jdom.Element;

/**
 * Identifies a location: office, base location id and optional sub-location id. The location id
 * is "base" or "base-sub". Ids compare without regard to case.
 */
public class LocationTemplate implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final String OFFICE_ID = "db_office_id";
    public static final String BASE_LOCATION_ID = "base_location_id";
    public static final String SUB_LOCATION_ID = "sub_location_id";

    /** Orders by office, then base id, then sub id (no sub id first). */
    public static final Comparator<LocationTemplate> LocationComparator = Comparator
            .comparing((LocationTemplate t) -> key(t._officeId))
            .thenComparing(t -> key(t._baseLocationId))
            .thenComparing(t -> key(t._subLocationId));

    private String _officeId;
    private String _baseLocationId;
    private String _subLocationId;
    /**
     * readElement sets it to the joined location id, while the office-and-locationId constructor
     * leaves it null.
     */
    private String _name;

    public LocationTemplate() {
    }

    public LocationTemplate(String officeId, String locationId) {
        _officeId = officeId;
        setLocationId(locationId);
    }

    public LocationTemplate(LocationTemplate other) {
        _officeId = other._officeId;
        _baseLocationId = other._baseLocationId;
        _subLocationId = other._subLocationId;
        _name = other._name;
    }

    /**
     * Locale.ROOT keeps the upper-casing independent of the default locale, so an id gives the
     * same key everywhere.
     */
    private static String key(String s) {
        return s == null ? "" : s.toUpperCase(Locale.ROOT);
    }

    /**
     * @return the template in elem (children db_office_id, base_location_id, sub_location_id), or
     *         null when elem is null
     */
    public static LocationTemplate parse(Element elem) {
        if (elem == null) {
            return null;
        }
        LocationTemplate t = new LocationTemplate();
        t.readElement(elem);
        return t;
    }

    protected void readElement(Element elem) {
        _officeId = text(elem, OFFICE_ID);
        _baseLocationId = text(elem, BASE_LOCATION_ID);
        _subLocationId = text(elem, SUB_LOCATION_ID);
        // The name is derived only after both ids are read, since getLocationId joins the current
        // base and sub.
        _name = getLocationId();
    }

    /**
     * getChildTextTrim gives null for a missing child; trimmed empty text is also turned into
     * null, so "  " reads as absent.
     */
    protected static String text(Element elem, String tag) {
        String s = elem.getChildTextTrim(tag);
        return s == null || s.isEmpty() ? null : s;
    }

    public void buildElement(Element elem) {
        setChild(elem, OFFICE_ID, _officeId);
        setChild(elem, BASE_LOCATION_ID, _baseLocationId);
        setChild(elem, SUB_LOCATION_ID, _subLocationId);
    }

    /**
     * An existing child is updated in place, keeping its position; a new one is appended at the
     * end. A null value removes the child instead of writing empty text.
     */
    protected static void setChild(Element elem, String tag, Object value) {
        Element child = elem.getChild(tag);
        if (value == null) {
            if (child != null) {
                elem.removeChild(tag);
            }
            return;
        }
        if (child == null) {
            child = new Element(tag);
            elem.addContent(child);
        }
        child.setText(value.toString());
    }

    public String getOfficeId() {
        return _officeId;
    }

    public void setOfficeId(String officeId) {
        _officeId = officeId;
    }

    public String getBaseLocationId() {
        return _baseLocationId;
    }

    public void setBaseLocationId(String base) {
        _baseLocationId = base;
    }

    public String getSubLocationId() {
        return _subLocationId;
    }

    public void setSubLocationId(String sub) {
        _subLocationId = sub;
    }

    /**
     * @return "base" or "base-sub"; null without a base id
     */
    public String getLocationId() {
        if (_baseLocationId == null) {
            return null;
        }
        // Base "KEYS" with sub "Dam" gives "KEYS-Dam"; an empty sub is treated like none.
        return _subLocationId == null || _subLocationId.isEmpty() ? _baseLocationId : _baseLocationId + "-" + _subLocationId;
    }

    /**
     * Splits "base-sub" at the first '-'.
     */
    public void setLocationId(String locationId) {
        if (locationId == null) {
            setLocationId(null, null);
            return;
        }
        // Splits at the first dash only, so "KEYS-Dam-2" gives base "KEYS" and sub "Dam-2", which
        // getLocationId joins back to the same text.
        int dash = locationId.indexOf('-');
        if (dash < 0) {
            setLocationId(locationId, null);
        } else {
            setLocationId(locationId.substring(0, dash), locationId.substring(dash + 1));
        }
    }

    public void setLocationId(String base, String sub) {
        _baseLocationId = base;
        // An empty sub becomes null, so "KEYS-" stores base "KEYS" and no sub.
        _subLocationId = sub == null || sub.isEmpty() ? null : sub;
    }

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocationTemplate)) {
            return false;
        }
        // Uses the comparator rather than field equality, so a Location and a LocationTemplate
        // with the same ids are equal whatever their case.
        return LocationComparator.compare(this, (LocationTemplate) obj) == 0;
    }

    @Override
    public int hashCode() {
        // Hashes the same upper-cased keys the comparator uses, keeping hashCode consistent with
        // equals.
        return java.util.Objects.hash(key(_officeId), key(_baseLocationId), key(_subLocationId));
    }

    @Override
    public String toString() {
        // Null when no base id is set.
        return getLocationId();
    }
}
