package hec.rss.model;

import hec.model.Conditional;
import hec.model.ConditionalBlock;
import hec.model.RunTimeStep;
import hec.model.RunTimeWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Release allocation chosen by an IF block: each branch (a Conditional of the block) holds the
 * release allocation set it selects. A branch's value (Conditional's kind, constants, date, day of
 * week) is kept but not compared in this program, so the first branch holding a set is the one in
 * force (as an ELSE-only block).
 */
public class ReleaseAllocationConditionalBlockRef extends ConditionalBlockRef implements ReleaseAllocationObject {
    private static final long serialVersionUID = 1L;
    private transient ReservoirOp _op;

    public ReleaseAllocationConditionalBlockRef() {
    }

    public ReleaseAllocationConditionalBlockRef(ConditionalBlock block) {
        super(block);
    }

    @Override
    public boolean initializeCompute(RunTimeWindow window) {
        return getConditionalBlock() != null;
    }

    @Override
    public void updateParentData() {
    }

    @Override
    public void setParent(ReservoirOp op) { _op = op; }

    public ReservoirOp getParent() { return _op; }

    /** every allocation set the block's branches hold, in branch order */
    @Override
    public List<ReleaseAllocationSet> getAllReleaseAllocationSets() {
        List<ReleaseAllocationSet> sets = new ArrayList<>();
        if (getConditionalBlock() != null) collect(getConditionalBlock().getConditionalChildren(), sets);
        return sets;
    }

    private static void collect(List children, List<ReleaseAllocationSet> sets) {
        for (Object o : children) {
            if (o instanceof ReleaseAllocationSet) {
                if (!sets.contains(o)) sets.add((ReleaseAllocationSet) o);
            } else if (o instanceof ReleaseAllocationSetRef) {
                ReleaseAllocationSet s = ((ReleaseAllocationSetRef) o).getReleaseAlloctionSet();
                if (s != null && !sets.contains(s)) sets.add(s);
            } else if (o instanceof Conditional) {
                collect(((Conditional) o).getConditionalChildren(), sets);
            }
        }
    }

    @Override
    public ReleaseAllocationSet getActiveReleaseAllocationSet(RunTimeStep step) {
        List<ReleaseAllocationSet> sets = getAllReleaseAllocationSets();
        return sets.isEmpty() ? null : sets.get(0);
    }

    @Override
    public Object getReference() { return this; }

    @Override
    public void validate() throws VerifyError {
        if (getConditionalBlock() == null) throw new VerifyError("IF block " + getName() + " has no block");
        if (getAllReleaseAllocationSets().isEmpty()) throw new VerifyError("IF block " + getName() + " selects no release allocation set");
    }
}
