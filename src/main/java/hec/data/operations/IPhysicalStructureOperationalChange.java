package hec.data.operations;

import java.util.Date;

/**
 * One dated operational change of a project's structures.
 */
public interface IPhysicalStructureOperationalChange<T extends IPhysicalStructureOperationalChangeRef> {
    T getOperationalChangeRef();

    Date getChangeDate();

    boolean isUndefined();

    void setUndefined(boolean undefined);

    boolean isProtected();
}
