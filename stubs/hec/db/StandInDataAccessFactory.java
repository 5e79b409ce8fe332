// Stand-in for the external database's data-access plug-in (plug-in key "db-dbi"), which the
// program reaches through hec.db.b. There is no database here: connections are in-memory handles
// counted in a small pool, and the catalog DAO answers from the connection settings. Office and
// user come from the system properties "hec.db.officeId" and "user.name".
package hec.db;

import hec.security.ApplicationPermissionCollection;
import hec.security.UserProfile;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Savepoint;
import java.util.HashSet;
import java.util.Set;

public class StandInDataAccessFactory implements DataAccessFactory {
    private final c _connection;
    private boolean _connected;
    private final Set<Connection> _open = new HashSet<>();

    public StandInDataAccessFactory() {
        this(new c("db-dbi"));
    }

    public StandInDataAccessFactory(c connection) {
        _connection = connection;
    }

    @Override
    public String getOfficeId() throws DbConnectionException {
        checkConnected();
        return System.getProperty("hec.db.officeId");
    }

    @Override
    public String getOfficeName() throws DbConnectionException {
        return getOfficeId();
    }

    @Override
    public synchronized boolean isConnected() {
        return _connected;
    }

    @Override
    public synchronized void connect() {
        _connected = true;
    }

    @Override
    public synchronized void close() {
        _open.clear();
        _connected = false;
    }

    @Override
    public ApplicationPermissionCollection[] getPermissions() {
        return new ApplicationPermissionCollection[0];
    }

    @Override
    public c getDbConnection() {
        return _connection;
    }

    @Override
    public UserProfile getUserProfile() {
        return new UserProfile(System.getProperty("user.name"), System.getProperty("hec.db.officeId"));
    }

    /** No stateless DAOs are defined for this database. */
    @Override
    public <T extends StatelessDao> T getDao(Class<T> daoClass) {
        return null;
    }

    /** The catalog DAO is defined; any other class gives null. */
    @Override
    public <T extends DataAccessObject> T getDao(Class<T> daoClass, Connection connection) throws DbConnectionException {
        checkConnected();
        if (daoClass == CatalogDao.class) {
            CatalogDao dao = new CatalogDao() {
                private Connection _con = connection;

                @Override
                public void setConnection(Connection con) {
                    _con = con;
                }

                @Override
                public Connection getConnection() {
                    return _con;
                }

                @Override
                public String getUrl() throws DbIoException {
                    String url = _connection.getDatabaseUrl();
                    if (url == null) {
                        throw new DbIoException("No database url for plug-in " + _connection.getPluginKey());
                    }
                    int at = url.lastIndexOf('@');
                    return at >= 0 ? url.substring(at + 1) : url;
                }

                @Override
                public void closeConnection() {
                    StandInDataAccessFactory.this.closeConnection(_con, false);
                }
            };
            return daoClass.cast(dao);
        }
        return null;
    }

    @Override
    public synchronized Connection getPooledConnection() throws DbConnectionException {
        checkConnected();
        boolean[] closed = { false };
        InvocationHandler h = (proxy, method, args) -> {
            switch (method.getName()) {
            case "close":
                closed[0] = true;
                synchronized (StandInDataAccessFactory.this) {
                    _open.remove(proxy);
                }
                return null;
            case "isClosed":
                return closed[0];
            // The timeout argument is ignored, where a JDBC connection's isValid throws
            // SQLException for a negative timeout.
            case "isValid":
                return !closed[0];
            // Unlike a JDBC connection, this handle reports auto-commit true even after
            // setAutoCommit(false) or close, and commit and rollback do nothing, where JDBC throws
            // SQLException for them in auto-commit mode or on a closed connection.
            case "getAutoCommit":
                return Boolean.TRUE;
            case "setAutoCommit":
            case "commit":
            case "rollback":
                return null;
            case "hashCode":
                return System.identityHashCode(proxy);
            case "equals":
                return proxy == args[0];
            case "toString":
                return "stand-in connection to " + _connection.getPluginKey();
            default:
                // Any other call, such as creating a statement, fails here, where a JDBC
                // connection would run it against the database.
                throw new SQLFeatureNotSupportedException(method.getName() + " is not available without a database");
            }
        };
        Connection con = (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] { Connection.class }, h);
        _open.add(con);
        return con;
    }

    public synchronized int getOpenConnectionCount() {
        return _open.size();
    }

    @Override
    public void closeConnection(Connection connection, boolean closeOnError) {
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (java.sql.SQLException e) {
            // an in-memory handle does not fail to close
        }
    }

    @Override
    public void closeConnection(Connection connection, TransactionControl transactionControl, Savepoint savepoint) {
        closeConnection(connection, false);
    }

    private void checkConnected() throws DbConnectionException {
        if (!isConnected()) {
            throw new DbConnectionException("Not connected to " + _connection.getPluginKey());
        }
    }
}
