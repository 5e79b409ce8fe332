/*
 * Declares one mapping between a data item on side A and one on side B, together with an
 * exchange-data flag, an optional time window and an ensemble setting. The A, B and keyed getters
 * and setters may throw DataExchangeXmlException.
 */
package hec.dataexchange.services.data;

import hec.dataexchange.services.exception.DataExchangeXmlException;

public interface Mapping extends XmlSerializable {

    String LOOKUP_PATH = "dataexchange/set/mapping/";
    String RATING_MAPPING = "rating-mapping";
    String FILE_MAPPING = "file-mapping";
    String GRID_MAPPING = "grid-mapping";
    String LOCATION_LEVEL_MAPPING = "location-level-mapping";
    String TS_MAPPING = "ts-mapping";
    String EXCHANGE_DATA = "exchange-data";

    public boolean isValid();
    public MappedData getMappedDataA() throws DataExchangeXmlException;
    public MappedData getMappedDataB() throws DataExchangeXmlException;
    public MappedData getMappedData(String key) throws DataExchangeXmlException;
    public void setMappedDataA(MappedData a) throws DataExchangeXmlException;
    public void setMappedDataB(MappedData b) throws DataExchangeXmlException;
    /**
     * The exchange-data flag and the ensemble also appear on DataExchangeSet, so each can be held
     * both per set and per mapping.
     */
    public void setExchangeData(boolean exchangeData);
    public boolean isExchangeData();

    public TimeWindow getTimeWindow();
    public void setTimeWindow(TimeWindow timeWindow)throws DataExchangeXmlException;
    public TimeWindow newTimeWindow();

    public void setEnsemble(String ensembleAttribute);
    public String getEnsemble();
}
