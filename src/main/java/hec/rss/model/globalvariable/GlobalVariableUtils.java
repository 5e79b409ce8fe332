package hec.rss.model.globalvariable;

import hec.heclib.dss.DSSPathname;
import hec.heclib.util.HecTime;
import hec.model.DayOfWeek;
import hec.model.RunTimeStep;
import hec.model.RunTimeWindow;
import hec.rss.model.NameValuePair;
import hec.util.DssUtilities;
import hec.util.DssVersion;

import java.time.DateTimeException;
import java.time.LocalTime;
import java.time.Month;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.List;

import rma.util.RMAIO;

/**
 * Static helpers that build DSS pathname parts for global variables and turn scalar text into
 * typed values.
 */
public class GlobalVariableUtils
{
    /**
     * The private constructor keeps this static-only class from being instantiated.
     */
    private GlobalVariableUtils() {
        super();
    }

    /**
     * Builds the E part of a DSS pathname for a scalar global variable.
     * @param var the variable
     * @return the E part, or null if the variable is null
     */
    public static String getScalarEPart(ScalarGlobalVariable var)
    {
    	if (var == null) return null;

        // The E part is the data type's string form, with "-Selection" added for selection
        // variables.
        String E = var.getDataType().toString();
        if(var.isSelection())
            E += "-Selection";

        return E;
    }


    public static final String SEASONAL_DATE = "Seasonal Date";
    public static final String DATE = "Date";

    /**
     * Builds the E part of a DSS pathname for a string global variable.
     * @param var the variable
     * @return "Selection" for selection variables, otherwise an empty string
     */
    public static String getStringEPart(StringGlobalVariable var)
    {
        if(var.isSelection())
            return "Selection";

        return "";
    }

    /**
     * Create the C part for a DSS pathname.  This is a combination of the
     * global variable names used as parameters for the table
     * @param table
     **/
    public static String getTableCPart(TableGlobalVariable table)
    {
        // Independent names come first, then dependent names, all joined by "-". For example,
        // independents "A", "B" and dependent "C" give "A-B-C". A null name leaves an empty
        // segment, as in "A--C". With no independents, the result starts with "-".
        StringBuilder path = new StringBuilder();

        if(table != null) {
            List<NameValuePair<String>> independents = table.getIndependentList();
            List<NameValuePair<String>> dependents = table.getDependentList();
            for(int i=0; i < independents.size(); ++i) {
                if(i > 0) {
                    path.append("-");
                }
                NameValuePair pair = independents.get(i);
                // The pair value is cast to String, so a value of any other type throws
                // ClassCastException.
                String independentName = (String) pair.getValue();
                if(independentName != null) {
                    path.append(independentName);
                }
            }

            for(int i=0; i < dependents.size(); ++i) {
                path.append("-");
                NameValuePair pair = dependents.get(i);
                String dependentName = (String) pair.getValue();
                if(dependentName != null) {
                    path.append(dependentName);
                }
            }
        }

        return path.toString();
    }

    /**
     * Parse an object given a date type.  It is assumed that the data string has enough information
     * to determine the object.  If a seasonal date has no year, the year is taken from the run time
     * step, else from the run time window, else 1900.
     * @param rts
     * @param window
     * @param data
     * @param dataType
     * @return
     */
    public static Object getScalarValueAsType(RunTimeStep rts, RunTimeWindow window, String data, ScalarDataType dataType)
    {
    	if(data == null)
    		return null;

    	String dataString = data.toString();

    	if(dataString!=null)
    	{
    		dataString = dataString.trim();
    	}

    	// A null dataType throws NullPointerException here.
    	switch(dataType)
    	{
    	case INTEGER:
    	{
    		// If the integer parse gives no valid value, the text is read as a double and the cast
    		// truncates toward zero, so 2.7 gives 2 and -2.7 gives -2.
    		int val = RMAIO.parseInt(dataString);
    		if(!rma.util.RMAConst.isValidValue(val))	{
    			double d_val = RMAIO.parseDouble(dataString);

    			if(!rma.util.RMAConst.isValidValue(d_val))
	    		{
	    			return null;
	    		}
    			
    			return (int)d_val;
    		}
    		return val;
    	}
    	case DOUBLE:
    	{
    		double val = RMAIO.parseDouble(dataString);
    		if(!rma.util.RMAConst.isValidValue(val))
    		{
    			return null;
    		}
    		return val;
    	}
    	case BOOLEAN:
    	{
    		// A valid number maps 0 to false and anything else to true. Other text goes to
    		// Boolean.parseBoolean, which is true only for "true" in any case.
    		int val = RMAIO.parseInt(data);
    		if(!rma.util.RMAConst.isValidValue(val))
    		{
    			return Boolean.parseBoolean(dataString);
    		}
    		else
    		{
    			return (0==val) ? false : true;
    		}

    	}
    	case DAYOFWEEK:
    	{
    		// The day is tried by name first, then by number.
    		DayOfWeek dOfW = DayOfWeek.getDayOfWeek(dataString);

    		if(null == dOfW)
    		{
    			dOfW = DayOfWeek.getDayOfWeek(RMAIO.parseInt(dataString));
    		}
    		return dOfW;
    	}
    	case DATE:
    	{
    		return new HecTime(dataString);
    	}
    	case MONTHOFYEAR:
    	{
    		return parseMonth(dataString);
    	}
    	case SEASONAL_DATE:
    	{
    		// The default year comes from the run time step, then the window start, then 1900.
    		int d_year =1900;
    		if (null!=rts) {
                d_year=rts.getHecTime().year();
            } else if (null!=window) {
                d_year=window.getStartTime().year();
            }


    		// Text with no space and no four-digit year after the month counts as having no year.
    		// The year is appended with no separator, so "15Mar" with 2020 becomes "15Mar2020".
    		if(dataString.split(" ").length<2 && !dataString.matches(".*[A-Za-z]\\d{4}"))
    		{
    			// no year given, so append the default year
    			dataString=dataString + d_year;
    		}
    		HecTime hDate1 = new HecTime(dataString);
    		if(hDate1.isDateDefined())
    		{
    			return hDate1;
    		}
    		return null;
    	}

    	case TIME:
    	{
    		DateTimeFormatter df = DateTimeFormatter.ofPattern("HHmm");
    		// The text must be an integer and is zero-padded to four digits, so "830" becomes
    		// "0830", which is 08:30. Text such as "08:30" throws NumberFormatException.
    		String t = String.format("%04d", Integer.parseInt(dataString));
    		try {
    			return LocalTime.parse(t,df);
    		}
    		catch (DateTimeParseException e) {
    			try {
    				return LocalTime.parse(t);
    			}
    			catch (DateTimeParseException e2) {
    				return null;
    			}
    		}

    	}
    	case DATEANDTIME:
    	{
    		HecTime hDate = new HecTime(dataString);
    		// Unlike SEASONAL_DATE, which only needs a date, this case needs the whole date and
    		// time defined.
    		if(hDate.isDefined())
    		{
    			return hDate;
    		}
    		return null;
    	}
    	default:
    		return null;
    	}
    }

    /**
     * Builds the DSS pathname used to access a table manually.
     *
     * @param table the table global variable
     * @param lookupName the B part of the pathname
     */
    public static String getManualDssPathname(TableGlobalVariable table, String lookupName)
    {
    	// A null table yields an empty string rather than a pathname.
    	if (table == null)
        {
    		return "";
    	}

        DSSPathname pathname = new DSSPathname();
        pathname.setBPart(lookupName);
        pathname.setCPart(GlobalVariableUtils.getTableCPart(table));
        pathname.setFPart(table.getTableType().toString());
        return pathname.getPathname();
    }

    /**
     * Parse a string to a Month object.  The following values are attempted in the order listed
     * Enum name (any case)
     * Month of year number from 1-12
     * The first characters of a month name
     * @param month the string that represents a month (January)
     */
    private static Object parseMonth(String month)
    {
    	// Month names are matched in upper case. An exact enum name wins, then a number 1-12; an
    	// out-of-range number throws DateTimeException and falls through to prefix matching.
    	String m = month.toUpperCase();
    	Month rMonth = null;

    	try
		{
    		rMonth = Month.valueOf(m);
		}
		catch(IllegalArgumentException ex1)  // thrown if a requested name is not found
		{
			try
			{
				rMonth = Month.of(RMAIO.parseInt(month));
			}
			catch(DateTimeException ex2)
			{
				// See if the string matches the first characters of any of the months
				Month[] months = Month.values();
				// Prefixes match in calendar order, so "JU" gives JUNE and "MA" gives MARCH.
				for(int i = 0; i < months.length; ++i)
				{
					if(months[i].toString().startsWith(m))
					{
						return months[i];
					}
				}
			}
		}
        return rMonth;
    }

    /**
     * Gets the DSS Table Name assigned to a parameter.
     * @param param the parameter
     */
    public static String getTableName(String param)
    {
    	String table_name=param;
        // Only DSS 6 upper-cases the name; other versions keep its case.
        if(DssUtilities.getDefaultDssFileVersion().getDssVersion()==DssVersion.SIX)
        {
            // upper case the name for DSS 6
            table_name=param.toUpperCase();
        }

        return table_name;
    }
}
