package hec.client;

import hec.csinterface.RMIScheduler;
import hec.serversuite.ServerSuites;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Keeps the jobs (JobTask objects) the client runs on this machine, by name, and gives the
 * server suite's scheduler when logged in.
 */
public class ClientScheduler
{
	private final String _name;
	private final Map<String, Object> _jobs = new LinkedHashMap<>();

	public ClientScheduler(String appType)
	{
		_name = appType + "Scheduler";
	}

	public String getName()
	{
		return _name;
	}

	/** The folder the scheduler's log files are written to. */
	public String getLogDirectory()
	{
		return ClientApp.app().getPropertiesDirectory() + File.separator + "logs";
	}

	public synchronized void addJob(String name, Object job)
	{
		_jobs.put(name, job);
	}

	/** The jobs in the order they were added. */
	public synchronized Vector jobsStatus()
	{
		return new Vector(_jobs.values());
	}

	public synchronized boolean deleteJob(String jobName)
	{
		return _jobs.remove(jobName) != null;
	}

	/** The server suite's scheduler, or null when not logged in. */
	public RMIScheduler getRMIScheduler()
	{
		return ServerSuites.isConnected() ? ServerSuites.getScheduler() : null;
	}
}
