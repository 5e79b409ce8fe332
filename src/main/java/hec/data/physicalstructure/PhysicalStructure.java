/*
 * Holds the state common to project structures (project location reference, structure location,
 * characteristic reference and rating group) and maps the first three to and from XML. Subclasses
 * supply the child element names through three abstract methods, which both the Element
 * constructor and buildElement use, so reading and writing agree on names. Setting the location
 * also sets the object's name to the location id. Equality and hash code use the characteristic
 * ref, location and project ref; the rating group takes part in neither.
 */
package hec.data.physicalstructure;

import hec.data.AbstractJDomDataObject;
import hec.data.characteristic.ICharacteristicTypeRef;
import hec.data.characteristic.JDomCharacteristicTypeRef;
import hec.data.k;
import hec.data.location.Location;
import hec.data.location.LocationGroupRef;
import hec.data.location.LocationTemplate;
import hec.lang.annotation.EntityBeanType;
import hec.util.XMLUtilities;

import org.jdom.Element;

@EntityBeanType( beanType = "usace.rowcps.db.oracle.ProjectStructureObjTUser" )
public abstract class  PhysicalStructure extends AbstractJDomDataObject
                                         implements IPhysicalStructure
{
    protected Location				_location;
	protected LocationTemplate		_projectLocationRef;
	protected JDomCharacteristicTypeRef	_characteristicsRef;
	protected LocationGroupRef		_groupRef;
	
    public PhysicalStructure()
    {
        
    }
    
    public PhysicalStructure(LocationTemplate projectLocationRef, Location location,ICharacteristicTypeRef characteristicRef,
                                                    LocationGroupRef ratingGroupRef)
                                                     throws k
    {
    	_projectLocationRef = projectLocationRef;
    	_location = location;
    	_groupRef = ratingGroupRef;
    	// A null characteristic ref leaves the field null here; location must be non-null, because
    	// its id becomes the name.
    	setCharacteristicRef(characteristicRef);
        super.setName(location.getLocationId());
    }

	public PhysicalStructure(Element elem)
	{
		super();
	    // A null element leaves every field null; the rating group is never read from XML.
	    if(elem != null)
	    {       
	        _projectLocationRef = LocationTemplate.parse(elem.getChild(getProjectChildName()));
            // Goes through setLocation so the name follows the parsed location id.
            setLocation(Location.parseElement(elem.getChild(getLocationElementName())));
            Element subElem = elem.getChild(getCharacteristicRefElementName());
            _characteristicsRef = new JDomCharacteristicTypeRef(subElem);
	    }
	}
	
    /* (non-Javadoc)
     * @see hec.data.AbstractJDomDataObject#buildElement(org.jdom.Element)
     */
    @Override
    public void buildElement( Element elem )
    {
		// Needs the project ref and location set, since both are written unconditionally; the
		// characteristic child element is created even when there is no ref, and is then left
		// empty.
		Element locTemp = XMLUtilities.getOrCreateChild(elem, getProjectChildName());
		_projectLocationRef.buildElement(locTemp);
		
		Element outletLoc = XMLUtilities.getOrCreateChild(elem, getLocationElementName());
		_location.buildElement(outletLoc);

		Element characteristicRef	= XMLUtilities.getOrCreateChild( elem, getCharacteristicRefElementName());
		if(_characteristicsRef != null)
			_characteristicsRef.buildElement(characteristicRef);
    }

	@Override public Location getLocation()					{ return _location; }
	@Override public LocationTemplate getParentLocationRef()	{ return _projectLocationRef; }
	@Override public JDomCharacteristicTypeRef getCharacteristicRef()		{ return _characteristicsRef;  }
	
	abstract protected	String	getCharacteristicRefElementName();
	abstract protected	String	getLocationElementName();
	abstract protected	String	getProjectChildName();
	
	
	@Override
	public void setLocation(Location value)
	{
		_location = value;
		super.setName(value.getLocationId());
	}
	@Override
	public void setParentLocationRef(LocationTemplate value)
	{
		_projectLocationRef = value;
	}

	@Override
	public void setCharacteristicRef(ICharacteristicTypeRef aRef) throws k
	{
		// A JDom ref is kept as the same object; any other implementation is wrapped in a new
		// JDomCharacteristicTypeRef; null leaves the current ref in place.
		if(aRef instanceof JDomCharacteristicTypeRef)
		{
			_characteristicsRef = (JDomCharacteristicTypeRef)aRef;
		}
		else if(aRef != null)
		{
			_characteristicsRef = new JDomCharacteristicTypeRef(aRef);
		}
	}
	
	 @Override
    public int hashCode()
    {
        // Folds the three fields with prime 31, a null field adding 0: with all three null,
        // 31*1=31, 31*31=961, 961*31=29791.
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((_characteristicsRef == null) ? 0 : _characteristicsRef.hashCode());
        result = prime * result + ((_location == null) ? 0 : _location.hashCode());
        result = prime * result
                + ((_projectLocationRef == null) ? 0 : _projectLocationRef.hashCode());
        return result;
    }
    @Override
    public boolean equals(Object obj)
    {
        if(this == obj) return true;
        if(obj == null) return false;
        // Requires an exact class match, so an instance of one subclass never equals an instance
        // of another, even with the same fields.
        if(getClass() != obj.getClass()) return false;
        PhysicalStructure other = (PhysicalStructure)obj;
        if(_characteristicsRef == null)
        {
            if(other._characteristicsRef != null) return false;
        }
        else if(!_characteristicsRef.equals(other._characteristicsRef)) return false;
        if(_location == null)
        {
            if(other._location != null) return false;
        }
        else if(!_location.equals(other._location)) return false;
        if(_projectLocationRef == null)
        {
            if(other._projectLocationRef != null) return false;
        }
        else if(!_projectLocationRef.equals(other._projectLocationRef)) return false;
        return true;
    }


    @Override
    public LocationGroupRef getRatingGroupRef()
    {
    	return _groupRef;
    }
	
    @Override
    public void setRatingGroupRef( LocationGroupRef groupRef )
	{
		_groupRef = groupRef;
	}

	

}
