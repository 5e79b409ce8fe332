package hec.client;

import hec.model.SimulationPeriod;
import hec.model.SimulationRun;

import javax.swing.JPanel;

/**
 * Shows details of the simulation run selected in the simulation tree.
 */
public abstract class AbstractSimulationRunDetailsPanel extends JPanel
{
	public abstract void fillPanel(SimulationPeriod simulationPeriod, SimulationRun simulationRun);
}
