/*
 * Converts a characteristic reference to and from a JDom element. The office id has its own field,
 * and the characteristic id is kept in the inherited name. buildElement writes children that the
 * Element constructor reads back.
 */
package hec.data.characteristic;

import hec.data.AbstractJDomDataObject;
import hec.data.r;
import hec.util.XMLUtilities;

import org.jdom.Element;

/**
 * JDom form of a characteristic reference: child db_office_id and characteristic_id.
 */
public class JDomCharacteristicTypeRef extends AbstractJDomDataObject implements ICharacteristicTypeRef {
    private String _officeId;

    public JDomCharacteristicTypeRef(String officeId, String characteristicId) {
        _officeId = officeId;
        // Assigning _name directly rather than calling setName leaves the modified flag unset.
        _name = characteristicId;
    }

    /**
     * A null element leaves both ids null.
     */
    public JDomCharacteristicTypeRef(Element elem) {
        if (elem != null) {
            r office = r.parse(elem.getChild("db_office_id"));
            // When r.parse returns null, the office id stays null.
            _officeId = office == null ? null : office.getOfficeId();
            String id = elem.getChildTextTrim("characteristic_id");
            // An empty id reads as null. A null id is written as "" and read back as null, so it
            // survives a round trip.
            _name = id == null || id.isEmpty() ? null : id;
        }
    }

    /**
     * other must not be null, because its getters are called directly.
     */
    public JDomCharacteristicTypeRef(ICharacteristicTypeRef other) {
        this(other.getOfficeId(), other.getCharacteristicId());
    }

    @Override
    public String getOfficeId() {
        return _officeId;
    }

    @Override
    public String getCharacteristicId() {
        return _name;
    }

    @Override
    public void buildElement(Element elem) {
        new r(_officeId).buildElement(XMLUtilities.getOrCreateChild(elem, "db_office_id"));
        XMLUtilities.getOrCreateChild(elem, "characteristic_id").setText(_name == null ? "" : _name);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof JDomCharacteristicTypeRef)) {
            return false;
        }
        JDomCharacteristicTypeRef c = (JDomCharacteristicTypeRef) o;
        // Only the two ids are compared; the description and the modified flag are ignored.
        return java.util.Objects.equals(_officeId, c._officeId) && java.util.Objects.equals(_name, c._name);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(_officeId, _name);
    }
}
