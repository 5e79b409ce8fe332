package hec.rss.model;

import java.io.Serializable;

/**
 * The storage zones shared by the reservoirs of a system, lowest first.
 */
public class SystemDefinition implements Serializable {
    private static final long serialVersionUID = 1L;
    private final SystemStorageZone[] _zones;

    public SystemDefinition(SystemStorageZone[] zones) {
        _zones = zones;
    }

    public int getNumZones() { return _zones == null ? 0 : _zones.length; }

    public SystemStorageZone[] getSysStorZones() { return _zones; }

    /** Values per zone in a storage table (one each). */
    public int[] getNumZoneRows() { return null; }
}
