/*
 * Lets I/O code write, read and classify stored time series through an implementation supplied
 * elsewhere.
 */
package hec.io;

public interface DssManagerBridge {
	int writeTS(hec.io.TimeSeriesContainer ts, int saveData, int debugLevel);
	int recordType(String dssFilename, String pathname);
	TimeSeriesContainer readTS(DSSIdentifier id, boolean readData);
	
	/**
	 * Default answers true without checking the path, so implementations must override it to make
	 * the check real.
	 */
	default boolean doesDSSFileExist( String dssFilePathname )
	{
		return true;
	}
}
