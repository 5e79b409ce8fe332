package hec.data.lookup;

import hec.data.XmlString;

/**
 * A lookup value of an office: display value, tooltip and active flag ("T"/"F").
 */
public interface ILookupType extends XmlString {
    String getOfficeId();

    void setOfficeId(String officeId);

    String getActiveString();

    void setActiveString(String active);

    boolean getActive();

    void setActive(boolean active);

    String getDisplayValue();

    void setDisplayValue(String displayValue);

    String getTooltip();

    void setTooltip(String tooltip);
}
