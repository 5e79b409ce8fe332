package hec.client;

import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The tree of simulations and their runs; run nodes get a tooltip.
 */
public class SimulationTree extends JTree
{
	public SimulationTree(SimulationTreeNode root)
	{
		super(new DefaultTreeModel(root));
		ToolTipManager.sharedInstance().registerComponent(this);
	}

	@Override
	public String getToolTipText(MouseEvent e)
	{
		TreePath path = getPathForLocation(e.getX(), e.getY());
		if (path == null)
			return null;
		Object node = path.getLastPathComponent();
		if (node instanceof SimulationRunTreeNode)
			return getSimulationRunTreeNodeToolTipText((SimulationRunTreeNode) node);
		return null;
	}

	/** The tooltip of a run node: by default its text. */
	protected String getSimulationRunTreeNodeToolTipText(SimulationRunTreeNode node)
	{
		return node.toString();
	}
}
