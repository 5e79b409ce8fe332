/*
 * Adds per-turbine settings to an operational change, keyed by LocationTemplate, which is not
 * Comparable, so the sorted map needs a comparator such as LocationComparator.
 */
package hec.data.turbines;

import hec.data.location.LocationTemplate;
import hec.data.operations.IPhysicalStructureOperationalChange;

import java.util.NavigableMap;

/**
 * One dated turbine change: a setting for each turbine.
 */
public interface ITurbineChange extends IPhysicalStructureOperationalChange<ITurbineChangeRef> {
    NavigableMap<LocationTemplate, ITurbineSetting> getOperationalSettings();

    void setOperationalSettings(NavigableMap<LocationTemplate, ITurbineSetting> ops);

    int size();
}
