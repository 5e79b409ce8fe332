package hec.io;

import hec.data.VerticalDatumException;
import hec.heclib.util.doubleContainer;
import hec.util.TextUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Base class for data containers.
 */
public class DataContainer implements Cloneable, Serializable
{
	/**
	 * The setters below store datums and units as small integer codes, and the getters turn them
	 * back into display text that does not always parse back to the same code.
	 */
	private static final long serialVersionUID = 1353050029414367368L;

	public static final String VERTICAL_DATUM_INFO_KEY = "verticalDatumInfo";
	public static final String VERTICAL_DATUM_INFO_HEADER = VERTICAL_DATUM_INFO_KEY + ":";

	public static final String CURRENT_VERTICAL_DATUM_KEY = "verticalDatum";
	public static final String CURRENT_VERTICAL_DATUM_HEADER = CURRENT_VERTICAL_DATUM_KEY + ":";

	/**
	 * Creates an instance of DataContainer.
	 */
	public DataContainer() 
    {
		fullName ="";
		watershed = "";
		location = "";
		version = "";
		subVersion = "";
		fileName = "";
		storedAsdoubles = true;
		dataType = 0;
		coordinateSystem = 0;
		coordinateID = 0;
		horizontalUnits = 0;
		horizontalDatum = 0;
		verticalUnits = 0;
		verticalDatum = 0;
		locationTimezone = "";
		this.supplementalInfo = null;
		this.otherInfo = null;
    	modified = false;
		//Set the last write time to zero, if it is zero than the container was
		//created of never saved (?)
		lastWriteTimeMillis = 0;
		fileLastWriteTimeMillis = 0;
    }

    /**
	 * Method to set the interlal objects name
	 *
	 * @param		fullName	The fully qualified name e.g. /AREA/LOCATION/PARM/START/END/VER/
	 * @undocumented
	 */
	public void setName(String fullName)
	{
		this.fullName = fullName;
	}
	/**
	 * Method to get the objects name
	 *
	 * @return		The objects name, e.g. /AREA/LOCATION/PARM/START/END/VER/
	  */
	public String getName() 
	{
		return this.fullName;
	}
	/**
	 * Method to set the fully qualified name
	 *
	 * @param		fullName			 Object to hold the full name
	 * @undocumented
	 */
	public void setFullName(String fullName)
	{
		this.fullName = fullName;
	}
	/**
	 * Method to return the fully occurred path
	 *
	 * @return		The full name, e.g./AREA/LOCATION/PARM/START/END/VER/
	  */
	public String getFullName() 
	{
		return this.fullName;
	}
	/**
	 * Method to set the store as double
	 *
	 * @param 		storedAsdoubles 	 bytestore as double
	 * @undocumented
	 */
	public void setStoreAsDoubles(boolean storedAsdoubles)
	{
		this.storedAsdoubles = storedAsdoubles;
	}
	
	/**
	 * Method to return the value of store as double or float
	 *
	 * @return		True if data is stored as double 
	 * @undocumented
	 */
	public boolean getStoreAsDoubles() {
		return this.storedAsdoubles;
	}
	/**
	 * Method to clone data into another container
	 *
	 * @param container
	 * @undocumented
	 */
	public void clone(DataContainer container)
	{
	    container.fullName = this.fullName;
		container.watershed = this.watershed;
		container.location = this.location;
		container.version = this.version;
		container.subVersion = this.subVersion;
		container.fileName = this.fileName;
		container.storedAsdoubles = this.storedAsdoubles;
		container.dataType = this.dataType;
		container.xOrdinate = this.xOrdinate;
		container.yOrdinate = this.yOrdinate;
		container.zOrdinate = this.zOrdinate;
		container.coordinateSystem = this.coordinateSystem;
		container.coordinateID = this.coordinateID;
		container.horizontalUnits = this.horizontalUnits;
		container.horizontalDatum = this.horizontalDatum;
		container.verticalUnits = this.verticalUnits;
		container.verticalDatum = this.verticalDatum;
		container.locationTimezone = this.locationTimezone;
		container.supplementalInfo = this.supplementalInfo;
	    if (this.otherInfo != null) 
			container.otherInfo = this.otherInfo;

		container.modified = this.modified;
    }
	/**
	 * Method to return the object as a string
	 *
	 * @return The full name
	  */
	@Override
	public String toString()
	{
		return this.fullName;
	}

	/**
	 * Sets coordinate system 1, which getLatLong requires. Latitude is stored as y and longitude
	 * as x.
	 */
	public void setLatLong(double latitude,double longitude) 
	{
		this.yOrdinate = latitude;
		this.xOrdinate = longitude;
		this.coordinateSystem = 1;
		this.coordinateID = 0;
	}

	/**
	 * Get the latitude and longitude of this object.
	 * @param latitude return parameter
	 * @param longitude return parameter
	 * @return false if the coordinates are not latitude/longitude
	 */
	public boolean getLatLong(doubleContainer latitude, doubleContainer longitude) {
    	if (this.coordinateSystem != 1) {
    		return false;
    	}
    	latitude.value = this.yOrdinate;
		longitude.value = this.xOrdinate;
    	return true;
	}

	/**
	 * Null stores 0, and any other unmatched text stores 5, so the original text is lost. Passing
	 * back the getter's "Not Set" or "Local (other)" stores 5.
	 */
	public void setHorizontalDatum( String datum ) {
	  if ( "NAD83".equalsIgnoreCase(datum))
		this.horizontalDatum = 1;
	  else if ( "NAD27".equalsIgnoreCase(datum))
		this.horizontalDatum = 2;
	  else if ( "WAS84".equalsIgnoreCase(datum))
		this.horizontalDatum = 3;
	  else if ( "WAS72".equalsIgnoreCase(datum))
		this.horizontalDatum = 4;
	  else if ( datum != null )
		this.horizontalDatum = 5;
	  else
		this.horizontalDatum = 0;
	}

	public String getHorizontalDatum() {
	  if ( this.horizontalDatum == 1 )
		return "NAD83";
	  else if ( this.horizontalDatum == 2 )
		return "NAD27";
	  else if ( this.horizontalDatum == 3 )
		return "WAS84";
	  else if ( this.horizontalDatum == 4 )
		return "WAS72";
	  else if ( this.horizontalDatum == 5 )
		return "Local (other)";
	  else
		return "Not Set";
	}

	
	/**
	 * A null argument throws NullPointerException from the switch. The default case can only be
	 * reached if a constant is added to VERTICAL_DATUM.
	 */
	public void setVerticalDatum(VERTICAL_DATUM verticalDatum) {
		switch (verticalDatum) {
		case UNSET:
			this.verticalDatum = 0;
			break;
		case NAVD88:
			this.verticalDatum = 1;
			break;
		case NGVD29:
			this.verticalDatum = 2;
			break;
		case LOCAL:
			this.verticalDatum = 3;
			break;
		default:
			this.verticalDatum = -1;
		}
	}

	/**
	 * A null argument throws NullPointerException from toUpperCase. Matching ignores case, and any
	 * unmatched text stores -1. The text from getVerticalDatum does not always parse back: "Not
	 * set" stores -1, not 0.
	 */
	public void setVerticalDatum( String verticalDatum ) {
	  switch ( verticalDatum.toUpperCase() ) {
	  case "NAVD88":
		this.verticalDatum = 1;
		break;
	  case "NGVD29":
		this.verticalDatum = 2;
		break;
	  case "UNSET":
		this.verticalDatum = 0;
		break;
	  case "LOCAL":
		  this.verticalDatum = 3;
		  break;
	  default:
		this.verticalDatum = -1;
	  }
	}

	public String getVerticalDatum()
	{
	  String answer = "Unexpected";
	  switch ( this.verticalDatum )
	  {
	  case 0:
		answer = "Not set";
		break;
	  case 1:
		answer = "NAVD88";
		break;
	  case 2:
		answer = "NGVD29";
		break;
	  case 3:
		  answer = "LOCAL";
		  break;
	  }
	  return answer;
	}
	
	public void setVerticalUnits(VERTICAL_UNITS units) {
		switch (units) {
		case NOT_SET:
			this.verticalUnits = 0;
			break;
		case FEET:
			this.verticalUnits = 1;
			break;
		case METERS:
			this.verticalUnits = 2;
			break;
		default:
			this.verticalUnits = -1;
			break;
		}
	}

	/**
	 * A null argument throws NullPointerException. The getter returns "ft" and "m", which this
	 * method maps to -1, so getVerticalUnits output does not parse back.
	 */
	public void setVerticalUnits( String units ) {
	  switch ( units.toUpperCase() ) {
	  case "UNSET":
		this.verticalUnits = 0;
		break;
	  case "FEET":
		this.verticalUnits = 1;
		break;
	  case "METERS":
		this.verticalUnits = 2;
		break;
	  default:
		this.verticalUnits = -1;
	  }
	}

	public String getVerticalUnits()
	{
	  String answer = "Unexpected";
	  switch ( this.verticalUnits )
	  {
	  case 0:
		answer = "Not set";
		break;
	  case 1:
		answer = "ft";
		break;
	  case 2:
		answer = "m";
		break;
	  }
	  return answer;
	}

	/**
	 * The stored form is "key:value;" pairs. A ';' inside a key or value splits the pair at
	 * StringTokenizer, and only pieces that split into exactly two parts on ':' are kept, so such
	 * entries are dropped. Null info gives an empty map.
	 */
	public HashMap<String, String> getSupplementalInfo() {
		HashMap<String, String> infoMap = new HashMap<String, String>();
        if (this.supplementalInfo != null) {
            String[] items;
            StringTokenizer st = new StringTokenizer( this.supplementalInfo, ";" );
            while ( st.hasMoreTokens() ) {
                items = TextUtil.split( st.nextToken(), ":" );
                if ( items.length == 2 ) {
                    infoMap.put( items[0], items[1] );
                }
            }
        }
        
		return infoMap;
	}

	/**
	 * A null map throws NullPointerException. An empty map stores "", not null. HashMap iteration
	 * order is unspecified, so the same entries can produce a differently ordered string.
	 */
	public void setSupplementalInfo(HashMap<String, String> infoMap) {
        StringBuilder supplementalInfo = new StringBuilder();
		for (String key : infoMap.keySet()) {
			String value = infoMap.get(key);
			supplementalInfo.append(key).append(":").append(value).append(";");
		}
        this.supplementalInfo = supplementalInfo.toString();
	}

	/**
	 * Read the vertical datum information from the supplemental information.
	 * @return the vertical datum information, or null if none is stored.
	 * @throws VerticalDatumException 
	 * @throws IOException 
	 */
	public VerticalDatumContainer extractVerticalDatum() throws VerticalDatumException, IOException {
		VerticalDatumContainer verticalDatum = null;
		HashMap<String, String> infoMap = getSupplementalInfo();

		if (infoMap.containsKey(VERTICAL_DATUM_INFO_KEY)) {
			String uncompressed = infoMap.get(VERTICAL_DATUM_INFO_KEY);
			if (uncompressed != null) {
				verticalDatum = new VerticalDatumContainer(TextUtil.uncompress(uncompressed, "base64"));
			}
			infoMap.remove(VERTICAL_DATUM_INFO_KEY);
		}

		if (infoMap.containsKey(CURRENT_VERTICAL_DATUM_KEY)) {
			String currentDatum = infoMap.get(CURRENT_VERTICAL_DATUM_KEY);
			if (verticalDatum != null) {
				verticalDatum.toVerticalDatum(currentDatum);
			}

			infoMap.remove(CURRENT_VERTICAL_DATUM_KEY);
		}
		return verticalDatum;
	}

	/**
	 * Insert the vertical datum information into the supplemental information.
	 */
	public void insertVerticalDatum(VerticalDatumContainer verticalDatumContainer) throws IOException {
		HashMap<String, String> infoMap = getSupplementalInfo();
		
		if (verticalDatumContainer == null) {
			infoMap.remove(VERTICAL_DATUM_INFO_KEY);
			infoMap.remove(CURRENT_VERTICAL_DATUM_KEY);
		} else {
			String uncompressed = verticalDatumContainer.toString();
			String compressed = TextUtil.compress(uncompressed, "base64");
			infoMap.put(VERTICAL_DATUM_INFO_KEY, compressed);

			try {
				infoMap.put(CURRENT_VERTICAL_DATUM_KEY, verticalDatumContainer.getCurrentVerticalDatum() ) ;
			} catch (VerticalDatumException e) {
				e.printStackTrace();
			}

		}

		setSupplementalInfo(infoMap);
	}

	
    public String           fullName;
	public String watershed;
	public String location;
	public String version;
	public String subVersion;
	public String fileName;
	public boolean storedAsdoubles;
	
	public boolean modified;
	
	public int dataType;

	/**
	 * Last time the data was written.
	 */
	public long lastWriteTimeMillis;

	/**
	 * Last write time of the file.
	 */
	public long fileLastWriteTimeMillis;

	public double xOrdinate;

	public double yOrdinate;

	public double zOrdinate;

	/**
	 * Value 1 means latitude/longitude, as used by setLatLong and getLatLong.
	 */
	public int coordinateSystem;

	public int coordinateID;

	public int horizontalUnits;

	public int horizontalDatum;

	public int verticalUnits;

	/**
	 * Codes are 0 unset, 1 NAVD88, 2 NGVD29, 3 LOCAL, and -1 for unrecognised input, which
	 * getVerticalDatum reports as "Unexpected".
	 */
	public int verticalDatum;

	public String locationTimezone = "";

	public String supplementalInfo = null;
	
    public Object otherInfo = null;
    
    public enum VERTICAL_UNITS {
    	    NOT_SET,
        	FEET,
        	METERS
    };
    
    public enum VERTICAL_DATUM {
    	UNSET,
		NAVD88,
		NGVD29,
		LOCAL
}

}
