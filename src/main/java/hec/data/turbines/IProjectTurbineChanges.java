package hec.data.turbines;

import hec.data.operations.IProjectOperationalChanges;

/**
 * A project's turbine changes keyed by date.
 */
public interface IProjectTurbineChanges extends IProjectOperationalChanges<ITurbineChange> {
}
