package hec.dataexchange.services.data;

import hec.db.DbIoException;

/**
 * A database store; host and SID are checked against the database when set.
 */
public interface DataStoreoracle extends DataStore {
    void setHost(String host) throws DbIoException;

    void setPort(int port);

    void setSid(String sid) throws DbIoException;
}
