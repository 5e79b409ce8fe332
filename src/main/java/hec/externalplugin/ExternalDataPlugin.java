package hec.externalplugin;

import java.util.List;

/** A plug-in that supplies data from outside the program. */
public interface ExternalDataPlugin
{
	String getName();

	List<ExternalDataType> getSupportedDataTypes();

	/** lets the user pick the source and location of the data type; fills in the location */
	void selectSourceAndDataLocation(ExternalDataType type, ExternalDataLocation location);
}
