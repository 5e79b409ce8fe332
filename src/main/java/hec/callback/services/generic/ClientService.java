package hec.callback.services.generic;

/**
 * The client side of a callback connection; shutdown closes it.
 */
public interface ClientService {
    void shutdown();
}
