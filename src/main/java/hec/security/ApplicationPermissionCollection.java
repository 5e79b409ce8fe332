/*
 * Copies the given permission names into a sorted set of its own; the set passed in must not be
 * null. hasPermission is an exact, case-sensitive lookup. getPermissions returns a read-only view
 * of the set.
 */
package hec.security;

import java.io.Serializable;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

/**
 * The permissions one application grants a user, by name.
 */
public class ApplicationPermissionCollection implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String _application;
    /**
     * The TreeSet keeps the names sorted and drops duplicates.
     */
    private final Set<String> _permissions = new TreeSet<>();

    public ApplicationPermissionCollection(String application, Set<String> permissions) {
        _application = application;
        _permissions.addAll(permissions);
    }

    public String getApplication() {
        return _application;
    }

    public boolean hasPermission(String permission) {
        return _permissions.contains(permission);
    }

    public Set<String> getPermissions() {
        return Collections.unmodifiableSet(_permissions);
    }
}
