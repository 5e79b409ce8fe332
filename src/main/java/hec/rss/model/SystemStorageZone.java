package hec.rss.model;

import java.io.Serializable;

/**
 * A level across the reservoirs of a system: the storage zone of that name in each reservoir.
 */
public class SystemStorageZone implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String _name;
    private final double[] _bounds;

    public SystemStorageZone(String name, double[] reservoirStorages) {
        _name = name;
        _bounds = reservoirStorages.clone();
    }

    public String getName() { return _name; }

    /** The zone's storage in each reservoir of the system, in reservoir order. */
    public double[] getAllStorageZoneBounds() { return _bounds.clone(); }
}
