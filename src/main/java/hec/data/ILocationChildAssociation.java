package hec.data;

import hec.data.location.Location;
import hec.data.location.LocationTemplate;

/**
 * Something at its own location that belongs to a parent location (e.g. an outlet of a project).
 */
public interface ILocationChildAssociation {
    Location getLocation();

    void setLocation(Location location);

    LocationTemplate getParentLocationRef();

    void setParentLocationRef(LocationTemplate parentRef);
}
