package hec.dataexchange.services.data;

/**
 * A DSS file on a server, reached through its file manager.
 */
public interface DataStoredssfilemanager extends DataStoreNetwork {
    String getDssFilePath();
}
