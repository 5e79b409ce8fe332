/*
 * Holds the three ids of a location group reference, fixed at construction, with value equality so
 * the reference can serve as a map or set key.
 */
package hec.data.location;

import java.io.Serializable;

/**
 * Reference to a location group: office, category id and group id.
 */
public class LocationGroupRef implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String _officeId;
    private final String _categoryId;
    private final String _groupId;

    public LocationGroupRef(String officeId, String categoryId, String groupId) {
        _officeId = officeId;
        _categoryId = categoryId;
        _groupId = groupId;
    }

    public String getOfficeId() {
        return _officeId;
    }

    public String getCategoryId() {
        return _categoryId;
    }

    public String getGroupId() {
        return _groupId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LocationGroupRef)) {
            return false;
        }
        LocationGroupRef g = (LocationGroupRef) o;
        // Each id compares exactly, case included, and null equals only null, unlike
        // LocationTemplate's case-free comparison.
        return java.util.Objects.equals(_officeId, g._officeId) && java.util.Objects.equals(_categoryId, g._categoryId)
                && java.util.Objects.equals(_groupId, g._groupId);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares, so equal references share a hash code.
        return java.util.Objects.hash(_officeId, _categoryId, _groupId);
    }
}
