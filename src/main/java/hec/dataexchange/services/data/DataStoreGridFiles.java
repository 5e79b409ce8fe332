package hec.dataexchange.services.data;

/**
 * DSS grid files in a directory (the URL); the description names the file.
 */
public interface DataStoreGridFiles extends DataStore {
}
