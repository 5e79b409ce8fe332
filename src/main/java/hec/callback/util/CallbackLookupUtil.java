package hec.callback.util;

import java.util.Collection;

import rma.util.lookup.Lookups;

/**
 * Finds the callback factory registered under a lookup path.
 */
public class CallbackLookupUtil {
    private CallbackLookupUtil() {
    }

    /**
     * @return the first instance of type registered under path, or null if there is none
     */
    public static <T> T findInstance(String path, Class<T> type) {
        Collection<? extends T> all = Lookups.forPath(path).lookupAll(type);
        if (all == null || all.isEmpty()) {
            return null;
        }
        return all.iterator().next();
    }
}
