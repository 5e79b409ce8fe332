/*
 * Holds a project location, a water user and a contract name, read from a JDom element's children
 * or copied from another reference, and writes them back into an element through buildElement.
 * Equality and hashing cover all three values, compared exactly, including case.
 */
package hec.data.watersupply;

import hec.data.AbstractJDomDataObject;
import hec.data.location.LocationTemplate;
import hec.util.XMLUtilities;

import org.jdom.Element;

/**
 * JDom form of a contract reference: children project_location, water_user and contract_name.
 */
public class JDomWaterUserContractRef extends AbstractJDomDataObject implements IWaterUserContractRef {
    private LocationTemplate _projectRef;
    private String _waterUser;

    public JDomWaterUserContractRef(LocationTemplate projectRef, String waterUser, String contractName) {
        _projectRef = projectRef;
        _waterUser = waterUser;
        _name = contractName;
    }

    public JDomWaterUserContractRef(Element elem) {
        // A null element leaves all three values null instead of failing.
        if (elem != null) {
            _projectRef = LocationTemplate.parse(elem.getChild("project_location"));
            _waterUser = elem.getChildTextTrim("water_user");
            _name = elem.getChildTextTrim("contract_name");
        }
    }

    public JDomWaterUserContractRef(IWaterUserContractRef other) {
        // A null source likewise gives a reference whose values are all null.
        this(other == null ? null : other.getProjectLocationRef(), other == null ? null : other.getWaterUser(),
                other == null ? null : other.getContractName());
    }

    @Override
    public LocationTemplate getProjectLocationRef() {
        return _projectRef;
    }

    @Override
    public String getWaterUser() {
        return _waterUser;
    }

    @Override
    public String getContractName() {
        return _name;
    }

    @Override
    public void buildElement(Element elem) {
        // The project_location child is requested even when there is no project location, and in
        // that case this method writes nothing into it.
        Element proj = XMLUtilities.getOrCreateChild(elem, "project_location");
        if (_projectRef != null) {
            _projectRef.buildElement(proj);
        }
        // Null values are written as empty text. Reading the element back through the Element
        // constructor therefore gives "" where null was, and the two references are then not
        // equal.
        XMLUtilities.getOrCreateChild(elem, "water_user").setText(_waterUser == null ? "" : _waterUser);
        XMLUtilities.getOrCreateChild(elem, "contract_name").setText(_name == null ? "" : _name);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof JDomWaterUserContractRef)) {
            return false;
        }
        JDomWaterUserContractRef c = (JDomWaterUserContractRef) o;
        return java.util.Objects.equals(_projectRef, c._projectRef) && java.util.Objects.equals(_waterUser, c._waterUser)
                && java.util.Objects.equals(_name, c._name);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(_projectRef, _waterUser, _name);
    }
}
