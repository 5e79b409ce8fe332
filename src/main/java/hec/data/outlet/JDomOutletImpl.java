/*
 * Represents an outlet structure of a project on top of the shared physical-structure state. It
 * names the XML children that the parent reads and writes, and adds links between outlets. An
 * outlet with no inflows counts as a reservoir inflow, and one with no outflows counts as a
 * downstream outflow. Compound-outlet membership, name and description are plain fields here, and
 * neither the parsing constructor nor the parent's buildElement touches them.
 */
package hec.data.outlet;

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

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

@EntityBeanType( beanType = "usace.rowcps.db.oracle.ProjectStructureObjTUser" )
public class JDomOutletImpl extends PhysicalStructure
                               implements IOutlet
{
    private boolean _isCompoundOutletMember = false;
    /**
     * Null until set or first added to; a null list and an empty list both mean no links.
     */
    private List<IOutlet> _inflow;
    private List<IOutlet> _outflow;
    /**
     * Defaults to "None" until set; field initializers run after the parent constructor, so every
     * constructor starts with these values.
     */
    private String _compoundOutletName = "None";
    private String _compoundOutletDescription = "";
    
    public JDomOutletImpl()
    {
        
    }
    public JDomOutletImpl(IOutlet anOutlet)
    {
        // Copies through the XML form: the parent parses the project ref, location and
        // characteristic ref, while inflows, outflows and the compound fields start at their
        // defaults.
        this(x.getRootElement(anOutlet.toXmlString()));

    }
	public JDomOutletImpl(Element element) 
	{	
        super(element);
    }

    
    public JDomOutletImpl(LocationTemplate projectLocationRef, Location location, 
                             ICharacteristicTypeRef characteristicRef, LocationGroupRef ratingGroupRef) throws k
    {
        super(projectLocationRef, location, characteristicRef, ratingGroupRef);
    }
    
 	/**
 	 * These three names are called from the parent's Element constructor before this class's
 	 * fields are initialized, so they must return constants.
 	 */
 	@Override
    protected String	getCharacteristicRefElementName()	{ return "outlet_characteristic_ref"; }
	
	@Override
    protected String	getLocationElementName() { return "outlet_location"; }
	
    @Override
    protected String	getProjectChildName()	{ return ELEMENT_PROJECT_LOC; }
    
    @Override
    @EntityBean( attributeName = "structureLocation" )
    public Location getLocation()
    {
        return super.getLocation();
    }
    
    @Override
    @EntityBean( attributeName = "projectLocationRef" )
    public LocationTemplate getParentLocationRef()
    {
        return super.getParentLocationRef();
    }
    
    @Override
    @EntityBean( attributeName = "characteristicRef" )
    public JDomCharacteristicTypeRef getCharacteristicRef()
    {
        return super.getCharacteristicRef();
    }

    @Override
    public void setIsCompoundOutletMember(boolean b)
    {
        _isCompoundOutletMember = b;
    }

    @Override
    public boolean isCompoundOutletMember()
    {
        return _isCompoundOutletMember;
    }

    @Override
    public void setInflows(List<IOutlet> inflow)
    {
        // Stores the given list itself, so addInflow and later changes by the caller act on the
        // same list.
        _inflow = inflow;        
    }

    @Override
    public List<IOutlet> getInflows()
    {
        return _inflow;
    }

    @Override
    public void setOutflows(List<IOutlet> outflow)
    {
        _outflow = outflow;        
    }

    @Override
    public List<IOutlet> getOutflows()
    {
        return _outflow;
    }
    
    @Override
    public void setCompoundOutletName(String aName)
    {
        _compoundOutletName = aName;
    }

    @Override
    public String getCompoundOutletName()
    {
        return _compoundOutletName;
    }

    @Override
    public void setCompoundOutletDescription(String aDescription)
    {
        _compoundOutletDescription = aDescription;
    }

    @Override
    public String getCompoundOutletDescription()
    {
        return _compoundOutletDescription;
    }
    
    @Override
    public boolean isReservoirInflow()
    {
        return (_inflow == null || _inflow.isEmpty());
    }

    @Override
    public boolean isDownstreamOutflow()
    {
        return (_outflow == null || _outflow.isEmpty());
    }

    @Override
    public void addOutflow(IOutlet outflow)
    {
        // Creates the list on first use; later adds skip an outflow already present by equals, so
        // the list holds no duplicates.
        if(_outflow == null)
        {
            _outflow = new ArrayList<IOutlet>();
            _outflow.add(outflow);
        }
        else if(!_outflow.contains(outflow))
            _outflow.add(outflow);
    }
    
    @Override
    public void addInflow(IOutlet inflow)
    {
        if(_inflow == null)
        {
            _inflow = new ArrayList<IOutlet>();
            _inflow.add(inflow);
        }
        else if(!_inflow.contains(inflow))
            _inflow.add(inflow);
    }
    
    @Override
    public String getName()
    {
        return super.getName();
    }
}
