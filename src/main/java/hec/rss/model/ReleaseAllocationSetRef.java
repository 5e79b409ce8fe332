/*
 * Wraps one release allocation set as a ReleaseAllocationObject that hands back the same set for
 * every step. Compute setup succeeds only when a set is referenced, and validate throws when none
 * is. The parent operation given through setParent is used only to name it in that error message.
 */
package hec.rss.model;

import hec.model.RunTimeStep;
import hec.model.RunTimeWindow;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * A reference to a release allocation set.
 */
public class ReleaseAllocationSetRef implements Serializable, ReleaseAllocationObject {
    private static final long serialVersionUID = 1L;
    private ReleaseAllocationSet _set;
    private transient ReservoirOp _op;

    public ReleaseAllocationSetRef() {
    }

    public ReleaseAllocationSetRef(ReleaseAllocationSet set) {
        _set = set;
    }

    public ReleaseAllocationSet getReleaseAlloctionSet() { return _set; }

    public void setReleaseAllocationSet(ReleaseAllocationSet set) { _set = set; }

    // As a release allocation object: the one referenced set is in force at every step.

    @Override
    public boolean initializeCompute(RunTimeWindow window) { return _set != null; }

    @Override
    public void updateParentData() {
    }

    @Override
    public void setParent(ReservoirOp op) { _op = op; }

    @Override
    public List<ReleaseAllocationSet> getAllReleaseAllocationSets() {
        // Gives an empty list when no set is referenced, otherwise a one-element list holding the
        // set.
        return _set == null ? Collections.emptyList() : Collections.singletonList(_set);
    }

    @Override
    public ReleaseAllocationSet getActiveReleaseAllocationSet(RunTimeStep step) { return _set; }

    @Override
    public Object getReference() { return _set; }

    @Override
    public void validate() throws VerifyError {
        // The message names the operation only when setParent has given one.
        if (_set == null) throw new VerifyError("No release allocation set is referenced" + (_op == null ? "" : " for " + _op.getName()));
    }

    /**
     * Shows an empty string when no set is referenced.
     */
    @Override
    public String toString() { return _set == null ? "" : _set.getName(); }
}
