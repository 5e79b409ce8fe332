package hec.dataexchange.services.data;

/**
 * Reference from a data-exchange set to one of the configuration's data stores.
 */
public interface DataStoreRef extends XmlSerializable {
}
