package hec.callback.services.generic;

import java.io.Serializable;

/**
 * Connects a local implementation to the server endpoint named by a handle.
 */
public interface ClientFactory {
    ClientService getInstance(Serializable handle, Object implementation, Class<?> type);
}
