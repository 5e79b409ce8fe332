/*
 * Holds a named ScriptJob together with a status and a last-run time that can be changed. A new
 * task starts as "Waiting" with a last-run time of 0, which ScriptTaskInfoJDialog prints as
 * "Never".
 */
package hec.script;

import hec.model.JobTask;

import java.io.Serializable;

/** A script job kept by the server suite's scheduler (not by this client). */
public class ServerScriptJobTask implements JobTask, Serializable
{
	private static final long serialVersionUID = 1L;
	private final String _name;
	private final ScriptJob _job;
	private String _status = "Waiting";
	/**
	 * Milliseconds, and zero until setLastRunTime is called.
	 */
	private long _lastRunTime;

	public ServerScriptJobTask(String name, ScriptJob job)
	{
		_name = name;
		_job = job;
	}

	@Override
	public String getName()
	{
		return _name;
	}

	@Override
	public Object getJob()
	{
		return _job;
	}

	@Override
	public String getStatus()
	{
		return _status;
	}

	public void setStatus(String status)
	{
		_status = status;
	}

	@Override
	public long getLastRunTime()
	{
		return _lastRunTime;
	}

	public void setLastRunTime(long time)
	{
		_lastRunTime = time;
	}
}
