package hec.data;

import hec.data.location.LocationTemplate;

/**
 * Something that refers to a location.
 */
public interface ILocationRef {
    LocationTemplate getLocationRef();

    void setLocationRef(LocationTemplate locRef);
}
