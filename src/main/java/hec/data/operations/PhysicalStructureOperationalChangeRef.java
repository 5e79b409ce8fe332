/*
 * Identifies a physical-structure operational change by a project location and a change date, and
 * bases equals and hashCode on exactly those two fields. A single field backs both the
 * location-ref and project-location-ref accessors, so setLocationRef and setProjectLocationRef
 * overwrite each other.
 */
package hec.data.operations;

import hec.data.AbstractJDomDataObject;
import hec.data.ILocationRef;
import hec.data.location.LocationTemplate;

import java.util.Date;

public abstract class PhysicalStructureOperationalChangeRef extends AbstractJDomDataObject implements IPhysicalStructureOperationalChangeRef, ILocationRef
{
	private Date _changeDate;
	private LocationTemplate _projectLocRef;

	/**
	 * Leaves both fields null; two such instances of the same class compare equal.
	 */
	public PhysicalStructureOperationalChangeRef()
	{
	}

	public PhysicalStructureOperationalChangeRef(LocationTemplate projectLocRef, Date changeDate)
	{
		super();
		this._projectLocRef = projectLocRef;
		this._changeDate = changeDate;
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
		// The exact class check means instances of two different subclasses never compare equal,
		// even with the same location and date.
		if (getClass() != obj.getClass())
		{
			return false;
		}
		PhysicalStructureOperationalChangeRef other = (PhysicalStructureOperationalChangeRef) obj;
		if (_projectLocRef == null)
		{
			if (other._projectLocRef != null)
			{
				return false;
			}
		}
		else if (!_projectLocRef.equals(other._projectLocRef))
		{
			return false;
		}
		if (_changeDate == null)
		{
			if (other._changeDate != null)
			{
				return false;
			}
		}
		else if (!_changeDate.equals(other._changeDate))
		{
			return false;
		}
		return true;
	}

	/**
	 * 
	 * @return change date
	 */
	@Override
	public Date getChangeDate()
	{
		return _changeDate;
	}

	/**
	 * 
	 * @return location reference (same for project)
	 */
	@Override
	public LocationTemplate getLocationRef()
	{
		return _projectLocRef;
	}

	/**
	 * 
	 * @return location reference (same for project)
	 */
	@Override
	public LocationTemplate getProjectLocationRef()
	{
		return _projectLocRef;
	}

	/**
	 * Hashes the same two fields as equals, with null counting as 0; changing either field while
	 * the object sits in a hash set or map changes its hash.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((_projectLocRef == null) ? 0 : _projectLocRef.hashCode());
		result = prime * result + ((_changeDate == null) ? 0 : _changeDate.hashCode());
		return result;
	}

	/**
	 * 
	 * @param changeDate Set changeDate to Date object.
	 */
	public void setChangeDate(Date changeDate)
	{
		_changeDate = changeDate;
	}

	/**
	 * 
	 * @param locRef Set project location reference
	 */
	@Override
	public void setLocationRef(LocationTemplate locRef)
	{
		// Writes the same field as setProjectLocationRef, so both location getters see the new
		// value.
		_projectLocRef = locRef;
	}

	/**
	 * 
	 * @param projectLocRef Set project location reference
	 */
	public void setProjectLocationRef(LocationTemplate projectLocRef)
	{
		_projectLocRef = projectLocRef;
	}
}
