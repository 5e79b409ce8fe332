package hec.rss.client;

import hec.model.AbstractSimulation;
import hec.model.AltItem;
import hec.model.SimulationRun;
import hec.model.TrialReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * A simulation of the simulation mode: its time window and one run per alternative. Its file
 * (written by AbstractSimulation) keeps the names of its runs; the simulation mode reads the runs.
 */
public class RssSimulation extends AbstractSimulation
{
	private Vector<String> _runNames = new Vector<>();
	private transient List<RssSimulationRun> _runs = new ArrayList<>();

	public RssSimulation()
	{
	}

	public RssSimulation(String name, String description, String start, String end, String lookback)
	{
		super(name);
		setDescription(description == null ? "" : description);
		setStartDate(start);
		setEndDate(end);
		setLookbackDate(lookback);
	}

	public List<RssSimulationRun> getRuns()
	{
		return _runs;
	}

	/** the names of the runs, as read from the simulation's file */
	public List<String> getRunNames()
	{
		return _runNames;
	}

	void addRun(RssSimulationRun run)
	{
		_runs.add(run);
		if (!_runNames.contains(run.getName()))
			_runNames.add(run.getName());
		setModified(true);
	}

	@Override
	public Vector<SimulationRun> getSimulationRuns()
	{
		return new Vector<>(_runs);
	}

	/** the time of the last compute of an alternative (name + index) of a program's run */
	@Override
	public void setAltComputeTime(String altName, String runName, long time)
	{
		super.setAltComputeTime(altName, runName, time);
	}

	@Override
	public String[] getAlternatives()
	{
		String[] names = new String[_runs.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = _runs.get(i).getRssRun().getAlternativeName();
		return names;
	}

	/** the DSS file of the first run (each run writes its own) */
	@Override
	public String getOutputDSSFileName()
	{
		return _runs.isEmpty() ? "" : new java.io.File(getOutputDSSFilePath()).getName();
	}

	@Override
	public String getOutputDSSFilePath()
	{
		return _runs.isEmpty() ? "" : _runs.get(0).getRssRun().getDSSOutputFile();
	}

	/** the runs are read by the simulation mode from the reservoir-model workspace */
	@Override
	public void loadWorkspace(String programName, String fileName)
	{
	}

	@Override
	public String getSimulationPath()
	{
		return getFileName();
	}

	@Override
	public boolean removeTrial(AltItem alt, TrialReference trial)
	{
		return false;
	}

	@Override
	public String toString()
	{
		return getName();
	}
}
