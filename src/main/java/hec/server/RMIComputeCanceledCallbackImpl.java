/*
 * Carries a cancel flag across RMI: the client calls computeCanceled, and code running the compute
 * can read isComputeCanceled. Nothing clears the flag, so once canceled it stays canceled.
 */
package hec.server;

import hec.csinterface.RMIComputeCanceledCallback;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Server side of the compute-canceled callback: the client marks the compute canceled.
 */
public class RMIComputeCanceledCallbackImpl extends UnicastRemoteObject implements RMIComputeCanceledCallback {
    private static final long serialVersionUID = 1L;
    /**
     * Volatile because it is set on an RMI call thread and read on another thread.
     */
    private volatile boolean _canceled;

    public RMIComputeCanceledCallbackImpl() throws RemoteException {
        super();
    }

    @Override
    public void computeCanceled() {
        _canceled = true;
    }

    @Override
    public boolean isComputeCanceled() {
        return _canceled;
    }
}
