/*
 * Login checks and log messages for the server; each call crosses RMI and may throw
 * RemoteException.
 */
package hec.csinterface;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote login server.
 */
public interface RmiLogin extends Remote {
    boolean isLoggedIn(String user) throws RemoteException;

    void logMessage(String message) throws RemoteException;
}
