package hec.dataexchange.services.factory;

import hec.dataexchange.services.data.MappedData;

/**
 * Makes mapped data (registered under dataexchange/mapped-data/PATH).
 */
public interface MappedDataFactory extends GenericDataExchangeFactory<MappedData> {
}
