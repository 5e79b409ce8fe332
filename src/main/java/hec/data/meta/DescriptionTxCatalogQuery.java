/*
 * Describes the cat_ts_desc catalog as seven columns and converts between DescriptionTx objects
 * and string rows in that column order. COLUMNS and the index constants must stay aligned, because
 * convertToDescription reads fields by position and rejects rows whose size differs from
 * COLUMNS.length. The two row builders write offset and active in different formats, while
 * convertToDescription accepts both active formats and treats the offset as whole minutes.
 * Privilege helpers test bits of an integer value, and the lookup helpers scan or key catalog rows
 * through convertToDescription.
 */
package hec.data.meta;

import hec.data.tx.DescriptionTx;
import hec.data.u;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DescriptionTxCatalogQuery extends b
{
	public static final String CATALOG = "cwms_cat.cat_ts_desc";

	public static final String OFFICE_ID = "db_office_id";

	public static final String BASE_LOCATION_ID = "base_location_id";

	public static final String TIMESERIES_ID = "cwms_ts_id";

	public static final String INTERVAL_UTC_OFFSET = "interval_utc_offset";

	public static final String LOCAL_REGULAR_TIMEZONE = "lrts_timezone";

	public static final String ACTIVE_FLAG = "ts_active_flag";

	public static final String USER_PRIVILEGES = "user_privileges";

	public static final String TIMESERIES_ID_HEADER = "Time Series ID";

	private static final int OFFICE_ID_IDX = 0;

	private static final int BASE_LOCATION_ID_IDX = 1;

	private static final int TIMESERIES_ID_IDX = 2;

	private static final int INTERVAL_UTC_OFFSET_IDX = 3;

	private static final int LOCAL_REGULAR_TIMEZONE_IDX = 4;

	private static final int ACTIVE_FLAG_IDX = 5;

	private static final int USER_PRIVILEGES_IDX = 6;

	private static final int USER_PRIVILEGE_R = 2;
	/**
	 * The default of 6 sets both bit 4 and bit 2, so it passes canRead, canWrite and canReadWrite
	 * below.
	 */
	private static final int USER_PRIVILEGE_RW = 6;

	public static final String[] COLUMNS = { OFFICE_ID, BASE_LOCATION_ID,
			TIMESERIES_ID, INTERVAL_UTC_OFFSET, LOCAL_REGULAR_TIMEZONE,
			ACTIVE_FLAG, USER_PRIVILEGES };

	/**
	 * Only three headers for seven columns; VISIBLE_COLUMNS hides every column but the third, the
	 * time series ID.
	 */
	public static final String[] COLUMN_HEADERS = { "", "", TIMESERIES_ID_HEADER };

	public static final String[] ORDER_BY_STRING_ARRAY = { BASE_LOCATION_ID,
			TIMESERIES_ID, INTERVAL_UTC_OFFSET };

	/**
	 * Rows are ordered by base location, then time series ID, then interval offset.
	 */
	public static final OrderBy ORDER_BY = new OrderBy(ORDER_BY_STRING_ARRAY);

	public static final boolean[] VISIBLE_COLUMNS = { false, false, true, false,
			false, false, false };

	public static int getDefaultPrivilege()
	{
		return USER_PRIVILEGE_RW;
	}

	public static CatalogTemplate getDescriptionTxCatalogTemplate()
	{
		try
		{
			// On SQLException the stack trace is printed and null is returned, so
			// getCatalogTemplate can also return null.
			return new CatalogTemplate(CATALOG, COLUMNS, COLUMN_HEADERS,
					VISIBLE_COLUMNS, false, null, ORDER_BY);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @param tx
	 * @return row containing Time Series ID column
	 */
	public static List convertToTablePanelList(DescriptionTx tx)
	{
		List <String> row = new ArrayList <String>(COLUMNS.length);
		
		String tempString;

		row.add(tx.getOfficeId());
		row.add(tx.getLocationID().getBaseLocation());
		row.add(tx.toString());
		
		// The offset is written as whole minutes, the unit convertToDescription expects when it
		// multiplies by 60.
		tempString = tx.getUtcIntervalOffsetInMinutes() + "";
		
		row.add(tempString);
		row.add(tx.getLocalRegularTimeZoneString());
		
		// Active is written as "T"/"F" here while convertToList writes "true"/"false";
		// convertToDescription reads either form.
		tempString = tx.getActive() ? "T" : "F";
		
		row.add(tempString);

		tempString = Integer.toString(tx.getUserPrivilege());

		row.add(tempString);

        return row;
    }


	/**
	 * @param tx
	 * @return row containing all columns
	 */
	public static List convertToList(DescriptionTx tx)
	{
		List <String> row = new ArrayList <String>(COLUMNS.length);

		String tempString;

		row.add(tx.getOfficeId());
		row.add(tx.getLocationID().getBaseLocation());
		row.add(tx.toString());

		// Here the offset text comes from u.getIntervalOffsetString rather than a plain minute
		// count.
		tempString = u.getIntervalOffsetString(tx.getUtcIntervalOffset());
		row.add(tempString);
		row.add(tx.getLocalRegularTimeZoneString());
		row.add(Boolean.toString(tx.getActive()));
		tempString = Integer.toString(tx.getUserPrivilege());
		row.add(tempString);

        return row;
    }
	
	public static DescriptionTx convertToDescription(List <String> row)
	{
		// A row of any other length yields null without logging anything.
		if (row.size() != COLUMNS.length)
		{
			return null;
		}

		try
		{
		    String tempString = row.get(OFFICE_ID_IDX);
			String officeId = tempString;
			// The base location column is not read; the DescriptionTx is built from office id and
			// time series ID only.
			tempString = row.get(TIMESERIES_ID_IDX);
			String tsId = tempString;
			tempString = row.get(INTERVAL_UTC_OFFSET_IDX);
			String utcIntervalOffsetString = tempString;
			tempString = row.get(LOCAL_REGULAR_TIMEZONE_IDX);
			String localRegularTimeZone = tempString;
			tempString = row.get(ACTIVE_FLAG_IDX);
			String activeFlag = tempString;
			tempString = row.get(USER_PRIVILEGES_IDX);
			String userPrivileges = tempString;

			DescriptionTx des = new DescriptionTx(officeId, tsId);
			// For an irregular interval the offset column is ignored and Integer.MIN_VALUE is used
			// instead.
			if (des.getInterval().isNotRegular())
			{
				utcIntervalOffsetString = Integer.toString(Integer.MIN_VALUE);
			}
			
			    //convert number of minutes to number of seconds for utcIntervalOffset
			    int utcIntervalOffsetSeconds =  Integer.parseInt(utcIntervalOffsetString);
			    try 
			    {
					// MIN_VALUE and MAX_VALUE pass through unscaled; other values are minutes, so
					// "15" becomes 900 seconds, and minute counts beyond about 35.7 million wrap
					// when multiplied.
					if (utcIntervalOffsetSeconds != Integer.MIN_VALUE && utcIntervalOffsetSeconds != Integer.MAX_VALUE)
						utcIntervalOffsetSeconds *= 60; //convert to seconds for utcIntervalOffset

					des.setUtcIntervalOffset(utcIntervalOffsetSeconds);        
					des.setLocalRegularTimeZone(null); // make it null
					// "T" or "true" in any letter case set active; anything else, including null,
					// gives false.
					des.setActive("T".equalsIgnoreCase(activeFlag) || Boolean.parseBoolean(activeFlag));
					des.setUserPrivilege(Integer.parseInt(userPrivileges));
				
					return des;
			    }
			    catch (Exception ex)
			    {
			        Exception pex = ex;
			        // Rethrown to the outer catch, which logs the row and returns null.
			        throw pex;
			    }
		}
		catch (Exception ex)
		{
			// Parse failures and any exception from building the DescriptionTx are printed to
			// standard output along with the row contents, and null is returned.
			StringBuffer msg = new StringBuffer();

			msg.append("Error building Time Series Identifier from Catalog row. ");

			msg.append("Identifier is: ");
			msg.append(row.toString());
			msg.append(".\n");

			msg.append("Error is: " + ex.getMessage());
			System.out.println(msg.toString());
		}

		return null;
	}


	/**
	 * @param pv
	 * @return flag indicating if write is allowed
	 */
	public static boolean canWrite(String pv)
	{
		try
		{
			// A null or non-numeric string makes Integer.parseInt throw NumberFormatException,
			// which becomes false.
			return canWrite(Integer.parseInt(pv))? true : false;
		}
		catch (NumberFormatException e)
		{
			return false;
		}
	}

	/**
	 * @param privilegeValue
	 * @return flag indicating if read is allowed
	 */
	public static boolean canRead(String privilegeValue)
	{
		try
		{
			return canRead(Integer.parseInt(privilegeValue))? true : false;
		}
		catch (NumberFormatException e)
		{
			return false;
		}
	}

	/**
	 * @param privilegeValue
	 * @return flag indicating if read and write are both allowed
	 */
	public static boolean canReadWrite(String privilegeValue)
	{
		try
		{
			return canReadWrite(Integer.parseInt(privilegeValue))? true : false;
		}
		catch (NumberFormatException e)
		{
			return false;
		}
	}

	/**
	 * @param privilegeValue
	 * @return flag indicating if read is allowed
	 */
	public static boolean canRead(int privilegeValue)
	{
		// Read is bit 4: 6 & 4 = 4 gives true, while 2 & 4 = 0 gives false.
		if ((privilegeValue & 4) == 4)
		{
			return true;
		}

		return false;
	}

	/**
	 * @param privilegeValue
	 * @return flag indicating if write is allowed
	 */
	public static boolean canWrite(int privilegeValue)
	{
		// Write is bit 2: 6 & 2 = 2 gives true, while 4 & 2 = 0 gives false.
		if ((privilegeValue & 2) == 2)
		{
			return true;
		}

		return false;
	}

	/**
	 * @param privilegeValue
	 * @return flag indicating if read and write are both allowed
	 */
	public static boolean canReadWrite(int privilegeValue)
	{
		return canRead(privilegeValue) && canWrite(privilegeValue);
	}

	@Override
	public CatalogTemplate getCatalogTemplate()
	{
		return getDescriptionTxCatalogTemplate();
	}
	
	public static String getOfficeId(Catalog catalog, DescriptionTx des)
	{
		// A non-empty office id already on des is returned without consulting the catalog.
		if (des.getOfficeId() != null && des.getOfficeId().length() > 0)
		{
			return des.getOfficeId();
		}

		// Returns null when the catalog lacks any of the seven columns, since its rows could not
		// be converted.
		if (!catalog.containsColumns(COLUMNS))
		{
			return null;
		}
		
		DescriptionTx temp;

		for (int i = 0; i < catalog.size(); i++)
		{
			// Rows that fail conversion are skipped; the first row equal to des supplies the
			// office id, and null is returned when none match.
			temp = convertToDescription(catalog.getRow(i));

			if(temp != null)
			{
				if(temp.equals(des))
				{
					return temp.getOfficeId();
				}
			}
		}
		
		return null;
	}

	/**
	 * Creates a Map, in upper case Key, of DescriptionTx from a catalog
	 *
	 * @param catalog - rows contain catalog entries
	 * @return - map of DescriptionTx keyed to upper case text name
	 */
	public static Map <String, DescriptionTx> convertToUppercaseKeyedMap(List <List<String>> catalog)
	{
		// A null catalog or null rows add no entries, so the result is an empty map rather than
		// null.
		Map <String, DescriptionTx> map = new HashMap <String, DescriptionTx>();

		if (catalog != null)
		{
			DescriptionTx des;
			for (List <String> part : catalog )
			{
				if (part != null)
				{
					des = convertToDescription(part);

					if (des != null)
					{
						// Keys are upper-cased toString values; a later row with the same key
						// replaces the earlier one.
						map.put(des.toString().toUpperCase(), des);
					}
				}
			}
		}

		return map;
	}
}
