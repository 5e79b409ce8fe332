/*
 * Holds a time-series id and its metadata. The constructor checks only that the id has six
 * dot-separated parts. Location, interval and version are parsed afresh from the id text on each
 * get, and setVersion rewrites the id's last part in place. Equality and hashing both ignore the
 * id's case, so descriptions work as keys whatever the case.
 */
package hec.data.tx;

import hec.data.Version;

import java.io.Serializable;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Describes a stored time series: office and id "Location.Parameter.Type.Interval.Duration.Version",
 * the interval's UTC offset in seconds (Integer.MAX_VALUE undefined, Integer.MIN_VALUE irregular),
 * the local time zone of local-regular series, the active flag and the user's privilege bits.
 * Two descriptions are equal when their ids match (ignoring case) and, where both have one, their
 * offices.
 */
public class DescriptionTx implements Serializable {
    private static final long serialVersionUID = 1L;
    private String _officeId;
    private String _tsId;
    /**
     * Starts at the undefined marker until setUtcIntervalOffset is called.
     */
    private int _utcIntervalOffset = Integer.MAX_VALUE;
    private TimeZone _localRegularTimeZone;
    private boolean _active = true;
    private int _userPrivilege;

    public DescriptionTx(String officeId, String tsId) {
        // Splitting with limit -1 keeps trailing empty parts, so "L.P.T.1Hour.0." counts six parts
        // with an empty version. "L.P.T.1Hour.0" has only five parts and is rejected.
        if (tsId == null || tsId.split("\\.", -1).length != 6) {
            throw new IllegalArgumentException("Not a time-series id: " + tsId);
        }
        _officeId = officeId;
        _tsId = tsId;
    }

    public DescriptionTx(DescriptionTx other) {
        _officeId = other._officeId;
        _tsId = other._tsId;
        _utcIntervalOffset = other._utcIntervalOffset;
        // The time zone object is shared with the source, not duplicated.
        _localRegularTimeZone = other._localRegularTimeZone;
        _active = other._active;
        _userPrivilege = other._userPrivilege;
    }

    private String part(int i) {
        // Splits the id again on every call; index 0 is the location, 3 the interval and 5 the
        // version.
        return _tsId.split("\\.", -1)[i];
    }

    public String getOfficeId() {
        return _officeId;
    }

    public void setOfficeId(String officeId) {
        _officeId = officeId;
    }

    public DescriptionTx$LocationID getLocationID() {
        return new DescriptionTx$LocationID(part(0));
    }

    public DescriptionTx$Interval getInterval() {
        return new DescriptionTx$Interval(part(3));
    }

    public Version getVersion() {
        return new Version(part(5));
    }

    public void setVersion(Version version) {
        int dot = _tsId.lastIndexOf('.');
        // Keeps everything through the last dot and replaces only the version. A null version
        // leaves the id ending in a dot, which still has six parts.
        _tsId = _tsId.substring(0, dot + 1) + (version == null ? "" : version.getId());
    }

    public int getUtcIntervalOffset() {
        return _utcIntervalOffset;
    }

    public void setUtcIntervalOffset(int seconds) {
        _utcIntervalOffset = seconds;
    }

    /**
     * The offset in minutes; the two markers are returned as they are.
     */
    public int getUtcIntervalOffsetInMinutes() {
        if (_utcIntervalOffset == Integer.MIN_VALUE || _utcIntervalOffset == Integer.MAX_VALUE) {
            return _utcIntervalOffset;
        }
        // Integer division truncates toward zero: 1800 s gives 30, 90 s gives 1 and -90 s gives
        // -1.
        return _utcIntervalOffset / 60;
    }

    public TimeZone getLocalRegularTimeZone() {
        return _localRegularTimeZone;
    }

    public String getLocalRegularTimeZoneString() {
        return _localRegularTimeZone == null ? null : _localRegularTimeZone.getID();
    }

    public void setLocalRegularTimeZone(TimeZone tz) {
        _localRegularTimeZone = tz;
    }

    public boolean getActive() {
        return _active;
    }

    public void setActive(boolean active) {
        _active = active;
    }

    public int getUserPrivilege() {
        return _userPrivilege;
    }

    public void setUserPrivilege(int privilege) {
        _userPrivilege = privilege;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DescriptionTx)) {
            return false;
        }
        DescriptionTx d = (DescriptionTx) o;
        if (!_tsId.equalsIgnoreCase(d._tsId)) {
            return false;
        }
        // An office that is missing or empty on either side matches any office, so offices are
        // compared, ignoring case, only when both are non-empty.
        boolean bothOffices = _officeId != null && !_officeId.isEmpty() && d._officeId != null && !d._officeId.isEmpty();
        return !bothOffices || _officeId.equalsIgnoreCase(d._officeId);
    }

    @Override
    public int hashCode() {
        // Uses only the uppercased id, because equals may ignore the office; ids that differ only
        // in case get the same hash.
        return _tsId.toUpperCase(Locale.ROOT).hashCode();
    }

    /**
     * The time-series id.
     */
    @Override
    public String toString() {
        return _tsId;
    }
}
