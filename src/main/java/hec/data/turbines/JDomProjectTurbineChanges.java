/*
 * Supplies the turbine-specific factory hooks of OperationalProjectChanges. One hook builds an
 * empty turbine project-changes object bound to a reference template. The other builds a turbine
 * change for a structure location and date that carries no settings and is flagged undefined.
 */
package hec.data.turbines;

import hec.data.location.LocationTemplate;
import hec.data.operations.OperationalProjectChanges;

import java.util.Date;

import org.jdom.Element;

public class JDomProjectTurbineChanges extends OperationalProjectChanges<ITurbineChange> implements IProjectTurbineChanges {

    public JDomProjectTurbineChanges() {
    }

    public JDomProjectTurbineChanges(LocationTemplate refTemplate) {
        super(refTemplate);
    }

    @Override
    public void buildElement(Element parent) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected IProjectTurbineChanges buildProjectOpsChanges(LocationTemplate refTemplate) {
        IProjectTurbineChanges instance = new JDomProjectTurbineChanges(refTemplate);
        return instance;
    }

    @Override
    protected ITurbineChange buildUndefOperationalChange(LocationTemplate structureLocationRef, Date chgDate) {
        // The change's identity is a ref pairing the structure location with the change date, and
        // the change built from it holds no settings yet.
        JDomTurbineChangeRef ref = new JDomTurbineChangeRef(structureLocationRef, chgDate);
        JDomTurbineChange change = new JDomTurbineChange(ref);
        change.setUndefined(true);
        return change;
    }

}
