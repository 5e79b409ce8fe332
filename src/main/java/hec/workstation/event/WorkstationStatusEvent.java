/*
 * Reports that the workstation was locked or unlocked, by which user and when; all three values
 * are fixed at construction.
 */
package hec.workstation.event;

import java.util.Date;
import java.util.EventObject;

/**
 * The workstation was locked or unlocked by a user at a time.
 */
public class WorkstationStatusEvent extends EventObject
{
	private final boolean _locked;
	private final String _user;
	/**
	 * Milliseconds since the epoch, the unit that new Date(long) in toString expects.
	 */
	private final long _time;

	public WorkstationStatusEvent(Object source, boolean locked, String user, long time)
	{
		super(source);
		_locked = locked;
		_user = user;
		_time = time;
	}

	public boolean isLocked()
	{
		return _locked;
	}

	public String getUser()
	{
		return _user;
	}

	public long getTime()
	{
		return _time;
	}

	@Override
	public String toString()
	{
		return "Workstation " + (_locked ? "locked" : "unlocked") + " user=" + _user + " time=" + new Date(_time);
	}
}
