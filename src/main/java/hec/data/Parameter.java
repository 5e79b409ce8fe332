package hec.data;

import java.io.Serializable;

/**
 * A data parameter (flow, storage, elevation...) with its units in the two unit systems:
 * 1 = English, 2 = SI. Values convert as SI = English * factor.
 */
public class Parameter implements Serializable
{
	public static final int ENGLISH = 1;
	public static final int SI = 2;

	public static final int PARAMID_FLOW = 0;
	public static final int PARAMID_STOR = 1;
	public static final int PARAMID_ELEV = 2;
	public static final int PARAMID_STAGE = 3;
	public static final int PARAMID_DEPTH = 4;
	public static final int PARAMID_PERCENT = 5;
	public static final int PARAMID_RATE_OF_RISE = 6;
	public static final int PARAMID_POWER = 7;
	public static final int PARAMID_PRECIP = 8;
	public static final int PARAMID_OTHER = 9;

	private static final String[] NAMES = {"Flow", "Storage", "Elevation", "Stage", "Depth", "Percent",
			"Rate of Rise", "Power", "Precipitation", "Other"};
	private static final String[] ENGLISH_UNITS = {"cfs", "ac-ft", "ft", "ft", "ft", "%", "ft/hr", "MW", "in", ""};
	private static final String[] SI_UNITS = {"cms", "1000 m3", "m", "m", "m", "%", "m/hr", "MW", "mm", ""};
	private static final double[] FACTORS = {0.028316846592, 1.2334818375, 0.3048, 0.3048, 0.3048, 1., 0.3048, 1., 25.4, 1.};

	private final int _id;

	/** @param name a parameter name such as "Flow" (any case) */
	public Parameter(String name) throws DataSetIllegalArgumentException
	{
		_id = getParamId(name);
		if (_id < 0)
		{
			throw new DataSetIllegalArgumentException("Unknown parameter " + name);
		}
	}

	public Parameter(int id) throws DataSetIllegalArgumentException
	{
		if (id < 0 || id >= NAMES.length)
		{
			throw new DataSetIllegalArgumentException("Unknown parameter id " + id);
		}
		_id = id;
	}

	public int getParameterId()
	{
		return _id;
	}

	public String getName()
	{
		return NAMES[_id];
	}

	/** the id of the named parameter, or -1 */
	public static int getParamId(String name)
	{
		if (name == null)
		{
			return -1;
		}
		for (int i = 0; i < NAMES.length; i++)
		{
			if (NAMES[i].equalsIgnoreCase(name.trim()))
			{
				return i;
			}
		}
		return -1;
	}

	public static String[] getAvailableParameters()
	{
		return NAMES.clone();
	}

	/** the parameter's name, or "" for an unknown id */
	public static String getParamString(int id)
	{
		return id >= 0 && id < NAMES.length ? NAMES[id] : "";
	}

	/** the parameter's units in unit system 1 (English) or 2 (SI); "" for an unknown id */
	public static String getUnitsStringForSystem(int id, int unitSystem)
	{
		if (id < 0 || id >= NAMES.length)
		{
			return "";
		}
		return unitSystem == SI ? SI_UNITS[id] : ENGLISH_UNITS[id];
	}

	/** the named parameter's units in the unit system; "" for an unknown name */
	public static String getUnitsStringForSystem(String paramName, int unitSystem)
	{
		return getUnitsStringForSystem(getParamId(paramName), unitSystem);
	}

	/** converts a value of the parameter from one unit system to the other */
	public static double convert(int id, double value, int fromSystem, int toSystem)
	{
		if (id < 0 || id >= NAMES.length || fromSystem == toSystem || !Double.isFinite(value))
		{
			return value;
		}
		return toSystem == SI ? value * FACTORS[id] : value / FACTORS[id];
	}

	@Override
	public String toString()
	{
		return getName();
	}
}
