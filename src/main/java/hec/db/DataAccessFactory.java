package hec.db;

import hec.security.ApplicationPermissionCollection;
import hec.security.UserProfile;

import java.sql.Connection;
import java.sql.Savepoint;

/**
 * DataAccessFactory contains methods for creating and retrieving
 * {@link StatelessDao} and {@link DataAccessObject}. A Dao object is created from a
 * unique {@link c} and interacts with the corresponding Database.
 */
public interface DataAccessFactory {

  /**
   * @return Returns the office id associated with the currently active connection, or null if not
   * connected.
   * @throws DbConnectionException
   * @throws DbIoException 
   */
  String getOfficeId() throws DbConnectionException, DbIoException;

  /**
   * @return the office name
   * @throws DbConnectionException
   * @throws DbIoException 
   */
  String getOfficeName() throws DbConnectionException, DbIoException;

  /**
   * @return True of dao and connection is active.
   */
  boolean isConnected();

  /**
   * Allocates connection resources needed for the DAO interface.
   * @throws DbConnectionException
   */
  void connect() throws DbConnectionException;

  /**
   * Releases the connection resources held by this object.
   */
  void close();

  /**
   * @return Collection of application permissions, or null if the application
   * permissions are not defined for this application.
   * @throws DbIoException
   */
  ApplicationPermissionCollection[] getPermissions() throws DbIoException;

  /**
   * @return The active {@link c} object associated with this object.
   */
  c getDbConnection();

  /**
   * @return The user profile of the user currently logged in.
   */
  UserProfile getUserProfile();

  /**
   * Creates and returns a DAO that is implemented to interact with the corresponding
   * SQL tables and Java resources associated with the specified database connection. 
   * If the specified object is not defined for the database, this function will return NULL.
   * The DAO returned is not associated with an {@link c} object; therefore, the DAO
   * should use {@link DataAccessFactory#getPooledConnection()} when connecting to the database.
   * @param daoClass - class of DAO implementation to create
   * @return DAO
   */
  <T extends StatelessDao> T getDao(Class<T> daoClass);

  <T extends DataAccessObject> T getDao(Class<T> daoClass
      ,Connection connection) 
      throws DbConnectionException;

  /**
   * Attempts to create a brand new Connection if the Connection pool has not 
   * filled out yet. If the pool is at capacity, an existing Connection is returned.
   * @return Connection - possibly referencing a pooled Connection.
   * @throws DbConnectionException
   */
  Connection getPooledConnection() throws DbConnectionException;

  /**
   * Attempts to return a Connection to pool and reset Connection state values. In the 
   * event that the Connection can not be reused, the method closes the Connection if 
   * connections below the pre-configured capacity are open.
   * 
   * @param connection - the Connection to return
   * @param closeOnError if true, connection is closed regardless if it can be reused.
   */
  void closeConnection(Connection connection, boolean closeOnError);

  /**
   * 
   * Attempts to return a Connection to pool and reset Connection state values. In the 
   * event that the Connection can not be reused, the method closes the Connection if 
   * connections below the pre-configured capacity are open.
   * 
   * @param connection - the Connection to return.
   * @param transactionControl - the transaction control enumeration
   * @param savepoint - an optional savepoint
   */
  void closeConnection(Connection connection, TransactionControl transactionControl,
      Savepoint savepoint);
}
