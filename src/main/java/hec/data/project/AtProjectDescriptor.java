/*
 * Summarises one project as a catalog entry: its location reference, public name and long name.
 * These are filled either from a database-style row with column descriptors or from a full
 * project. parseValues walks the columns in step with the row, picking out the office, base and
 * sub location ids and the two names. The object's name becomes the location id and its
 * description the long name. The held column list and row are the caller's objects, not copies.
 * Equality and hash code compare only the location ref and the two names.
 */
package hec.data.project;

import hec.data.IColumnDescriptor;
import hec.data.location.Location;
import hec.data.location.LocationTemplate;
import hec.lang.NamedType;

import java.util.List;

public class AtProjectDescriptor 
        extends NamedType
        implements Cloneable, IProjectDescriptor
{
    private	List<IColumnDescriptor>	_columnList;
    private List<Object>			_row;
	private LocationTemplate	_projectLocationRef;
	private String				_publicName;
	private String				_longName;
	
	/**
	 * Runs parseValues at once, so columns and row must be non-null and the row at least as long
	 * as the column list.
	 */
	public AtProjectDescriptor(List<IColumnDescriptor> columns, List<Object> row)
	{
		this();
		_columnList	= columns;
		_row		= row;
		parseValues();
	}

	public AtProjectDescriptor()
	{
		super();
	}
    
    public void setValues( List<IColumnDescriptor> columns, List<Object> row )
    {
        _columnList = columns;
        _row		= row;
        parseValues();
    }
    
    /**
     * Fills from the project's location directly; the stored column list and row are left as they
     * were.
     */
    public void setValues( IProject project )
    {
        Location location = project.getLocation();
        _projectLocationRef = location.getLocationTemplate();
        _publicName = location.getPublicName();
        super.setName( location.getLocationId() );
        _longName = location.getLongName();
        super.setDescription(_longName);
    }
    
    private void parseValues()
    {
    	// A fresh template each call, so ids from an earlier parse don't carry over; the two names
    	// from an earlier call do, since a missing value leaves them untouched.
    	_projectLocationRef = new LocationTemplate();
        for(int i = 0; i < _columnList.size(); i++)
		{
			IColumnDescriptor cd	= _columnList.get(i);
			String columnName		=  cd.getColumnName();
			
			// Column names are matched ignoring case; a null name or an unhandled one such as
			// "latitude" is skipped, and a null value leaves the field as it was.
			if(columnName == null)
				continue;
			
			if(columnName.equalsIgnoreCase("db_office_id"))
			{
				Object columnVal = _row.get(i);
				if(columnVal != null)
					_projectLocationRef.setOfficeId(columnVal.toString());
			}
			else if(columnName.equalsIgnoreCase("base_location_id"))
			{
                Object columnVal = _row.get(i);
                if(columnVal != null)
                    _projectLocationRef.setBaseLocationId(columnVal.toString());
			}
			else if(columnName.equalsIgnoreCase("sub_location_id"))
			{
                Object columnVal = _row.get(i);
                if(columnVal != null)
                    _projectLocationRef.setSubLocationId(columnVal.toString());
			}
			else if(columnName.equalsIgnoreCase("public_name"))
			{
                Object columnVal = _row.get(i);
                if(columnVal != null)
                    _publicName = columnVal.toString();
			}
            else if(columnName.equalsIgnoreCase("long_name"))
            {
                Object columnVal = _row.get(i);
                if(columnVal != null)
                    _longName = columnVal.toString();
            }
		}
        // Both the template and this object take the location id as their name, once all its parts
        // are parsed.
        _projectLocationRef.setName(_projectLocationRef.getLocationId());
        super.setName(_projectLocationRef.getLocationId());
        super.setDescription(_longName);
    }
	
	public LocationTemplate getProjectLocationRef()		{ return _projectLocationRef; }
	public String 		getPublicName()					{ return _publicName; }
	public String 		getLongName()					{ return _longName;   }
	
	/**
	 * These getters return null only when no location ref has been set, that is before any
	 * setValues or parse.
	 */
	public String getOfficeId()
	{
	    if(_projectLocationRef == null)
	        return null;
	    return _projectLocationRef.getOfficeId();
	}
	
	public String getLocationId()
	{
        if(_projectLocationRef == null)
            return null;
        return _projectLocationRef.getLocationId();
	}
	
	public String getBaseLocationId()
    {
        if(_projectLocationRef == null)
            return null;
        return _projectLocationRef.getBaseLocationId();

    }
	
	public String getSubLocationId()
	{
        if(_projectLocationRef == null)
            return null;
        return _projectLocationRef.getSubLocationId();
	}
	
	public List<Object>		getRow()					{ return _row;}
	
	

	@Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((_longName == null) ? 0 : _longName.hashCode());
        result = prime * result
                + ((_projectLocationRef == null) ? 0 : _projectLocationRef.hashCode());
        result = prime * result + ((_publicName == null) ? 0 : _publicName.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if(this == obj) return true;
        if(obj == null) return false;
        if(getClass() != obj.getClass()) return false;
        AtProjectDescriptor other = (AtProjectDescriptor)obj;
        if(_longName == null)
        {
            if(other._longName != null) return false;
        }
        else if(!_longName.equals(other._longName)) return false;
        if(_projectLocationRef == null)
        {
            if(other._projectLocationRef != null) return false;
        }
        else if(!_projectLocationRef.equals(other._projectLocationRef)) return false;
        if(_publicName == null)
        {
            if(other._publicName != null) return false;
        }
        else if(!_publicName.equals(other._publicName)) return false;
        return true;
    }

    @Override
    public void setModified(boolean modified)
    {
        super.setModified(modified);
    }
	
	public void		setProjectLocationRef( LocationTemplate anRef )
	{
	    // With an existing ref only the base and sub ids change and the office stays; otherwise a
	    // new template is built from the given office and location id.
	    if(_projectLocationRef != null)
        {
	        _projectLocationRef.setLocationId(anRef.getBaseLocationId(), anRef.getSubLocationId());
        }
	    else
	    {
	       _projectLocationRef = new LocationTemplate( anRef.getOfficeId(), anRef.getLocationId());
	    }
	    super.setName( _projectLocationRef.getLocationId());
	}
}
