package hec.csinterface;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Remote job scheduler.
 */
public interface RMIScheduler extends Remote {
    /**
     * The status of each job, one entry a job.
     */
    Vector jobsStatus() throws RemoteException;

    boolean deleteJob(String jobName) throws RemoteException;

    /**
     * Removes the finished jobs.
     */
    void clear() throws RemoteException;

    String getLogDirectory() throws RemoteException;
}
