package hec.data.turbines;

import hec.data.operations.IPhysicalStructureOperationalChangeRef;

/**
 * Identifies a turbine change: project and change date.
 */
public interface ITurbineChangeRef extends IPhysicalStructureOperationalChangeRef {
}
