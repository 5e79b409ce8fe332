/*
 * Adapts one RssRun to the SimulationRun interface as a run with exactly one alternative of the
 * program rss. The constructor builds the single AltItem and ModelAlt that getAltList and both
 * getModelAlt lookups hand out. It keeps an in-memory edit lock and a list of ModifiableListener
 * objects; saveManagers notifies them with false after writing the run.
 */
package hec.rss.client;

import hec.event.ModifiableListener;
import hec.lang.LockFailedException;
import hec.model.AltItem;
import hec.model.ManagerProxy;
import hec.model.ModelAlt;
import hec.model.ModelRef;
import hec.model.SimulationRun;
import hec.rss.model.RssRun;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * A run of a simulation: one alternative of the reservoir model ("rss") computed over the
 * simulation's window; the RssRun holds its overrides and results.
 */
public class RssSimulationRun implements SimulationRun
{
	public static final String PROGRAM = "rss";
	/** lock types of setModelsLocked */
	public static final int LOCK = 4;
	public static final int LOCK_AND_SAVE = 5;

	private final RssSimulation _simulation;
	private final RssRun _run;
	private final AltItem _altItem;
	private final ModelAlt _modelAlt;
	private final List<ModifiableListener> _listeners = new ArrayList<>();
	private boolean _locked;

	public RssSimulationRun(RssSimulation simulation, RssRun run, int altIndex)
	{
		_simulation = simulation;
		_run = run;
		_altItem = new AltItem(PROGRAM, run.getAlternativeName(), altIndex);
		// The ModelAlt carries no manager proxy when the run has no alternative.
		_modelAlt = new ModelAlt(new ModelRef(PROGRAM, PROGRAM), run.getAlternativeName(), run.getAlternative() == null ? null : new ManagerProxy(run.getAlternative()));
	}

	public RssRun getRssRun()
	{
		return _run;
	}

	public RssSimulation getSimulation()
	{
		return _simulation;
	}

	@Override
	public String getName()
	{
		return _run.getName();
	}

	@Override
	public String getDescription()
	{
		return _run.getDescription();
	}

	@Override
	public String getKey()
	{
		// For example, simulation Base and alternative Alt1 give the key Base:Alt1, which toString
		// also returns.
		return _simulation.getName() + ":" + _run.getAlternativeName();
	}

	@Override
	public String getUserName()
	{
		return _run.getAlternativeName();
	}

	@Override
	public Vector getAltList()
	{
		Vector v = new Vector();
		v.add(_altItem);
		return v;
	}

	@Override
	public ModelAlt getModelAlt(AltItem altItem)
	{
		return _altItem.equals(altItem) ? _modelAlt : null;
	}

	@Override
	public ModelAlt getModelAlt(String program)
	{
		return PROGRAM.equalsIgnoreCase(program) ? _modelAlt : null;
	}

	@Override
	public Vector getTrials()
	{
		return new Vector();
	}

	/** LOCK / LOCK_AND_SAVE lock the run for this user; another value unlocks it. */
	@Override
	public synchronized boolean setModelsLocked(int lockType) throws LockFailedException
	{
		// Example: LOCK (4) on an unlocked run sets the flag and returns true, and a second LOCK
		// throws. Any other value, such as 0, clears the lock without a check.
		boolean lock = lockType == LOCK || lockType == LOCK_AND_SAVE;
		if (lock && _locked)
			throw new LockFailedException("Run " + getKey() + " is already open for editing");
		_locked = lock;
		return true;
	}

	public synchronized boolean isLocked()
	{
		return _locked;
	}

	@Override
	public boolean areManagersModified()
	{
		return _run.isModified();
	}

	@Override
	public void saveManagers()
	{
		// Without an identifier nothing is written, yet the modified flag is still cleared and the
		// listeners are told.
		if (_run.getIdentifier() != null)
			_run.writeFile(_run.getIdentifier());
		_run.setModified(false);
		// Iterating a copy lets a listener add or remove listeners during its callback.
		for (ModifiableListener l : new ArrayList<>(_listeners))
			l.modifiedStateChanged(_modelAlt, false);
	}

	@Override
	public void addModifiableListener(ModifiableListener l)
	{
		if (!_listeners.contains(l))
			_listeners.add(l);
	}

	@Override
	public void removeModifiableListener(ModifiableListener l)
	{
		_listeners.remove(l);
	}

	@Override
	public String toString()
	{
		return getKey();
	}
}
