package hec.dataexchange.services.io;

import hec.dataexchange.services.data.DataStore;
import hec.dataexchange.services.data.MappingSet;
import hec.dataexchange.services.data.MaxInterpolate;

import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * The Interface BaseDataExchangeDao which all of the specific data exchange data access objects will
 * implement.
 */
public interface BaseDataExchangeDao
{
	/** The lookup path. */
	public static final String LOOKUP_PATH="dataexchange/dao/";

	/**
	 * Initialize the data exchange dao. 
	 *
	 * @param dao_initialization_parameters the dao initialization parameters
	 */
	public void initialize(Map<Object, Object> dao_initialization_parameters);

	/**
	 * Get the map of key value pairs of initialization parameters used to initialize the dao
	 *
	 * @return the dao_initialization_parameters
	 */
	public Map<Object, Object> getInitializer();

	/**
	 * Checks if is valid.
	 *
	 * @return true, if the dao is of the correct type and properly initialized.
	 */
	public boolean isValid();
	
	/**
	 * Reads the start to stop window, interpreted in tz, for the mappings in mappingSet, and
	 * records into statOut. The returned list has the type writeData takes, so a read result can
	 * be passed straight to a write.
	 */
	public List<MappedSeriesOperation> readData(MappingSet mappingSet, DataStore source, DataStore dest, boolean options_selected, long start, long stop, TimeZone tz, MaxInterpolate maxInterpolate, DataExchangeStatisticsModel statOut, boolean onerror, boolean overwrite);
	
	/**
	 * Write data.
	 *
	 * @param adapter the adapter
	 * @param mappedSeriesOperations the mapped series operations
	 * @param maxInterpolate the max interpolate
	 * @param source the source
	 * @param dest the dest
	 * @param overwrite the overwrite
	 * @param dataExchangeStatisticsModel the data exchange statistics model
	 */
	public void writeData(DataAdapter adapter, List<MappedSeriesOperation> mappedSeriesOperations, MaxInterpolate maxInterpolate, DataStore source, DataStore dest, boolean overwrite, DataExchangeStatisticsModel dataExchangeStatisticsModel);
	
	/**
	 * Gets the data adapter.
	 *
	 * @return the data adapter
	 */
	public DataAdapter getDataAdapter();
}
