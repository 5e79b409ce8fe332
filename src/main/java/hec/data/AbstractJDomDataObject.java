package hec.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.jdom.Element;
import org.jdom.output.XMLOutputter;

import rma.lang.Modifiable;

/**
 * Base of the data objects kept as JDom elements: a name, a description, a modified flag, and
 * helpers that read and write dates and unit-converted values as child elements.
 */
public abstract class AbstractJDomDataObject implements XmlString, Modifiable {
    protected String _name;
    protected String _description;
    private boolean _modified;

    protected AbstractJDomDataObject() {
    }

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
        setModified(true);
    }

    public String getDescription() {
        return _description;
    }

    public void setDescription(String description) {
        _description = description;
        setModified(true);
    }

    @Override
    public boolean isModified() {
        return _modified;
    }

    @Override
    public void setModified(boolean modified) {
        _modified = modified;
    }

    public boolean isValid() {
        return true;
    }

    /**
     * Writes this object's content into elem.
     */
    public abstract void buildElement(Element elem);

    /**
     * Name of the root element toXmlString writes.
     */
    protected String getXmlElementName() {
        return getClass().getSimpleName();
    }

    @Override
    public String toXmlString() {
        Element root = new Element(getXmlElementName());
        buildElement(root);
        return new XMLOutputter().outputString(root);
    }

    /**
     * @return the date in child tag parsed with format (UTC), or null when absent or unreadable
     */
    protected Date getXmlDate(Element elem, String tag, String format) {
        String text = elem == null ? null : elem.getChildTextTrim(tag);
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return formatter(format).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Writes date into child tag with format (UTC); a null date leaves the child empty.
     */
    protected void setXmlDate(Element elem, String tag, String format, Date date) {
        Element child = getOrCreate(elem, tag);
        child.setText(date == null ? "" : formatter(format).format(date));
    }

    private static SimpleDateFormat formatter(String format) {
        SimpleDateFormat f = new SimpleDateFormat(format);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    /**
     * Reads child tag: its text is the value, its "units" attribute the unit system (1 English, 2
     * SI). The value is returned in unit system 2; a missing value is negative infinity.
     */
    protected double getXmlValue(ParamDouble param, Element elem, String tag, int parameterId) {
        Element child = elem == null ? null : elem.getChild(tag);
        if (child == null || child.getTextTrim().isEmpty()) {
            return Double.NEGATIVE_INFINITY;
        }
        double value;
        try {
            value = Double.parseDouble(child.getTextTrim());
        } catch (NumberFormatException e) {
            return Double.NEGATIVE_INFINITY;
        }
        int system = 2;
        String units = child.getAttributeValue("unit_system");
        if (units != null) {
            try {
                system = Integer.parseInt(units.trim());
            } catch (NumberFormatException e) {
                system = 2;
            }
        }
        param.setParameterId(parameterId);
        param.setUnitSystem(system);
        param.setValue(value);
        return param.convertToUnitSystem(2);
    }

    /**
     * Writes value (unit system 2) into child tag, marked with its unit system.
     */
    protected void setXmlValue(ParamDouble param, Element elem, String tag, double value, int parameterId) {
        param.setParameterId(parameterId);
        param.setUnitSystem(2);
        param.setValue(value);
        Element child = getOrCreate(elem, tag);
        child.setAttribute("unit_system", "2");
        child.setText(Double.toString(value));
    }

    private static Element getOrCreate(Element parent, String tag) {
        Element child = parent.getChild(tag);
        if (child == null) {
            child = new Element(tag);
            parent.addContent(child);
        }
        return child;
    }
}
