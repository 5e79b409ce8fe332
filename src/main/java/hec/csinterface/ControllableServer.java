package hec.csinterface;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A remote server that can be named, paused, resumed and shut down.
 */
public interface ControllableServer extends Remote {
    String getName() throws RemoteException;

    String getHost() throws RemoteException;

    int getPort() throws RemoteException;

    boolean isPaused() throws RemoteException;

    void pause() throws RemoteException;

    void resume() throws RemoteException;

    /**
     * Asks the server to shut down after delay seconds.
     */
    void requestShutdown(int delay) throws RemoteException;
}
