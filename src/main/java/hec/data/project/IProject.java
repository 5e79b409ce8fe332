package hec.data.project;

import hec.data.location.Location;

/**
 * A project (reservoir, lock and dam) at a location.
 */
public interface IProject {
    Location getLocation();

    String getProjectOfficeId();
}
