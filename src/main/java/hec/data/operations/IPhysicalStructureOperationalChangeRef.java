package hec.data.operations;

import hec.data.location.LocationTemplate;

import java.util.Date;

/**
 * Identifies an operational change: the project and the change date.
 */
public interface IPhysicalStructureOperationalChangeRef {
    Date getChangeDate();

    LocationTemplate getProjectLocationRef();
}
