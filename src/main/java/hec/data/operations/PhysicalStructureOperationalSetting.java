package hec.data.operations;

import hec.data.AbstractJDomDataObject;
import hec.data.location.LocationTemplate;

/**
 * A setting for one structure location within an operational change. Its own location ref is kept
 * apart from the change ref's project location.
 */
public abstract class PhysicalStructureOperationalSetting<T extends IPhysicalStructureOperationalChangeRef> extends AbstractJDomDataObject
{
	private T _changeRef;
	/**
	 * This may name a structure location other than the project location held by the change ref.
	 */
	private LocationTemplate _locRef;

	/**
	 * default constructor
	 */
	public PhysicalStructureOperationalSetting()
	{
		super();
	}

	/**
	 * Standard Constructor
	 * 
	 * @param changeRef
	 *            - generic T extends IPhysicalStructureOperationalChangeRef
	 * @param locRef
	 *            - location template ref
	 */
	public PhysicalStructureOperationalSetting(T changeRef, LocationTemplate locRef)
	{
		super();
		this._changeRef = changeRef;
		this._locRef = locRef;
	}

	/**
	 * 
	 * @return location template ref
	 */
	public LocationTemplate getLocationRef()
	{
		return this._locRef;
	}

	/**
	 * 
	 * @return generic operational change ref of type T extends
	 *         IPhysicalStructureOperationalChangeRef
	 */
	public T getOperationalChangeRef()
	{
		return this._changeRef;
	}

	/**
	 * 
	 * @param changeRef
	 *            - generic T extends IPhysicalStructureOperationalChangeRef
	 */
	public void setOperationalChangeRef(T changeRef)
	{
		_changeRef = changeRef;
	}

	/**
	 * 
	 * @param locRef
	 *            - location Ref
	 */
	public void setLocationRef(LocationTemplate locRef)
	{
		_locRef = locRef;
	}
}
