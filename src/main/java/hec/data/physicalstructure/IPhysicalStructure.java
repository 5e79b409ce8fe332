/*
 * Declares the contract shared by physical structures of a project: an XML form, Modifiable
 * behaviour, a link to its parent location, a characteristic reference and a rating location
 * group.
 */
package hec.data.physicalstructure;

import hec.data.ILocationChildAssociation;
import hec.data.XmlString;
import hec.data.characteristic.ICharacteristicTypeRef;
import hec.data.k;
import hec.data.location.LocationGroupRef;

import rma.lang.Modifiable;

public interface IPhysicalStructure extends XmlString, Modifiable, ILocationChildAssociation
{
    public static final String ELEMENT_PROJECT_LOC 	= "project_location_ref";
    
	public ICharacteristicTypeRef getCharacteristicRef();
    public void setCharacteristicRef(ICharacteristicTypeRef aRef)	throws k;
    
    public void 		 setRatingGroupRef(LocationGroupRef groupRef);
	public LocationGroupRef getRatingGroupRef();
	
}
