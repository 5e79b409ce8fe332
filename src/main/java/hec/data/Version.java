/*
 * Wraps one version id string, which may be null. Equality, hash and text all come from that
 * string.
 */
package hec.data;

import java.io.Serializable;

/**
 * The version part of a time-series id.
 */
public class Version implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String _id;

    public Version(String id) {
        _id = id;
    }

    public String getId() {
        return _id;
    }

    @Override
    public boolean equals(Object o) {
        // Objects.equals makes two versions with null ids equal to each other.
        return o instanceof Version && java.util.Objects.equals(_id, ((Version) o)._id);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(_id);
    }

    @Override
    public String toString() {
        // With a null id this returns null rather than a string.
        return _id;
    }
}
