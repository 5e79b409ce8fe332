package hec.data.operations;

import hec.data.AbstractJDomDataObject;
import hec.data.ParamDouble;
import hec.data.ParamDoubleSupport;
import hec.data.Parameter;
import hec.data.location.LocationTemplate;
import hec.data.lookup.ILookupType;

import java.util.Date;

/**
 * One operational change for a project, identified by its change ref. Flow and elevation values
 * are stored as plain doubles in unit system 2. The ParamDouble overloads convert into that system
 * on set and label the value on get.
 */
public abstract class PhysicalStructureOperationalChange<T extends IPhysicalStructureOperationalChangeRef> extends AbstractJDomDataObject
{
	private T _changeRef;
	private ILookupType _dischargeComputationType;
	private ILookupType _reasonType;
	private boolean _isProtected = false;
	/**
	 * The doubles default to 0.0, so an unset value cannot be told apart from a real zero.
	 */
	private double _newTotalDischargeOverride;
	private double _oldTotalDischargeOverride;
	private double _poolElev;
	private double _tailwaterElev;
	/**
	 * Protected and undefined both start false. Only the four-argument constructor sets protected
	 * at construction.
	 */
	private boolean _undefined = false;

	public PhysicalStructureOperationalChange()
	{
		super();
	}

	/**
	 * Standard constructor
	 * 
	 * @param changeRef
	 *            - generic T extends IPhysicalStructureOperationalChangeRef
	 */
	public PhysicalStructureOperationalChange(T changeRef)
	{
		super();
		this._changeRef = changeRef;
	}

	/**
	 * Standard fully defined constructor
	 * 
	 * @param changeRef
	 *            - generic T extends IPhysicalStructureOperationalChangeRef
	 * @param dischargeComputationType
	 *            - ILookupType
	 * @param reasonType
	 *            - ILookupType
	 * @param isProtected
	 *            - flag indicating if change is protected
	 */
	public PhysicalStructureOperationalChange(T changeRef, ILookupType dischargeComputationType, ILookupType reasonType, boolean isProtected)
	{
		super();
		this._changeRef = changeRef;
		this._dischargeComputationType = dischargeComputationType;
		this._reasonType = reasonType;
		this._isProtected = isProtected;
	}

	/**
	 * 
	 * @return a generic T extends IPhysicalStructureOperationalChangeRef change
	 *         reference
	 */
	public T getOperationalChangeRef()
	{
		return this._changeRef;
	}

	/**
	 * 
	 * @return the location template for the associated project
	 */
	public LocationTemplate getProjectLocationRef()
	{
		// With no change ref there is no project location, so null is returned instead of
		// throwing.
		if (this._changeRef == null)
		{
			return null;
		}

		return this._changeRef.getProjectLocationRef();
	}

	/**
	 * 
	 * @return the change reference date
	 */
	public Date getChangeDate()
	{
		// Null when no change ref is set.
		if (this._changeRef == null)
		{
			return null;
		}

		return this._changeRef.getChangeDate();
	}

	/**
	 * 
	 * @return change notes (description)
	 */
	public String getChangeNotes()
	{
		// Change notes are kept in the inherited description field.
		return this.getDescription();
	}

	/**
	 * 
	 * @return {@link ILookupType} discharge computation type
	 */
	public ILookupType getDischargeComputation()
	{
		return this._dischargeComputationType;
	}

	/**
	 * 
	 * @return the {@link ILookupType} reason type
	 */
	public ILookupType getReason()
	{
		return this._reasonType;
	}

	/**
	 * 
	 * @param reason
	 *            - {@link ILookupType} reason type
	 * 
	 */
	public void setReason(ILookupType reason)
	{
		this._reasonType = reason;
	}

	/**
	 * 
	 * @return string representation of the discharge units
	 */
	public String getDischargeUnits()
	{
		// Reports units for unit system 2, the system the discharge setters convert into.
		return Parameter.getUnitsStringForSystem(Parameter.PARAMID_FLOW, 2);
	}

	/**
	 * 
	 * @return string representation of the elevation units
	 */
	public String getElevationUnits()
	{
		return Parameter.getUnitsStringForSystem(Parameter.PARAMID_ELEV, 2);
	}

	/**
	 * 
	 * @return new total discharge override.
	 */
	public double getNewTotalDischargeOverride()
	{
		return this._newTotalDischargeOverride;
	}

	/**
	 * 
	 * @param newDischargeOverride
	 *            - ParamDouble (in)
	 */
	public void getNewTotalDischargeOverride(ParamDouble newDischargeOverride)
	{
		// Fills the caller's ParamDouble as a flow in place. Its earlier parameter and value are
		// overwritten.
		ParamDoubleSupport.FLOW.initParamDouble(newDischargeOverride);
		newDischargeOverride.setValue(this._newTotalDischargeOverride);
	}

	/**
	 * 
	 * @return old total discharge override.
	 */
	public double getOldTotalDischargeOverride()
	{
		return this._oldTotalDischargeOverride;
	}

	/**
	 * 
	 * @param oldDischargeElevation
	 *            - ParamDouble (in)
	 */
	public void getOldTotalDischargeOverride(ParamDouble oldDischargeElevation)
	{
		ParamDoubleSupport.FLOW.initParamDouble(oldDischargeElevation);
		oldDischargeElevation.setValue(this._oldTotalDischargeOverride);
	}

	/**
	 * 
	 * @return the new pool elevation.
	 */
	public double getPoolElevation()
	{
		return this._poolElev;
	}

	/**
	 * 
	 * @param poolElevation
	 *            - ParamDouble (in)
	 */
	public void getPoolElevation(ParamDouble poolElevation)
	{
		// Fills the caller's ParamDouble as an elevation with the stored value.
		ParamDoubleSupport.ELEV.initParamDouble(poolElevation);
		poolElevation.setValue(this._poolElev);
	}

	/**
	 * 
	 * @return the new tailwater elevation.
	 */
	public double getTailwaterElevation()
	{
		return this._tailwaterElev;
	}

	/**
	 * 
	 * @param tailwaterElevation
	 *            - ParamDouble (in)
	 */
	public void getTailwaterElevation(ParamDouble tailwaterElevation)
	{
		ParamDoubleSupport.ELEV.initParamDouble(tailwaterElevation);
		tailwaterElevation.setValue(this._tailwaterElev);
	}

	/**
	 * 
	 * @return flag indicating if change operation is protected.
	 */
	public boolean isProtected()
	{
		return this._isProtected;
	}

	/**
	 * 
	 * @return flag indicating if change is undefined
	 */
	public boolean isUndefined()
	{
		return this._undefined;
	}

	/**
	 * 
	 * @param changeNotes
	 *            - new text for Change Notes
	 */
	public void setChangeNotes(String changeNotes)
	{
		this.setDescription(changeNotes);
	}

	/**
	 * 
	 * @param dischargeComputationType
	 *            - {@link ILookupType} Discharge computation string
	 */
	public void setDischargeComputation(ILookupType dischargeComputationType)
	{
		this._dischargeComputationType = dischargeComputationType;
	}

	/**
	 * 
	 * @param newTotalDischargeOverride
	 *            - ParamDouble (in) new total discharge override for UI
	 *            editing
	 */
	public void setNewTotalDischargeOverride(ParamDouble newTotalDischargeOverride)
	{
		// Converted to unit system 2 before storing, so the getter overloads and getDischargeUnits
		// stay consistent.
		this._newTotalDischargeOverride = newTotalDischargeOverride.convertToUnitSystem(2);
	}

	/**
	 * 
	 * @param newDischarge
	 *            - the newDischarge to set
	 */
	public void setNewTotalDischargeOverride(double newDischarge)
	{
		this._newTotalDischargeOverride = newDischarge;
	}

	/**
	 * 
	 * @param oldDischargeOverride
	 *            - ParamDouble (in) old total discharge override for UI editing
	 */
	public void setOldTotalDischargeOverride(ParamDouble oldDischargeOverride)
	{
		this._oldTotalDischargeOverride = oldDischargeOverride.convertToUnitSystem(2);
	}

	/**
	 * 
	 * @param oldDischargeOverride
	 *            - old discharge override double
	 */
	public void setOldTotalDischargeOverride(double oldDischargeOverride)
	{
		this._oldTotalDischargeOverride = oldDischargeOverride;
	}

	/**
	 * 
	 * @param poolELevation
	 *            - double for new pool elevation
	 */
	public void setPoolElevation(double poolELevation)
	{
		this._poolElev = poolELevation;
	}

	/**
	 * 
	 * @param poolELevation
	 *            - ParamDouble
	 */
	public void setPoolElevation(ParamDouble poolELevation)
	{
		// Stored in unit system 2, matching getElevationUnits.
		this._poolElev = poolELevation.convertToUnitSystem(2);
	}

	/**
	 * 
	 * @param isProtected
	 *            - flag for protected setting
	 */
	public void setProtected(boolean isProtected)
	{
		this._isProtected = isProtected;
	}

	/**
	 * 
	 * @param tailwaterElev
	 *            - tailwater elevation for this entry
	 */
	public void setTailwaterElevation(double tailwaterElev)
	{
		this._tailwaterElev = tailwaterElev;
	}

	/**
	 * 
	 * @param tailwaterElev
	 *            - ParamDouble of tailwater elevation
	 */
	public void setTailwaterElevation(ParamDouble tailwaterElev)
	{
		this._tailwaterElev = tailwaterElev.convertToUnitSystem(2);
	}

	/**
	 * 
	 * @param undefined
	 *            - boolean flag indicating if change will be undefined
	 */
	public void setUndefined(boolean undefined)
	{
		this._undefined = undefined;
	}
}
