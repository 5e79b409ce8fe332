package hec.rss.client;

import hec.heclib.util.HecTime;
import hec.model.AltItem;
import hec.model.Simulation;
import hec.model.TrialReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A simulation of the simulation mode: its time window and one run per alternative. */
public class RssSimulation implements Simulation
{
	private final String _name;
	private final String _description;
	private String _start;
	private String _end;
	private String _lookback;
	private final List<RssSimulationRun> _runs = new ArrayList<>();
	private final Map<String, Long> _computeTimes = new HashMap<>();
	private boolean _modified;

	public RssSimulation(String name, String description, String start, String end, String lookback)
	{
		_name = name;
		_description = description == null ? "" : description;
		_start = start;
		_end = end;
		_lookback = lookback;
	}

	@Override
	public String getName()
	{
		return _name;
	}

	public String getDescription()
	{
		return _description;
	}

	public List<RssSimulationRun> getRuns()
	{
		return _runs;
	}

	void addRun(RssSimulationRun run)
	{
		_runs.add(run);
		_modified = true;
	}

	@Override
	public String getStartDateString()
	{
		return _start;
	}

	@Override
	public void setStartDate(String s)
	{
		_start = s;
		_modified = true;
	}

	@Override
	public String getEndDateString()
	{
		return _end;
	}

	@Override
	public void setEndDate(String s)
	{
		_end = s;
		_modified = true;
	}

	@Override
	public String getLookbackDateString()
	{
		return _lookback;
	}

	@Override
	public void setLookbackDate(String s)
	{
		_lookback = s;
		_modified = true;
	}

	@Override
	public String getTimeWindowString()
	{
		return _start + " - " + _end;
	}

	@Override
	public boolean getTimeWindow(HecTime startTime, HecTime endTime)
	{
		return startTime.set(_start) == 0 && endTime.set(_end) == 0;
	}

	/** the time of the last compute of an alternative (name + index) of a program's run */
	@Override
	public long getAltComputeTime(String altName, String runName)
	{
		Long t = _computeTimes.get(altName + "|" + runName);
		return t == null ? 0 : t;
	}

	void setAltComputeTime(String altName, String runName, long time)
	{
		_computeTimes.put(altName + "|" + runName, time);
	}

	@Override
	public boolean isModified()
	{
		return _modified;
	}

	@Override
	public boolean removeTrial(AltItem alt, TrialReference trial)
	{
		return false;
	}

	@Override
	public String toString()
	{
		return _name;
	}
}
