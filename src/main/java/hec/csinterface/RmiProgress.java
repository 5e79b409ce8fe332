/*
 * Lets a long-running request report its progress to a remote display: status and message text,
 * separators, table rows, counts of tasks, threads and ensemble members, progress values, and a
 * final result. Each call crosses RMI, so any call can throw RemoteException.
 */
package hec.csinterface;

import hec.lang.HtmlAttributes;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote progress display of a long request (the 17 operations of ProgressRemote_Skel).
 */
public interface RmiProgress extends Remote {
    void printErrorMessage(String message) throws RemoteException;

    void printLogMessage(String message) throws RemoteException;

    void printMessage(String message) throws RemoteException;

    void printSeparator() throws RemoteException;

    void printStatus(String status) throws RemoteException;

    void printTableRow(boolean header, String row) throws RemoteException;

    void printWarningMessage(String message) throws RemoteException;

    /**
     * The result is sent over RMI, so it must be serializable or a remote object for the call to
     * succeed.
     */
    void runComplete(Object result) throws RemoteException;

    void setCanceledComputeFinished(boolean finished) throws RemoteException;

    /**
     * The callback is an argument of a remote call, so it too must be serializable or remote to
     * reach the other side.
     */
    void setComputeCanceledCallback(RMIComputeCanceledCallback callback) throws RemoteException;

    void setLineAttributes(HtmlAttributes attributes) throws RemoteException;

    void setNumberTasks(int n) throws RemoteException;

    void setProgress(int progress) throws RemoteException;

    void setProgressFactor(int factor) throws RemoteException;

    void setTaskNumber(int n) throws RemoteException;

    void setThreadCount(int n) throws RemoteException;

    void startNextEnsemble(int member, int count) throws RemoteException;
}
