/*
 * Carries the data-location flag of a global variable data record, plus a linked location and a
 * linked model, and reads and writes them as 'GVRecord' key=value lines inside that record.
 * parseVariable claims the three keys it knows and returns false for any other key, so the record
 * reader can pass those on. writeData always emits all three lines.
 */
package hec.rss.model.globalvariable;

import java.io.BufferedWriter;
import java.io.IOException;

public class GlobalVariableDataLocation implements Cloneable{
	
	private static final String DATA_LOCATION_TAG = "DataLocation";
	private static final String LINKED_LOCATION_TAG = "LinkedLocation";
	private static final String LINKED_MODEL_TAG = "LinkedModel";
    
	private boolean dataLocationFlag;
    private String linkedLocation = null;
    private String linkedModel = null;
    
	public GlobalVariableDataLocation(){}
	
	/**
	 * Keys match case-insensitively; any flag text other than "true" (in any case) sets the flag
	 * to false.
	 */
	public boolean parseVariable(String type, String param)
	{
		boolean parsed = true;
		
		if ( "GVRecord DataLocation".equalsIgnoreCase(type)) {
       	   setIsDataLocation(Boolean.parseBoolean(param));
    	   	return parsed;
        }
        if ( "GVRecord LinkedLocation".equalsIgnoreCase(type)) {
    	   setLinkedLocation(param);
    	   return parsed;
        }
        if ( "GVRecord LinkedModel".equalsIgnoreCase(type)) {
    	   setLinkedModel(param);
    	   return parsed;
        }
		return false;
	}
	
	public void writeData(BufferedWriter out) throws IOException
	{
		out.write("GVRecord " + DATA_LOCATION_TAG + "=" + dataLocationFlag);
		out.newLine();
        // Null links are written as empty text and so read back as empty strings, not null.
        out.write("GVRecord " + LINKED_LOCATION_TAG + "=" + ((linkedLocation != null) ? linkedLocation : ""));
    	out.newLine();
        out.write("GVRecord " + LINKED_MODEL_TAG + "=" + ((linkedModel != null) ? linkedModel : ""));
        out.newLine();
	}

	public boolean isDataLocation() {
		return dataLocationFlag;
	}

	public void setIsDataLocation(boolean dataLoc) {
		this.dataLocationFlag = dataLoc;
	}

	public String getLinkedLocation() {
		return linkedLocation;
	}

	public void setLinkedLocation(String linkedLocation) {
		this.linkedLocation = linkedLocation;
	}

	public String getLinkedModel() {
		return linkedModel;
	}

	public void setLinkedModel(String linkedModel) {
		this.linkedModel = linkedModel;
	}
	
	/**
	 * A shallow copy is enough here because the fields are a boolean and strings. The null path
	 * cannot be reached while the class implements Cloneable.
	 */
	@Override
	public GlobalVariableDataLocation clone()
	{
		GlobalVariableDataLocation clone = null;
		try {
			clone = (GlobalVariableDataLocation) super.clone();
		} catch (CloneNotSupportedException ex) {
			ex.printStackTrace();
		}

		return clone;
	}
}
