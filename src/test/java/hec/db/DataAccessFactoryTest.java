/*
 * Checks how database access factories are obtained: the unconnected one from ServerSuites, one
 * made for a plug-in key and JDBC URL, and the refusal of an unknown key.
 */
package hec.db;

import static org.junit.jupiter.api.Assertions.*;

import hec.serversuite.ServerSuites;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

class DataAccessFactoryTest {

    @Test
    void unconnectedFactoryComesFromThePlugin() throws Exception {
        DataAccessFactory f = ServerSuites.getUnconnectedDataAccessFactory();
        assertNotNull(f);
        assertSame(f, ServerSuites.getUnconnectedDataAccessFactory(), "the factory of a connection is made once");
        assertEquals("db-dbi", f.getDbConnection().getPluginKey());
        assertFalse(f.isConnected());
        // Before connect, asking for a pooled connection throws.
        assertThrows(DbConnectionException.class, () -> f.getPooledConnection());
    }

    @Test
    void daoByClassOverAPooledConnection() throws Exception {
        c conn = new c("db-dbi");
        conn.setDatabaseUrl("jdbc:oracle:thin:@dbhost:1521:CWMS");
        DataAccessFactory f = b.newInstance(conn);
        assertSame(f, b.getInstance(conn));
        // connect has to come before getPooledConnection, as the first test shows.
        f.connect();
        Connection con = f.getPooledConnection();
        CatalogDao dao = f.getDao(CatalogDao.class, con);
        // The DAO's URL is the JDBC URL with everything up to and including '@' removed.
        assertEquals("dbhost:1521:CWMS", dao.getUrl());
        assertSame(con, dao.getConnection());
        // Closing through the DAO closes the very pooled connection it was given.
        dao.closeConnection();
        assertTrue(con.isClosed());
        assertNull(f.getDao(TimeSeriesDao.class, f.getPooledConnection()), "DAOs the database does not define give null");
    }

    @Test
    void unknownPluginIsRefused() {
        DbPluginNotFoundException e = assertThrows(DbPluginNotFoundException.class, () -> b.newInstance(new c("no-such-db")));
        assertEquals("Unable to load database plugin, no-such-db.", e.getMessage());
    }
}
