/*
 * Declares the top-level data exchange configuration. It holds a list of offices, a map of data
 * stores keyed by string, and data exchange sets, each addressed by an office id together with a
 * key. It also carries a configuration-wide time window and pre- and post-exchange steps. Because
 * it extends XmlSerializable, FactoryLookup can build implementations from XML elements through
 * registered factories. Data stores and sets each have matching new, copy, delete and rename
 * operations, and each raises its own checked exception on failure.
 */
package hec.dataexchange.services.data;

import hec.dataexchange.services.exception.DataExchangeCopyException;
import hec.dataexchange.services.exception.DataExchangeDeleteException;
import hec.dataexchange.services.exception.DataExchangeRenameException;
import hec.dataexchange.services.exception.DataExchangeXmlException;

import java.util.List;
import java.util.Map;

public interface DataExchangeConfiguration extends XmlSerializable {

    /**
     * Interface fields are implicitly public static final, so these strings are shared constants;
     * LOOKUP_PATH has the same slash-ended form as the paths that FactoryLookup passes to
     * Lookups.forPath.
     */
    static String LOOKUP_PATH = "dataexchange/configuration/";
    static String CWMS_DATAEXCHANGE_CONFIGURATION = "cwms-dataexchange-configuration";
    static String DATAEXCHANGE_CONFIGURATION = "dataexchange-configuration";
    static String DATASTORE = "datastore";
    static String DATAEXCHANGE_SET = "dataexchange-set";

    void validate() throws DataExchangeXmlException;
    List<Office> getOfficeList();
    boolean containsOffice(String officeId);
    Office getOffice(String officeId);
    Office newOffice(String officeId) throws DataExchangeXmlException;
    void setOfficeList(List<Office> offices) throws DataExchangeXmlException;

    Map<String, DataStore> getDataStoreMap() throws DataExchangeXmlException;
    void setDataStoreMap(Map<String, DataStore> dataStoreMap) throws DataExchangeXmlException;

    DataStore getDataStore(String key) throws DataExchangeXmlException;
    boolean containsDataStore(String key) throws DataExchangeXmlException;
    DataStore newDataStore(String key, String source) throws DataExchangeXmlException;
    /**
     * Argument order differs between the two: copyDataStore takes the new key first, while
     * renameDataStore below takes the old key first, so callers must follow each signature.
     */
    void copyDataStore(String newKey, String oldKey) throws DataExchangeXmlException, DataExchangeCopyException;
    void deleteDataStore(String key) throws DataExchangeDeleteException, DataExchangeXmlException;
    void renameDataStore(String oldKey, String newKey) throws DataExchangeRenameException, DataExchangeXmlException;

    List<DataExchangeSet> getDataExchangeSetList();
    void setDataExchangeSetList(List<DataExchangeSet> dataExchangeSetList) throws DataExchangeXmlException;

    /**
     * The single-result and list-result lookups take the same office id and key pair, in that
     * order.
     */
    DataExchangeSet getDataExchangeSet(String officeId, String key);
    List<DataExchangeSet> getDataExchangeSetList(String officeId, String key);
    boolean containsDataExchangeSet(String officeId, String key);
    DataExchangeSet newDataExchangeSet(String dataExchangeSetName, String dataExchangeSetSource, String officeId) throws DataExchangeXmlException;
    /**
     * Copy and rename name the target set before the source, while deleteDataExchangeSet takes the
     * key before the office id, the reverse of the lookups above.
     */
    void copyDataExchangeSet(String newOfficeId, String newKey, String oldOfficeId, String oldKey) throws DataExchangeXmlException, DataExchangeCopyException;
    void deleteDataExchangeSet(String dataExchangeSetKey, String officeId) throws DataExchangeDeleteException;
    void renameDataExchangeSet(String newOfficeId, String newKey, String oldOfficeId, String oldKey) throws DataExchangeRenameException;

    Map<String, DataStore> getOrphanDataStoreMap() throws DataExchangeXmlException;

    TimeWindow getTimeWindow();
    void setTimeWindow(TimeWindow timeWindow) throws DataExchangeXmlException;
    TimeWindow newTimeWindow();

    PostExchange getPostExchange();
    PreExchange getPreExchange();

}
