package hec.rss.model;

import java.io.Serializable;

/**
 * A reference to a release allocation set.
 */
public class ReleaseAllocationSetRef implements Serializable {
    private static final long serialVersionUID = 1L;
    private ReleaseAllocationSet _set;

    public ReleaseAllocationSetRef() {
    }

    public ReleaseAllocationSetRef(ReleaseAllocationSet set) {
        _set = set;
    }

    public ReleaseAllocationSet getReleaseAlloctionSet() { return _set; }

    public void setReleaseAllocationSet(ReleaseAllocationSet set) { _set = set; }

    @Override
    public String toString() { return _set == null ? "" : _set.getName(); }
}
