package hec.dataexchange.services.data;

/**
 * A data store reached over the network at a host and port.
 */
public interface DataStoreNetwork extends DataStore {
    String getHost();

    void setHost(String host);

    Integer getPort();

    void setPort(Integer port);
}
