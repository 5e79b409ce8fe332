package hec.rmi.proxy;

/**
 * A proxy handler that forwards to the next object of a chain.
 */
public interface LinkedProxy {
    Object getNext();

    void setNext(Object next);
}
