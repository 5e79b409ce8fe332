/*
 * Holds another ordinal-to-case table for ScalarDataType with its own order: INTEGER 1, DAYOFWEEK
 * 2, MONTHOFYEAR 3, TIME 4, DOUBLE 5, BOOLEAN 6, DATE 7, SEASONAL_DATE 8, DATEANDTIME 9. A switch
 * that reads this array must use these numbers, not those of ScalarDataTypeEditorMap or
 * ScalarDataTypeLookupMap.
 */
package hec.rss.client.globalvariable;

import hec.rss.model.globalvariable.ScalarDataType;

class ScalarDataTypeIndexMap {
	
	/**
	 * The array is sized from values(), so every constant has a slot, and unlisted ones read 0.
	 */
	static final int[] ordinalMap = 
	
		new int[ScalarDataType.values().length];
	
	/**
	 *  Populates switch array
	 */
	static {
		
		try 
		{
			ordinalMap[ScalarDataType.INTEGER.ordinal()] = 1;
		} 
		
		catch (NoSuchFieldError nosuchfielderror) {}
		
		try 
		{
			ordinalMap[ScalarDataType.DAYOFWEEK.ordinal()] = 2;
		} 
		
		catch (NoSuchFieldError nosuchfielderror1) {}
		
		try 
		{
			ordinalMap[ScalarDataType.MONTHOFYEAR.ordinal()] = 3;
		} 
		
		catch (NoSuchFieldError nosuchfielderror2) {}
		
		try 
		{
			ordinalMap[ScalarDataType.TIME.ordinal()] = 4;
		} 
		
		catch (NoSuchFieldError nosuchfielderror3) {}
		
		try 
		{
			ordinalMap[ScalarDataType.DOUBLE.ordinal()] = 5;
		} 
		
		catch (NoSuchFieldError nosuchfielderror4) {}
		
		try 
		{
			ordinalMap[ScalarDataType.BOOLEAN.ordinal()] = 6;
		} 
		
		catch (NoSuchFieldError nosuchfielderror5) {}
		
		try 
		{
			ordinalMap[ScalarDataType.DATE.ordinal()] = 7;
		} 
		
		catch (NoSuchFieldError nosuchfielderror6) {}
		
		try 
		{
			ordinalMap[ScalarDataType.SEASONAL_DATE.ordinal()] = 8;
		} 
		
		catch (NoSuchFieldError nosuchfielderror7) {}
		
		try 
		{
			ordinalMap[ScalarDataType.DATEANDTIME.ordinal()] = 9;
		} 
		
		catch (NoSuchFieldError nosuchfielderror8) {}
		
	}

}
