/*
 * Keeps a list of project descriptors together with the column layout their rows follow. The list
 * is filled from a SQL result set by parse, from project XML elements by the Element constructor,
 * or one project at a time by newProjectDescriptor. newProjectDescriptor flattens a project into a
 * row matching the default columns set up by initColumns. Descriptors can then be looked up by
 * position, by name or by location reference, and removed by location reference. Every descriptor
 * built here holds the catalog's own column list object.
 */
package hec.data.project;

import hec.data.AbstractJDomDataObject;
import hec.data.IColumnDescriptor;
import hec.data.location.Location;
import hec.data.location.LocationTemplate;
import hec.data.q;
import hec.data.x;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Element;

public class JDomProjectCatalogImpl extends AbstractJDomDataObject
                                    implements IProjectCatalog
{
    
    private static final String 	PROJECT_ELEMENT		 			= "project";
    private	static final Logger		logger				 = Logger.getLogger(JDomProjectCatalogImpl.class.getName());
    private List<IColumnDescriptor>	_columnList						= new ArrayList<IColumnDescriptor>();
    private List<AtProjectDescriptor>	_projectDescriptorList	= new ArrayList<AtProjectDescriptor>();

    /**
     * Values are added in the same order as the columns in initColumns, office id first and active
     * flag last, 14 in all; the two must change together, since descriptors read the row by
     * position.
     */
    public static List<Object> convertToRow(IProject aProject)
    {
        List<Object> row = new ArrayList<Object>();
        row.add(aProject.getProjectOfficeId());
        Location loc = aProject.getLocation();
        row.add(loc.getBaseLocationId());
        row.add(loc.getSubLocationId());
        row.add(loc.getTimezoneId());
        row.add( loc.getLatitude());
        row.add( loc.getLongitude());
        row.add(loc.getHorizontalDatum());
        row.add( loc.getElevation());
        row.add(Location.getElevationUnits());
        row.add(loc.getVerticalDatum());
        row.add(loc.getPublicName());
        row.add(loc.getLongName());
        row.add(loc.getDescription());
        row.add(loc.getActive());
        return row;
    }
	public AtProjectDescriptor getProjectDescriptor(int index)
	{
		// An index outside 0..size()-1 gives null rather than an exception.
		if(index >= 0 && index < size())
			return _projectDescriptorList.get(index);
		else
			return null;			
	}
	
	public AtProjectDescriptor getProjectDescriptor(String aName)
	{
		if(aName == null)
			return null;
		for(int i = 0; i < _projectDescriptorList.size(); i++)
		{
			AtProjectDescriptor pd = _projectDescriptorList.get(i);
			// Compares each descriptor's toString() ignoring case; the first match in list order
			// wins.
			Object name = pd.toString();
			if(name != null && name.toString().equalsIgnoreCase( aName ))
				return pd;
		}
		return null;
	}

	public AtProjectDescriptor getProjectDescriptor(LocationTemplate aRef)
    {
        for(int i = 0; i < _projectDescriptorList.size(); i++)
        {
            AtProjectDescriptor pd = _projectDescriptorList.get(i);
            // Uses the descriptor's location ref equals; descriptors built here always have a
            // non-null ref, since parseValues creates one.
            if(pd.getProjectLocationRef().equals(aRef)) return pd;
        }
        return null;
    }


	public JDomProjectCatalogImpl()
	{
	    initColumns();
	}

	/**
	 * Builds the catalog from the project elements that are children of the given element.
	 * @param elem - parent element of the project elements
	 */
	public JDomProjectCatalogImpl(Element elem)
	{
	    this();
		x factory = new x<JDomProjectImpl>(JDomProjectImpl.class);
		try
		{
			List<Element> children = elem.getChildren();
			// Each child element becomes a project, then a descriptor through
			// newProjectDescriptor, which appends it to the list in element order.
			List<JDomProjectImpl> list	= factory.buildDataObjectList(children);
			for (int i = 0; i < list.size(); i++)
			{
				AtProjectDescriptor descriptor = (AtProjectDescriptor)newProjectDescriptor(list.get(i));	
				// Entries loaded from XML start out unmodified.
				descriptor.setModified( false );
			}
		}
		catch (Exception e) 
		{
			// A failure is logged and reported to the caller.
			logger.log(Level.SEVERE, "Could not build project catalog from element", e);
			throw new IllegalArgumentException("Could not build project catalog from element", e);
		}
	  	
	}
	
	private void initColumns()
    {
        _columnList.clear();
        _columnList.add(column("db_office_id", 	Types.VARCHAR, "varchar2"));
        _columnList.add(column("base_location_id",Types.VARCHAR, "varchar2"));
        _columnList.add(column("sub_location_id", Types.VARCHAR, "varchar2"));
        _columnList.add(column("time_zone_name", Types.VARCHAR, "varchar2"));
        _columnList.add(column("latitude", Types.NUMERIC, "number"));
        _columnList.add(column("longitude", Types.NUMERIC, "number"));
        _columnList.add(column("horizontal_datum", Types.VARCHAR, "varchar2"));
        _columnList.add(column("elevation", Types.NUMERIC, "number"));
        _columnList.add(column("elev_unit_id", Types.VARCHAR, "varchar2"));
        _columnList.add(column("vertical_datum", Types.VARCHAR, "varchar2"));
        _columnList.add(column("public_name", Types.VARCHAR, "varchar2"));
        _columnList.add(column("long_name", Types.VARCHAR, "varchar2"));
        _columnList.add(column("description", Types.VARCHAR, "varchar2"));
        _columnList.add(column("active_flag", Types.VARCHAR, "varchar2"));
    }
    
    private q	column( String columnName, int typeNumber, String typeName )
    {
        return new q(columnName, typeNumber, typeName);
    }


    @Override
	public void buildElement( Element elem )
	{
	}

    public void parse(ResultSet rs) throws SQLException
    {
        ResultSetMetaData rsmd = rs.getMetaData();
        int colCount = rsmd.getColumnCount();
        // The default column layout is replaced by the result set's own columns, whose metadata
        // indexes run from 1.
        _columnList.clear();
        for(int i = 1; i <= colCount; i++)
        {
            String colName = rsmd.getColumnName(i);
            String typeName = rsmd.getColumnTypeName(i);
            int typeNumber = rsmd.getColumnType(i);
            q col = new q(colName, typeNumber, typeName);
            _columnList.add(col);
        }
        // Earlier descriptors are dropped, so each parse gives exactly the rows of this result
        // set.
        _projectDescriptorList.clear();
        while (rs.next())
        {
            List<Object> row = new ArrayList<Object>(colCount);
            for(int i = 1; i <= colCount; i++)
            {
                Object tempVal = rs.getObject(i);
                row.add(tempVal); 
            }
            // Every row shares the one column list, so a later parse that clears and refills that
            // list also changes what these descriptors see.
            AtProjectDescriptor pd = new AtProjectDescriptor(_columnList, row);
            pd.setModified( false );
            _projectDescriptorList.add(pd);
        }
    }
    
    
    /**
     * A read-only view: it still reflects later adds and removes, but it cannot be changed through
     * itself.
     */
    public List<AtProjectDescriptor> getProjectDescriptorList()	{ return Collections.unmodifiableList(_projectDescriptorList);}
	public int 				size()								{ return _projectDescriptorList.size(); }
	private int 			columnListSize()					{ return _columnList.size();  }
    public List<IColumnDescriptor> getColumnList()              { return _columnList; }
	public AtProjectDescriptor  newProjectDescriptor(IProject aProject)
	{
	    List<Object> row = convertToRow(aProject);
	    // The row follows the default layout from initColumns, and its values are matched by
	    // position against whatever column list is current.
	    AtProjectDescriptor pd = new AtProjectDescriptor(_columnList, row);
	    _projectDescriptorList.add( pd );
	    return pd;
	}


    @Override
    public void remove(LocationTemplate locationRef)
    {
        // Removes only the first descriptor whose location ref equals the given one; no match
        // leaves the list unchanged.
        for(int i =0; i < _projectDescriptorList.size(); i++)
        {
            IProjectDescriptor pd = _projectDescriptorList.get(i);
            if(pd.getProjectLocationRef().equals(locationRef))
            {
                _projectDescriptorList.remove( i );
                break;
            }
        }
        
    }



	
}
