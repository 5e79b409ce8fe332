/*
 * Builds, once at class load, a table from each ScalarDataType ordinal to a fixed number from 1 to
 * 9; for example, the SEASONAL_DATE slot gets 8, and any slot left unassigned keeps 0.
 */
package hec.rss.model.globalvariable;

class ScalarDataTypeMap
{
	/** Array indexed by enum ordinal giving the corresponding switch table enum constant ordinal. */
	static final int scalarTypeOrdinals[];

	static
	{
		// Sized by the enum's constant count, so every ordinal is a valid index, and all slots
		// start at 0.
		scalarTypeOrdinals = new int[ScalarDataType.values().length];

		// Each assignment has its own try, so a constant missing at run time (NoSuchFieldError)
		// leaves only its slot at 0 while the rest still map.
		try
		{
			scalarTypeOrdinals[ScalarDataType.INTEGER.ordinal()] = 1;
		}
		catch (NoSuchFieldError ex)
		{
		}

		try
		{
			scalarTypeOrdinals[ScalarDataType.DOUBLE.ordinal()] = 2;
		}
		catch (NoSuchFieldError ex)
		{
		}

		try
		{
			scalarTypeOrdinals[ScalarDataType.BOOLEAN.ordinal()] = 3;
		}
		catch (NoSuchFieldError ex)
		{
		}
		
		try
		{
			scalarTypeOrdinals[ScalarDataType.DAYOFWEEK.ordinal()] = 4;
		}
		catch (NoSuchFieldError ex)
		{
		}
		
		try
		{
			scalarTypeOrdinals[ScalarDataType.DATE.ordinal()] = 5;
		}
		catch (NoSuchFieldError ex)
		{
		}
		
		try
		{
			scalarTypeOrdinals[ScalarDataType.MONTHOFYEAR.ordinal()] = 6;
		}
		catch (NoSuchFieldError ex)
		{
		}
		
		try
		{
			scalarTypeOrdinals[ScalarDataType.DATEANDTIME.ordinal()] = 7;
		}
		catch (NoSuchFieldError ex)
		{
		}
		try
		{
			scalarTypeOrdinals[ScalarDataType.SEASONAL_DATE.ordinal()] = 8;
		}
		catch (NoSuchFieldError ex)
		{
		}
		try
		{
			scalarTypeOrdinals[ScalarDataType.TIME.ordinal()] = 9;
		}
		catch (NoSuchFieldError ex)
		{
		}
		
	}
}
