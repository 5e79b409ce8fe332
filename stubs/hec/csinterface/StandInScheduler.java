// Stand-in for the remote job scheduler. It keeps the submitted jobs in memory and serves them
// from this machine; bind(registry) makes it reachable as "RMIScheduler" in a loopback RMI
// registry (e.g. the one StandInFileManager.start makes).
package hec.csinterface;

import hec.model.JobTask;

import java.io.File;
import java.rmi.RemoteException;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

public class StandInScheduler extends UnicastRemoteObject implements RMIScheduler {
    private static final long serialVersionUID = 1L;
    public static final String NAME = "RMIScheduler";
    private final Vector<JobTask> _jobs = new Vector<>();
    private final File _logDirectory;

    public StandInScheduler(File logDirectory) throws RemoteException {
        super();
        _logDirectory = logDirectory;
    }

    public void bind(Registry registry) throws RemoteException {
        registry.rebind(NAME, this);
    }

    public void addJob(JobTask job) {
        _jobs.add(job);
    }

    @Override
    public Vector jobsStatus() {
        return new Vector<>(_jobs);
    }

    @Override
    public boolean deleteJob(String jobName) {
        return _jobs.removeIf(j -> j.getName().equals(jobName));
    }

    /** Drops every job that is not running. */
    @Override
    public void clear() {
        _jobs.removeIf(j -> !"Running".equalsIgnoreCase(j.getStatus()));
    }

    @Override
    public String getLogDirectory() {
        return _logDirectory.getPath();
    }
}
