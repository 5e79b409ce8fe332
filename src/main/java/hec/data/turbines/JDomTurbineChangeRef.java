/*
 * Identifies a turbine change by the structure location and change date, both stored through
 * PhysicalStructureOperationalChangeRef.
 */
package hec.data.turbines;

import hec.data.location.LocationTemplate;
import hec.data.operations.PhysicalStructureOperationalChangeRef;

import java.util.Date;

import org.jdom.Element;

public class JDomTurbineChangeRef extends PhysicalStructureOperationalChangeRef implements ITurbineChangeRef {

    public JDomTurbineChangeRef() {
    }

    public JDomTurbineChangeRef(LocationTemplate structureLocationRef, Date changeDate) {
        super(structureLocationRef, changeDate);
    }

    @Override
    public void buildElement(Element parent) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
