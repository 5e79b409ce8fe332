package hec.db;

import java.lang.reflect.Constructor;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rma.util.lookup.Lookups;

/**
 * Makes the DataAccessFactory of a connection from the database plug-in registered under the
 * connection's plug-in key (lookup path "hec/db/plugins/KEY"). The plug-in class needs a
 * constructor taking the connection settings c.
 */
public final class b {
    private static final Map<c, DataAccessFactory> INSTANCES = new ConcurrentHashMap<>();

    private b() {
    }

    /**
     * @return the factory made earlier for these settings, or null
     */
    public static DataAccessFactory getInstance(c connection) throws DbPluginNotFoundException {
        pluginClass(connection);
        return INSTANCES.get(connection);
    }

    /**
     * Makes (and keeps) a new factory for these settings.
     */
    public static DataAccessFactory newInstance(c connection) throws DbPluginNotFoundException {
        Class<? extends DataAccessFactory> type = pluginClass(connection);
        try {
            Constructor<? extends DataAccessFactory> ctor = type.getConstructor(c.class);
            DataAccessFactory f = ctor.newInstance(connection);
            INSTANCES.put(connection, f);
            return f;
        } catch (ReflectiveOperationException e) {
            DbPluginNotFoundException ex = new DbPluginNotFoundException(connection.getPluginKey());
            ex.initCause(e);
            throw ex;
        }
    }

    private static Class<? extends DataAccessFactory> pluginClass(c connection) throws DbPluginNotFoundException {
        Collection<? extends DataAccessFactory> all = Lookups.forPath("hec/db/plugins/" + connection.getPluginKey())
                .lookupAll(DataAccessFactory.class);
        if (all.isEmpty()) {
            throw new DbPluginNotFoundException(connection.getPluginKey());
        }
        return all.iterator().next().getClass();
    }
}
