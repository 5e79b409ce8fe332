package hec.data.project;

import hec.data.location.LocationTemplate;

/**
 * The projects of an office, one descriptor each.
 */
public interface IProjectCatalog {
    int size();

    void remove(LocationTemplate locationRef);
}
