package hec.data.project;

import hec.data.location.LocationTemplate;

/**
 * Catalog entry of a project.
 */
public interface IProjectDescriptor {
    LocationTemplate getProjectLocationRef();

    String getPublicName();

    String getLongName();
}
