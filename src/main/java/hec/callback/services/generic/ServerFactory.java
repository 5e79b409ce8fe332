package hec.callback.services.generic;

/**
 * Makes server-side callback endpoints that forward to a client's P implementation.
 */
public interface ServerFactory<P> {
    ServerService<P> newInstance();
}
