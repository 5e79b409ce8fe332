package hec.callback.services.generic;

import java.io.Serializable;

/**
 * One server-side callback endpoint; its URL is handed to the client.
 */
public interface ServerService<P> {
    Serializable getUrl();

    void shutdown();
}
