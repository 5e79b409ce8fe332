package hec.script;

import java.io.Serializable;
import java.util.Date;

/**
 * A script to run on a schedule: the script, who asked for it, when it starts and how often it
 * repeats (interval "SINGLE" runs once; the period is in milliseconds).
 */
public class ScriptJob implements Serializable
{
	private static final long serialVersionUID = 1L;
	public static final String SINGLE = "SINGLE";

	private final String _scriptName;
	private final String _user;
	private final Date _startDate;
	private final String _intervalString;
	private final long _period;

	public ScriptJob(String scriptName, String user, Date startDate, String intervalString, long period)
	{
		_scriptName = scriptName;
		_user = user;
		_startDate = startDate;
		_intervalString = intervalString == null ? SINGLE : intervalString;
		_period = period;
	}

	public String getScriptName()
	{
		return _scriptName;
	}

	public String getUser()
	{
		return _user;
	}

	public Date getStartDate()
	{
		return _startDate;
	}

	public String getIntervalString()
	{
		return _intervalString;
	}

	public long getPeriod()
	{
		return _period;
	}
}
