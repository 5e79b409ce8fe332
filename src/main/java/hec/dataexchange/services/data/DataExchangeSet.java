/*
 * Declares one data exchange set. It has an id and description within an office, two data store
 * references A and B, a mapping set, an optional time window, and per-set overrides for version,
 * time zone, interpolation limit, ensemble and sort order. The data store references are assigned
 * against a caller-supplied map of data stores, such as the one
 * DataExchangeConfiguration.getDataStoreMap returns.
 */
package hec.dataexchange.services.data;

import hec.dataexchange.services.exception.DataExchangeSimpleException;
import hec.dataexchange.services.exception.DataExchangeXmlException;

import java.sql.Timestamp;
import java.util.Map;
import java.util.TimeZone;

public interface DataExchangeSet extends XmlSerializable {

    static String LOOKUP_PATH = "dataexchange/set/";
    static String OFFICE_ID = "office-id";
    static String LAST_UPDATE_TIME = "last-update-time";

    static String DATAEXCHANGE_SET = "dataexchange-set";
    static String TS_DATAEXCHANGE_SET = "ts-dataexchange-set";
    static String RATING_DATAEXCHANGE_SET = "rating-dataexchange-set";
    static String GRID_DATAEXCHANGE_SET = "grid-dataexchange-set";
    static String LOCATION_LEVEL_DATAEXCHANGE_SET = "location-level-dataexchange-set";
    static String FILE_DATAEXCHANGE_SET = "file-dataexchange-set";

    static String REALTIME_SOURCE_ID = "realtime-source-id";
    static String MAX_INTERPOLATE = "max-interpolate";
    static String OVERRIDE_TIMEZONE = "override-timezone";
    static String SORT_ORDER = "sort-order";
    static String OVERRIDE_VERSION = "override-version";
    static String ENSEMBLE = "ensemble";

    /**
     * Groups all six set-type names declared above, with the generic one first, so a name can be
     * tested against every set variant in one loop.
     */
    static String [] DATAEXCHANGE_SETS = {DATAEXCHANGE_SET, TS_DATAEXCHANGE_SET, RATING_DATAEXCHANGE_SET,
    GRID_DATAEXCHANGE_SET, LOCATION_LEVEL_DATAEXCHANGE_SET, FILE_DATAEXCHANGE_SET};

    String getOfficeId();
    void setOfficeId(String officeId);
    String getId();
    void setId(String id);
    String getDescription();
    void setDescription(String description);
    /**
     * isRealtime has no setter in this contract, unlike the realtime source id below, whose setter
     * may throw DataExchangeXmlException.
     */
    boolean isRealtime();
    String getRealtimeSourceId();
    void setRealtimeSourceId(String realtimeSource) throws DataExchangeXmlException;

    MappingSet getMappingSet();
    void setMappingSet(MappingSet mappingSet) throws DataExchangeXmlException;

    DataStoreRef getDataStoreRefA();
    DataStoreRef getDataStoreRefB();

    /**
     * Reading the last update time can throw DataExchangeSimpleException, but setting it declares
     * no exception, so failure handling is needed only on the read side.
     */
    Timestamp getLastUpdate() throws DataExchangeSimpleException;
    void setLastUpdate(Timestamp lastUpdateTime);

    /**
     * Both setters take the data store map as well as the reference, so a map of data stores must
     * be at hand before a reference is assigned; the matching getters take no map.
     */
    void setDataStoreRefA(Map<String, DataStore> dataStoreMap, DataStoreRef dataStoreRefA) throws DataExchangeXmlException;
    void setDataStoreRefB(Map<String, DataStore> dataStoreMap, DataStoreRef dataStoreRefB) throws DataExchangeXmlException;


    TimeWindow getTimeWindow();
    void setTimeWindow(TimeWindow timeWindow) throws DataExchangeXmlException;
    /**
     * newTimeWindow is declared apart from setTimeWindow. The same trio appears on the
     * configuration and on Mapping, so time windows exist at three levels.
     */
    TimeWindow newTimeWindow();

    void setOverrideVersion(String versionOverride);
    String getOverrideVersion();
    /**
     * Sort order is a double, so a set can be placed between two others, for example 1.5 between 1
     * and 2.
     */
    double getSortOrder();
    void setSortOrder(double sortOrder);

    void setExchangeData(boolean exchangeData);
    boolean isExchangeData();
    void setEnsemble(String ensemble);
    String getEnsemble();

    void setOverrideTimeZone(TimeZone timeZone);
    TimeZone getOverrideTimeZone();
    void setMaxInterpolate(MaxInterpolate maxInterpolate);
    MaxInterpolate getMaxInterpolate();
}
