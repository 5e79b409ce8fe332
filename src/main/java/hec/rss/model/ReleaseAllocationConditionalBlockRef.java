package hec.rss.model;

import hec.heclib.util.HecTime;
import hec.model.Conditional;
import hec.model.ConditionalBlock;
import hec.model.RunTimeStep;
import hec.model.RunTimeWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Release allocation chosen by an IF block: each branch (a Conditional of the block) holds the
 * release allocation set it selects; at each step the first branch whose condition holds is in
 * force.
 */
public class ReleaseAllocationConditionalBlockRef extends ConditionalBlockRef implements ReleaseAllocationObject {
    private static final long serialVersionUID = 1L;
    private transient ReservoirOp _op;

    public ReleaseAllocationConditionalBlockRef() {
    }

    public ReleaseAllocationConditionalBlockRef(ConditionalBlock block) {
        super(block);
    }

    /** Points the branches' variables at the reservoir's operations and drops their cached series. */
    @Override
    public boolean initializeCompute(RunTimeWindow window) {
        if (getConditionalBlock() == null) return false;
        for (Object o : getConditionalBlock().getConditionalChildren()) {
            Object v = ((Conditional) o).getVariable();
            if (v instanceof TimeSeriesComparisonWrapper) {
                ((TimeSeriesComparisonWrapper) v).setReservoirOp(_op);
                ((TimeSeriesComparisonWrapper) v).updateTSProxyList();
            }
        }
        return true;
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

    /**
     * The set of the first branch whose condition holds at the step: the IF, then each ELSE IF in
     * order, else the ELSE (none holding and no ELSE: no set).
     */
    @Override
    public ReleaseAllocationSet getActiveReleaseAllocationSet(RunTimeStep step) {
        if (getConditionalBlock() == null) return null;
        for (Object o : getConditionalBlock().getConditionalChildren()) {
            Conditional c = (Conditional) o;
            if (c.getType() == Conditional.ELSE || isMet(c, step)) {
                List<ReleaseAllocationSet> sets = new ArrayList<>();
                collect(c.getConditionalChildren(), sets);
                return sets.isEmpty() ? null : sets.get(0);
            }
        }
        return null;
    }

    /**
     * A branch's condition at the step: its variable (a TimeSeriesComparisonWrapper) against its
     * first constant, the step's date against its date, or the step's day of the week against its
     * day, by its operator. A constant branch with no variable or constant never holds.
     */
    private static boolean isMet(Conditional c, RunTimeStep step) {
        int cmp;
        if (c.getValueType() == Conditional.VALUE_DATE) {
            HecTime d = new HecTime(c.getDate());
            if (!d.isDefined()) return false;
            cmp = Integer.signum(step.getHecTime().compareTo(d));
        } else if (c.getValueType() == Conditional.VALUE_DAY_OF_WEEK) {
            cmp = Integer.signum(step.getHecTime().dayOfWeek() - 1 - c.getDayOfWeek());
        } else {
            if (!(c.getVariable() instanceof TimeSeriesComparisonWrapper) || Double.isNaN(c.getConstant(0))) return false;
            cmp = ((TimeSeriesComparisonWrapper) c.getVariable()).compare(step, c.getConstant(0));
        }
        return c.isMet(cmp);
    }

    @Override
    public Object getReference() { return this; }

    @Override
    public void validate() throws VerifyError {
        if (getConditionalBlock() == null) throw new VerifyError("IF block " + getName() + " has no block");
        if (getAllReleaseAllocationSets().isEmpty()) throw new VerifyError("IF block " + getName() + " selects no release allocation set");
    }
}
