package hec.csinterface;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Lets a client tell the compute server that the compute was canceled.
 */
public interface RMIComputeCanceledCallback extends Remote {
    void computeCanceled() throws RemoteException;

    boolean isComputeCanceled() throws RemoteException;
}
