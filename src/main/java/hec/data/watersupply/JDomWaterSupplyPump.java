/*
 * Holds one pump's parent location reference, its own location and its pump type as a plain
 * mutable holder behind IWaterSupplyPump. The copy constructor builds new LocationTemplate and
 * Location objects from the source's non-null values and falls back to the source's type when none
 * is given. The three-argument constructor stores the passed objects directly.
 */
package hec.data.watersupply;

import hec.data.location.Location;
import hec.data.location.LocationTemplate;
import hec.lang.NamedType;

public class JDomWaterSupplyPump extends NamedType implements IWaterSupplyPump {
	LocationTemplate _parentLocationRef;
	Location _pumpLocation;
	PumpType _pumpType;

	public JDomWaterSupplyPump() {}

	@Override
	public Location getLocation() {
		return _pumpLocation;
	}

	@Override
	public void setLocation(Location pumpLocation) {
		_pumpLocation = pumpLocation;
	}

	@Override
	public void setParentLocationRef(LocationTemplate parentLocationRef) {
		_parentLocationRef = parentLocationRef;
	}

	@Override
	public LocationTemplate getParentLocationRef() {
		return _parentLocationRef;
	}

	@Override
	public void setPumpType(PumpType pumpType) {
		_pumpType = pumpType;
	}

	@Override
	public PumpType getPumpType() {
		return _pumpType;
	}
	public JDomWaterSupplyPump(IWaterSupplyPump pump, PumpType pumpType) {
		LocationTemplate pumpRef = pump.getParentLocationRef();
		if (pumpRef != null) {
			_parentLocationRef = new LocationTemplate(pumpRef);
		}
		
		Location loc= pump.getLocation();
		if (loc != null) {
			_pumpLocation = new Location(loc);
		}
		
		// A null pumpType argument keeps the source pump's type, so callers can either copy the
		// type or replace it with a different one.
		if (pumpType == null) {
			pumpType = pump.getPumpType();
		}
		_pumpType = pumpType;
	}
	/**
	 * @param parentLocRef parent reference
	 * @param pumpLocation pump reference
	 * @param pumpType
	 */
	public JDomWaterSupplyPump(LocationTemplate parentLocRef, Location pumpLocation,
			PumpType pumpType) {
		// The arguments are stored by reference without copying, so later changes to these objects
		// show up through this pump.
		_parentLocationRef = parentLocRef;
		_pumpLocation = pumpLocation;
		_pumpType = pumpType;
	} 
	

}
