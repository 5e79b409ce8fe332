package hec.client;

import hec.model.SimulationPeriod;
import hec.model.SimulationRun;

import javax.swing.JTree;

/**
 * A run node whose run computes one trial; the trial's own run is kept beside the parent run.
 */
public abstract class SimTrialRunTreeNode extends SimulationRunTreeNode
{
	private final SimulationRun _trialRun;

	protected SimTrialRunTreeNode(JTree tree, SimulationPeriod simulation, SimulationRun run, SimulationRun trialRun)
	{
		super(tree, simulation, run);
		_trialRun = trialRun;
	}

	public SimulationRun getTrialSimulationRun()
	{
		return _trialRun;
	}
}
