/*
 * Splits a location id at its first dash into a base location and a sub location.
 */
package hec.data.tx;

import java.io.Serializable;

/**
 * The location part of a time-series id: "base" or "base-sub".
 */
public class DescriptionTx$LocationID implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String _locationId;

    public DescriptionTx$LocationID(String locationId) {
        _locationId = locationId;
    }

    public String getBaseLocation() {
        // Only the first dash splits: "A-B-C" gives base "A" and sub "B-C". With no dash the sub
        // location is null.
        int dash = _locationId.indexOf('-');
        return dash < 0 ? _locationId : _locationId.substring(0, dash);
    }

    public String getSubLocation() {
        int dash = _locationId.indexOf('-');
        return dash < 0 ? null : _locationId.substring(dash + 1);
    }

    @Override
    public String toString() {
        return _locationId;
    }
}
