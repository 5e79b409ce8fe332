package hec.client;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the simulation tree above the run nodes (the root or a simulation).
 */
public class SimulationTreeNode extends DefaultMutableTreeNode
{
	public SimulationTreeNode(Object userObject)
	{
		super(userObject);
	}
}
