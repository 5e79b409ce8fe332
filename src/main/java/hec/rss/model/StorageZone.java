package hec.rss.model;

import hec.lang.NamedType;

/**
 * A named pool level of a reservoir (e.g. "Top of Conservation", "Inactive"), constant in time.
 */
public class StorageZone extends NamedType {
    private static final long serialVersionUID = 1L;
    private double _elevation;
    transient ReservoirOp _op;

    public StorageZone() {
    }

    public StorageZone(String name, double elevation) {
        super(name);
        _elevation = elevation;
    }

    public double getElevation() { return _elevation; }
    public void setElevation(double elevation) { _elevation = elevation; }

    public RssSystem getSystem() {
        return _op == null || _op.reservoir == null ? null : _op.reservoir.getSystem();
    }

    @Override
    public String toString() { return getName(); }
}
