package hec.db;

/**
 * Catalog access of a database connection.
 */
public interface CatalogDao extends DataAccessObject {
    /**
     * @return the database address as "host:port:sid"
     */
    String getUrl() throws DbIoException;

    /**
     * Gives the connection back to the factory's pool.
     */
    void closeConnection() throws DbIoException;
}
