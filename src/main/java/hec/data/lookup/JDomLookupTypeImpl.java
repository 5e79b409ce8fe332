/*
 * Represents a lookup entry (office id, active flag, display value, tooltip) that can be built
 * from fields, from a JDOM element, or from another ILookupType's XML form, and written back to an
 * element by buildElement. Display value and tooltip live in the inherited name and description,
 * so getDisplayValue/getTooltip and getName/getDescription read the same state. The active flag is
 * exposed both as a boolean and as a "T"/"F" string for the entity-bean mappings. Identity in
 * equals and hashCode rests on office id and name alone.
 */
package hec.data.lookup;

import hec.data.AbstractJDomDataObject;
import hec.data.r;
import hec.data.x;
import hec.lang.annotation.EntityBeanMap;
import hec.lang.annotation.EntityBeanType;
import hec.util.XMLUtilities;

import org.jdom.Element;

/**
 * JDom implementation of {@link ILookupType}
 * @see AbstractJDomDataObject
 */
@EntityBeanType(beanType = "usace.rowcps.db.oracle.LookupTypeObjTUser")
public class JDomLookupTypeImpl extends AbstractJDomDataObject implements ILookupType
{
	public final static String ATTR_TOOLTIP = "tooltip";

	public final static String ATTR_ACTIVE = "active";
	private boolean _active;
	private String _officeId;
	
	/**
	 * Default Constructor.
	 */
	public JDomLookupTypeImpl()
	{
		super();
	}
	
	/**
	 * Standard constructor.
	 * @param officeId
	 * @param isActive
	 * @param displayValue
	 * @param tooltip
	 */
	public JDomLookupTypeImpl(String officeId, boolean isActive, String displayValue, String tooltip)
	{
		_officeId = officeId;
		_active = isActive;
		// Display value and tooltip go into the inherited name and description fields, which the
		// getters and setters below go through.
		_name = displayValue;
		_description = tooltip;
	}
	
	/**
	 * Standard wrapper constructor.
	 * @param elem
	 */
	public JDomLookupTypeImpl(Element elem)
	{
		// With a null element every field keeps its default, so office id, name and tooltip stay
		// null and active is false.
		if (elem != null)
		{
			// Text content, trimmed, becomes the display value, so surrounding whitespace in the
			// element does not affect equals or hashCode.
			_name = elem.getValue().trim();
			_description = elem.getAttributeValue(ATTR_TOOLTIP);
			_active = XMLUtilities.getAttributeValueAsBoolean(elem, ATTR_ACTIVE, true);
			r officeRef = r.parse(elem.getChild("db_office_id"));
			// With no usable office child the office id stays null, which equals and hashCode
			// treat as a distinct value.
			if (officeRef != null)
			{
				_officeId = officeRef.getOfficeId();
			}
		}
	}
	
	public JDomLookupTypeImpl(ILookupType lkupType)
	{
		// The other entry is round-tripped through its XML string, so only what that XML carries
		// reaches this instance.
		this(x.getRootElement(lkupType.toXmlString()));
	}
	
	@EntityBeanMap(attributeName = "OfficeId")
	@Override
	public String getOfficeId()
	{
		return _officeId;
	}
	
	@Override
	public void setOfficeId(String officeId)
	{
		_officeId = officeId;
	}
	
	@EntityBeanMap(attributeName = "Active")
	@Override
	public String getActiveString()
	{
		return _active ? "T" : "F";
	}
	
	@Override
	public void setActiveString(String active)
	{
		// Only "t" or "T" set active; null, "F", "true" or any other text give false.
		_active = (active != null && active.equalsIgnoreCase("t"));
	}
	
	@Override
	public boolean getActive()
	{
		return _active;
	}
	
	@Override
	public void setActive(boolean active)
	{
		_active = active;
	}
	
	@EntityBeanMap(attributeName = "DisplayValue")
	@Override
	public String getDisplayValue()
	{
		return getName();
	}
	
	@EntityBeanMap(attributeName = "Tooltip")
	@Override
	public String getTooltip()
	{
		return getDescription();
	}
	
	@Override
	public void setDisplayValue(String displayValue)
	{
		setName(displayValue);
	}
	
	@Override
	public void setTooltip(String tooltip)
	{
		setDescription(tooltip);
	}
	
	@Override
	public void buildElement(Element elem)
	{
		elem.setAttribute(ATTR_ACTIVE, getActiveString());
		String tooltip = getTooltip();
		// A null tooltip removes the attribute, so a reused element does not keep a stale tooltip.
		if (tooltip != null)
		{
			elem.setAttribute(ATTR_TOOLTIP, tooltip);
		}
		else
		{
			elem.removeAttribute(ATTR_TOOLTIP);
		}
		elem.setText(getDisplayValue());
		
		Element officeRef = XMLUtilities.getOrCreateChild(elem, "db_office_id");
		new r(_officeId).buildElement(officeRef);
	}
	
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Uses the same two fields as equals, so equal entries hash alike; active and tooltip are
		// left out of both.
		result = prime * result + ((_officeId == null) ? 0 : _officeId.hashCode());
		result = prime * result + ((getName() == null) ? 0 : getName().hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		if (getClass() != obj.getClass())
		{
			return false;
		}
		JDomLookupTypeImpl other = (JDomLookupTypeImpl) obj;
		if (_officeId == null)
		{
			if (other._officeId != null)
			{
				return false;
			}
		}
		else if (!_officeId.equals(other._officeId))
		{
			return false;
		}
		
		if (this.getName() == null)
		{
			return other.getName() == null;
		}
		return this.getName().equals(other.getName());
	}
	
	@Override
	public boolean isValid()
	{
		// Valid only when both display value and tooltip are non-null and non-empty; office id and
		// active are not checked.
		String displayValue = this.getName();
		if (displayValue == null || displayValue.isEmpty())
		{
			return false;
		}
		
		String tooltip = this.getTooltip();
		if (tooltip == null || tooltip.isEmpty())
		{
			return false;
		}
		
		return true;
	}
}
