package hec.rss.model;

import hec.model.RunTimeStep;
import hec.model.RunTimeWindow;

import java.util.List;

/**
 * Supplies the release allocation set that is active at a step.
 */
public interface ReleaseAllocationObject {
    boolean initializeCompute(RunTimeWindow window);

    void updateParentData();

    void setParent(ReservoirOp op);

    List<ReleaseAllocationSet> getAllReleaseAllocationSets();

    ReleaseAllocationSet getActiveReleaseAllocationSet(RunTimeStep step);

    Object getReference();

    void validate() throws VerifyError;
}
