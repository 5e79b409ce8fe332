package hec.db;

import java.sql.Connection;

/**
 * A DAO working over one database connection, given by DataAccessFactory.getDao(class, connection).
 */
public interface DataAccessObject {
    void setConnection(Connection connection);

    Connection getConnection();
}
