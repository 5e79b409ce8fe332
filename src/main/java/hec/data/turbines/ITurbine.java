package hec.data.turbines;

import hec.data.physicalstructure.IPhysicalStructure;

/**
 * A turbine of a project.
 */
public interface ITurbine extends IPhysicalStructure {
}
