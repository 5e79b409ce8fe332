package hec.dataexchange.services.data;

/**
 * A local DSS file; its URL is the file path.
 */
public interface DataStoredssfile extends DataStore {
}
