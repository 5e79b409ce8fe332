package hec.rss.model;

import hec.heclib.util.intContainer;
import hec.io.AsciiSerializable;
import hec.model.RunTimeStep;
import hec.model.RunTimeWindow;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Wraps the releaseAllocationTable hashtable into a valid ReleaseAllocationObject.
 *
 */
class OpSet$DefaultDeprecatedReleaseAllocationObject implements ReleaseAllocationObject, AsciiSerializable {
    /**
     * Creates ReleaseAllocationSetRef on demand
     *
     * @return ReleaseAllocationSetRef wrapping a ReleaseAllocationSet
     */
    public ReleaseAllocationSetRef getReleaseAllocationSetRef() {
        // The set is built only once, on the first call. Later changes to the op set's allocation
        // table do not reach it.
        if (ref == null) {
            ReleaseAllocationSet set = new ReleaseAllocationSet("Allocation Set 1",
                    "Default Release Allocation Set created to wrap around existing Release Allocations");

            Iterator iter = opSet._releaseAllocationTable.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                // Keys are unwrapped from intContainer to plain ints. Insertion order follows the
                // table's iteration order.
                set.addReleaseAllocation(((intContainer) entry.getKey()).value,
                        (ReleaseAllocation) entry.getValue());
            }
            ref = new ReleaseAllocationSetRef(set);
        }
        return ref;
    }

    @Override
    public boolean initializeCompute(RunTimeWindow window) {
        return true;
    }

    @Override
    public void updateParentData() {
        //Nothing to do to update the Parent, the data is kept directly as a
        //hashtable in the opset
    }

    @Override
    public void setParent(ReservoirOp op) {
        //op sets don't have a reservoir parent, so this method does nothing
    }

    @Override
    public List<ReleaseAllocationSet> getAllReleaseAllocationSets() {
        // The reference is built on demand through getReleaseAllocationSetRef. The list
        // always holds exactly one set.
        return Collections.singletonList(getReleaseAllocationSetRef().getReleaseAlloctionSet());
    }

    @Override
    public ReleaseAllocationSet getActiveReleaseAllocationSet(RunTimeStep step) {
        // The step is ignored because the single wrapped set is active at every step.
        return getReleaseAllocationSetRef().getReleaseAlloctionSet();
    }

    public Object getFieldObject(Field field) {
        try {
            return field.get(this);
        } catch (IllegalAccessException e) {
            //This should never happen
            //we haven't specified any searchable field that is not public or protected
            return null;
        }
    }

    public boolean setFieldObject(Field field, Object value) {
        try {
            field.set(this, value);
            return true;
        } catch (IllegalAccessException e) {
            //This should never happen
            //we haven't specified any searchable field that is not public or protected
            return false;
        } catch (IllegalArgumentException e) {
            //This should never happen
            //we haven't specified any searchable field that is not public or protected
            return false;
        }
    }

    @Override
    public Object getReference() {
        // This stays null until getReleaseAllocationSetRef has built the reference.
        return ref;
    }

    /**
     * ref starts null and is filled lazily by getReleaseAllocationSetRef.
     */
    OpSet$DefaultDeprecatedReleaseAllocationObject(OpSet set) {
        super();
        opSet = set;
        ref = null;
    }

    @Override
    public void validate() throws VerifyError {
    }

    ReleaseAllocationSetRef ref;
    final OpSet opSet;
}
