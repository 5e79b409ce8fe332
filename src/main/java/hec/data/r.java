package hec.data;

import org.jdom.Element;

/**
 * Reference to an office by its id, kept in the "id" attribute of its element (so the element
 * adds no text to its parent's value).
 */
public class r {
    private static final String ATTR_ID = "id";
    private final String _officeId;

    public r(String officeId) {
        _officeId = officeId;
    }

    /**
     * @return the reference in elem, or null when elem is null
     */
    public static r parse(Element elem) {
        if (elem == null) {
            return null;
        }
        return new r(elem.getAttributeValue(ATTR_ID));
    }

    public String getOfficeId() {
        return _officeId;
    }

    public void buildElement(Element elem) {
        if (_officeId == null) {
            elem.removeAttribute(ATTR_ID);
        } else {
            elem.setAttribute(ATTR_ID, _officeId);
        }
    }

    @Override
    public String toString() {
        return _officeId;
    }
}
