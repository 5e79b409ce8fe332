package hec.client;

import hec.model.SimulationPeriod;
import hec.model.SimulationRun;

import javax.swing.JTree;

/**
 * The node of one run of a simulation; the simulation mode supplies its menu actions.
 */
public abstract class SimulationRunTreeNode extends AbstractSimRunTreeNode
{
	private final SimulationPeriod _simulation;
	private final SimulationRun _run;

	protected SimulationRunTreeNode(JTree tree, SimulationPeriod simulation, SimulationRun run)
	{
		super(tree);
		_simulation = simulation;
		_run = run;
		setUserObject(run);
	}

	public SimulationRun getSimulationRun()
	{
		return _run;
	}

	public SimulationPeriod getSimulation()
	{
		return _simulation;
	}

	@Override
	public String toString()
	{
		return _run == null ? "" : _run.getKey();
	}
}
