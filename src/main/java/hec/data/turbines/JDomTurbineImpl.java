/*
 * Turbine physical structure whose state and XML handling come from PhysicalStructure. This class
 * supplies the turbine element names the base asks for through its protected hooks. It overrides
 * three getters only to attach EntityBean attribute names, which map them onto the declared entity
 * bean type. A copy can be built from any ITurbine by way of its XML text.
 */
package hec.data.turbines;

import hec.data.characteristic.ICharacteristicTypeRef;
import hec.data.characteristic.JDomCharacteristicTypeRef;
import hec.data.k;
import hec.data.location.Location;
import hec.data.location.LocationGroupRef;
import hec.data.location.LocationTemplate;
import hec.data.physicalstructure.PhysicalStructure;
import hec.data.x;
import hec.lang.annotation.EntityBean;
import hec.lang.annotation.EntityBeanType;

import org.jdom.Element;

/**
 * JDOM based turbine physical structure.
 */
@EntityBeanType(beanType = "usace.rowcps.db.oracle.ProjectStructureObjTUser")
public class JDomTurbineImpl extends PhysicalStructure implements ITurbine {

    public JDomTurbineImpl() {
    }

    public JDomTurbineImpl(ITurbine turbine) throws k {
        // Copies through the other turbine's XML string, so only what toXmlString writes is
        // carried over, and parsing failures surface as k.
        this(x.getRootElement(turbine.toXmlString()));
    }

    public JDomTurbineImpl(Element element) {
        super(element);
    }

    public JDomTurbineImpl(LocationTemplate parentProject, Location ploc, ICharacteristicTypeRef projectRef, LocationGroupRef projectGroupLocation)
            throws k {
        super(parentProject, ploc, projectRef, projectGroupLocation);
    }

    /**
     * Returns the XML element name for the turbine characteristic reference.
     *
     * @return "turbine_characteristic_ref"
     */
    @Override
    protected String getCharacteristicRefElementName() {
        return "turbine_characteristic_ref";
    }

    @Override
    protected String getLocationElementName() {
        // Name returned through the base hook for the turbine's own location element.
        return "turbine_location";
    }

    @Override
    protected String getProjectChildName() {
        // Name returned through the base hook for the element that refers to the parent project.
        return "project_location_ref";
    }

    @EntityBean(attributeName = "structureLocation")
    @Override
    public Location getLocation() {
        // Overridden only to carry the annotation, and it returns the base value unchanged.
        return super.getLocation();
    }

    @EntityBean(attributeName = "projectLocationRef")
    @Override
    public LocationTemplate getParentLocationRef() {
        return super.getParentLocationRef();
    }

    @EntityBean(attributeName = "characteristicRef")
    @Override
    public JDomCharacteristicTypeRef getCharacteristicRef() {
        // The narrowed return type compiles only because the base getter is declared to return
        // JDomCharacteristicTypeRef or a subtype.
        return super.getCharacteristicRef(); 
    }

}
