/*
 * Wraps a project's Location and maps it to and from the project_location child of a project
 * element, keeping the inherited _name equal to the location id.
 */
package hec.data.project;

import hec.data.AbstractJDomDataObject;
import hec.data.location.Location;
import hec.util.XMLUtilities;

import org.jdom.Element;

/**
 * JDom form of a project: its location in child project_location.
 */
public class JDomProjectImpl extends AbstractJDomDataObject implements IProject {
    private Location _location;

    public JDomProjectImpl(Location location) {
        _location = location;
        _name = location == null ? null : location.getLocationId();
    }

    public JDomProjectImpl(Element elem) {
        if (elem != null) {
            // A missing project_location child gives null, which parseElement turns into a null
            // location.
            _location = Location.parseElement(elem.getChild("project_location"));
            _name = _location == null ? null : _location.getLocationId();
        }
    }

    @Override
    public Location getLocation() {
        return _location;
    }

    @Override
    public String getProjectOfficeId() {
        return _location == null ? null : _location.getOfficeId();
    }

    @Override
    protected String getXmlElementName() {
        return "project";
    }

    @Override
    public void buildElement(Element elem) {
        // A null location writes nothing, leaving any existing project_location child as it was.
        if (_location != null) {
            _location.buildElement(XMLUtilities.getOrCreateChild(elem, "project_location"));
        }
    }
}
