package hec.server;

/**
 * A remote object that knows where it is served, so helpers can open ports next to it.
 */
public interface PortableRmiObject {
    String getHost();

    int getRmiPort();

    /**
     * @return the next offset from the RMI port that is free to use.
     */
    int getNextPortOffset();
}
