/*
 * Adds descriptive attributes to a location's identity and moves them to and from a JDOM element.
 * parseElement lets readElement fill the ids first, then reads each attribute child; buildElement
 * writes the ids through the superclass, then each attribute. Unset numbers are NaN and a missing
 * active flag counts as active. equals and hashCode are inherited, so only office and ids are
 * compared.
 */
package hec.data.location;

import org.jdom.Element;

/**
 * A location with its attributes: names, time zone, position and datums. Elevations are in
 * meters.
 */
public class Location extends LocationTemplate {
    private static final long serialVersionUID = 1L;
    private String _publicName;
    private String _longName;
    private String _description;
    private String _timezoneId;
    /**
     * NaN marks an unknown coordinate; buildElement then leaves the element without that child.
     */
    private double _latitude = Double.NaN;
    private double _longitude = Double.NaN;
    private String _horizontalDatum;
    private double _elevation = Double.NaN;
    private String _verticalDatum;
    private boolean _active = true;

    public Location() {
    }

    public Location(String officeId, String locationId) {
        super(officeId, locationId);
    }

    /**
     * Office, ids and name come through the LocationTemplate copy constructor; the rest are copied
     * field by field.
     */
    public Location(Location other) {
        super(other);
        _publicName = other._publicName;
        _longName = other._longName;
        _description = other._description;
        _timezoneId = other._timezoneId;
        _latitude = other._latitude;
        _longitude = other._longitude;
        _horizontalDatum = other._horizontalDatum;
        _elevation = other._elevation;
        _verticalDatum = other._verticalDatum;
        _active = other._active;
    }

    public static String getElevationUnits() {
        return "m";
    }

    /**
     * @return the location in elem, or null when elem is null
     */
    public static Location parseElement(Element elem) {
        if (elem == null) {
            return null;
        }
        Location l = new Location();
        // readElement fills office, base and sub ids and sets the name to the joined location id,
        // e.g. base "KEYS" with sub "Dam" gives name "KEYS-Dam".
        l.readElement(elem);
        l._publicName = text(elem, "public_name");
        l._longName = text(elem, "long_name");
        l._description = text(elem, "description");
        l._timezoneId = text(elem, "time_zone_name");
        l._latitude = number(elem, "latitude");
        l._longitude = number(elem, "longitude");
        l._horizontalDatum = text(elem, "horizontal_datum");
        l._elevation = number(elem, "elevation");
        l._verticalDatum = text(elem, "vertical_datum");
        String active = text(elem, "active_flag");
        // A missing flag, "T" or "t" gives true; "F" or any other text gives false.
        l._active = active == null || active.equalsIgnoreCase("T");
        return l;
    }

    /**
     * Missing, blank or unparsable text gives NaN, e.g. "38.5" gives 38.5 and "abc" gives NaN, so
     * a bad number never throws from parseElement.
     */
    private static double number(Element elem, String tag) {
        String s = text(elem, tag);
        try {
            return s == null ? Double.NaN : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    @Override
    public void buildElement(Element elem) {
        super.buildElement(elem);
        setChild(elem, "public_name", _publicName);
        setChild(elem, "long_name", _longName);
        setChild(elem, "description", _description);
        setChild(elem, "time_zone_name", _timezoneId);
        // Mapping NaN to null makes setChild remove the child, so an unknown latitude is written
        // as no element rather than the text "NaN".
        setChild(elem, "latitude", Double.isNaN(_latitude) ? null : _latitude);
        setChild(elem, "longitude", Double.isNaN(_longitude) ? null : _longitude);
        setChild(elem, "horizontal_datum", _horizontalDatum);
        setChild(elem, "elevation", Double.isNaN(_elevation) ? null : _elevation);
        setChild(elem, "vertical_datum", _verticalDatum);
        // The flag is always written, as "T" or "F", though parsing accepts a missing one.
        setChild(elem, "active_flag", _active ? "T" : "F");
    }

    /**
     * Returns a plain LocationTemplate with only office, ids and name; the descriptive attributes
     * are dropped.
     */
    public LocationTemplate getLocationTemplate() {
        return new LocationTemplate(this);
    }

    public String getPublicName() {
        return _publicName;
    }

    public void setPublicName(String s) {
        _publicName = s;
    }

    public String getLongName() {
        return _longName;
    }

    public void setLongName(String s) {
        _longName = s;
    }

    public String getDescription() {
        return _description;
    }

    public void setDescription(String s) {
        _description = s;
    }

    public String getTimezoneId() {
        return _timezoneId;
    }

    public void setTimezoneId(String s) {
        _timezoneId = s;
    }

    public double getLatitude() {
        return _latitude;
    }

    public void setLatitude(double v) {
        _latitude = v;
    }

    public double getLongitude() {
        return _longitude;
    }

    public void setLongitude(double v) {
        _longitude = v;
    }

    public String getHorizontalDatum() {
        return _horizontalDatum;
    }

    public void setHorizontalDatum(String s) {
        _horizontalDatum = s;
    }

    public double getElevation() {
        return _elevation;
    }

    public void setElevation(double v) {
        _elevation = v;
    }

    public String getVerticalDatum() {
        return _verticalDatum;
    }

    public void setVerticalDatum(String s) {
        _verticalDatum = s;
    }

    public boolean getActive() {
        return _active;
    }

    public void setActive(boolean active) {
        _active = active;
    }
}
