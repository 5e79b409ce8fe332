package hec.db;

import hec.data.I;
import hec.data.tx.AssignedTimeSeries;
import hec.data.tx.DataSetTx;
import hec.data.tx.DataSetTxTemplate;
import hec.data.tx.DescriptionTx;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Future;

/**
 * <p>
 * TimeSeriesDao defines the methods needed to interact with time series data
 * tables.</p>
 *
 */
public interface TimeSeriesDao extends DataAccessObject {

    /**
     * listOfDataSetTxTemplates retrieveDataSetTxList(listOfDataSetTxTemplates)
     *
     * DataSetTxTemplate.ApplicationId = "Data"; DataSetTxTemplate. Mask=
     * "cwms.timezone.id()", "cwms.units.internal(UnitSystem::SI)",
     * "cwms.pathName.name(a)"
     *
     * DataSetTxTemplate.DescriptionTx.ApplicationId = "Data";
     * DataSetTxTemplate.DescriptionTx.Mask = "cwms.timeseriesident.identifier()"
     *
     * return List[DataSetTx]
     *
     * @deprecated use
     * {@link TimeSeriesDao#retrieveDataSetTxMap(java.util.List)}
     */
    @Deprecated
    public List<DataSetTx> retrieveDataSetTxList(List<DataSetTxTemplate> dataSetTxTemplateList)
            throws DbIoException;

    /**
     * List< [DataSetTxLo] > retrieveDataSetTxList(List< [DataSetTxLi]
     * >listDataSetTxLi)
     *
     * @param dataSetTxTemplateList
     * @return
     * @throws DbIoException
     */
    public Map<DataSetTxTemplate, DataSetTx> retrieveDataSetTxMap(List<DataSetTxTemplate> dataSetTxTemplateList)
            throws DbIoException;

    /**
     *
     * @param dataSetTxTemplateList
     * @param retrieveAll
     * @param returnOnlyChanges
     * @param returnNotes
     * @param returnFlags
     * @param versionDate
     * @param trim
     * @return
     * @throws DbIoException
     */
    public Map<DataSetTxTemplate, DataSetTx> retrieveDataSetTxMap(
            List<DataSetTxTemplate> dataSetTxTemplateList
            , boolean retrieveAll
            , boolean returnOnlyChanges
            , boolean returnNotes
            , boolean returnFlags
            , Timestamp versionDate
            , boolean trim
    )
            throws DbIoException;

    /**
     * A single template returns one DataSetTx. The list form is deprecated in favour of the map
     * form, which keys results by template. Store methods return the version Timestamp. The submit
     * methods return a Future whose Timestamp is null on failure. renameTimeSeriesIdentifier moves
     * neither data nor properties. Deletion has three levels: deleteTimeSeriesData removes only
     * data, deleteTimeSeriesIdentifier removes all data, and deleteTimeSeriesCascade also removes
     * properties. A missing item is a no-op for the last two. Store methods take
     * overrideProtection as an int, while deleteTimeSeriesValues takes an OverrideProtection.
     */
    DataSetTx retrieveDataSetTx(DataSetTxTemplate dataSetTxTemplate) throws DbIoException;

    /**
     *
     * @param dataSetTx
     * @param overrideProtection
     * @return
     * @throws DbIoException
     */
    public Timestamp storeTimeSeriesData(DataSetTx dataSetTx,
            int overrideProtection
            , boolean maxVersion) throws DbIoException;

    /**
     *
     * @param dataSetTxList
     * @param overrideProtection
     * @return
     * @throws DbIoException
     */
    public Timestamp storeTimeSeriesDataList(List<DataSetTx> dataSetTxList,
            int overrideProtection
            , boolean maxVersion)
            throws DbIoException;

    /**
     *
     * @param timeSeriesDescriptor
     * @throws DbIoException
     */
    public void storeTimeSeriesIdentifier(DescriptionTx timeSeriesDescriptor)
            throws DbIoException;

    /**
     * Renames the time series for which the pathName of timeSeriesDescriptorP
     * and timeSeriesDescriptorQ match. This method does not copy the data or
     * identifier properties. Use storeTimeSeriesDataList to do this.
     *
     * @param timeSeriesDescriptorP
     * @param timeSeriesDescriptorQ
     * @throws DbIoException
     */
    public void renameTimeSeriesIdentifier(DescriptionTx timeSeriesDescriptorP,
            DescriptionTx timeSeriesDescriptorQ) throws DbIoException;

    /**
     * Updates the time series identifier properties. A common case for this is
     * to specify a new ProtectionLevel. This also allows for updating the time
     * series type and location type. This should not be used for renaming
     * purposes.
     *
     * @param timeSeriesDescriptor
     * @throws DbIoException
     */
    public void updateTimeSeriesIdentifier(DescriptionTx timeSeriesDescriptor)
            throws DbIoException;

    /**
     * Deletes ONLY the time series data associated with the specified
     * timeSeriesDescriptor.
     *
     * @param timeSeriesDescriptor
     * @throws DbIoException
     */
    public void deleteTimeSeriesData(DescriptionTx timeSeriesDescriptor)
            throws DbIoException;

    /**
     * <p>Delete deletes all data associated with the item specified or nothing
     * if the item doesn't exist.</p>
     *
     * @param timeSeriesDescriptor
     * @throws DbIoException
     */
    public void deleteTimeSeriesIdentifier(DescriptionTx timeSeriesDescriptor)
            throws DbIoException;

    /**
     * <p>Deletes all data along with all property data about the item specified
     * or nothing if the item doesn't exist.</p>
     *
     * @param timeSeriesDescriptor
     * @throws DbIoException
     */
    public void deleteTimeSeriesCascade(DescriptionTx timeSeriesDescriptor)
            throws DbIoException;

    // \todo: Need a method to set, clear, and query protection level
    // \todo: Need a method to set, clear, and query rating association
    // \todo: Need a method to perform data replacements
    // \todo: Need a method to update TimeSeries physical and logical properties

    /**
     * Submit a request to get time series data. This will rebuild catalogs and
     * so will be a longer running request. The return future will contain the
     * time series data associated with the template.
     *
     * @param dao
     * @param template
     * @return
     */
    public Future< DataSetTx> submitRetrieveDataSetTx(
            final DataAccessFactory dao
            , final DataSetTxTemplate template
    );

    /**
     * Submits a request to store data. The returned value will be null if the
     * action was unsuccessful or a nonzero timestamp indicating the version
     * date of the data stored.
     *
     * @param dao
     * @param dataSet
     * @param overrideProtection
     * @return
     */
    public Future<Timestamp> submitStoreTimeSeriesData(
            final DataAccessFactory dao
            , final DataSetTx dataSet
            , final int overrideProtection
            , final boolean maxVersion
    );

    /**
     * Submits a request to store data. The returned value will be null if the
     * action was unsuccessful or a nonzero timestamp indicating the version
     * date of the data stored.
     *
     * @param dao
     * @param dataSetList
     * @param overrideProtection
     * @param maxVersion
     * @return
     */
    public Future<Timestamp> submitStoreTimeSeriesData(
            final DataAccessFactory dao
            , final List<DataSetTx> dataSetList
            , final int overrideProtection
            , final boolean maxVersion);

    /**
     * Will rebuild catalog of time series identifiers.
     *
     * @throws hec.db.DbIoException
     */
    @Deprecated
    public void refreshTimeSeriesCatalog() throws DbIoException;

    /**
     *
     * @param dao
     * @param officeId
     * @param mapOfValues
     * @param override
     * @throws DbIoException
     * @throws DbConnectionException
     */
    void deleteTimeSeriesValues(DataAccessFactory dao, String officeId, Map<DescriptionTx, I> mapOfValues,
            OverrideProtection override) throws DbIoException, DbConnectionException;

    /**
     * <p>This method retrieves a map of assigned downstream time series for
     * each entry, the key is the upstream time series and the value is a list of assigned
     * downstream time series.</p>
     * @return
     * @throws DbIoException
     */
    public Map<String, Map<String, List<AssignedTimeSeries>>> retrieveAssignedTimeSeries()
            throws DbIoException;
    
    /**
     * @param cwmsTimeSeriesId
     * @param tz
     * @return
     * @throws DbIoException
     */
    public Timestamp[] getTimeSeriesExtents(
            String cwmsTimeSeriesId
            , String pathName
            , TimeZone tz
            , Long humanNotePointCount
            , boolean latest
    ) throws DbIoException;
}
