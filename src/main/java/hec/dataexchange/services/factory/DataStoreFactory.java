package hec.dataexchange.services.factory;

import hec.dataexchange.services.data.DataStore;

/**
 * Makes data stores (registered as services of this type).
 */
public interface DataStoreFactory extends GenericDataExchangeFactory<DataStore> {
}
