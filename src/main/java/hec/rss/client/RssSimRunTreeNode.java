package hec.rss.client;

import hec.client.AbstractSimRunTreeNode$AltItemJMenuItem;
import hec.client.SimulationRunTreeNode;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JTree;

/**
 * The tree node of a simulation run: its popup offers, per model alternative of the run,
 * Specify Overrides and Compute.
 */
public class RssSimRunTreeNode extends SimulationRunTreeNode
{
	public static final String OVERRIDES_CMD = "overrides";
	public static final String COMPUTE_CMD = "compute";

	private final RSimSimulationMode _mode;

	public RssSimRunTreeNode(JTree tree, RSimSimulationMode mode, RssSimulationRun run)
	{
		super(tree, run.getSimulation(), run);
		_mode = mode;
	}

	public RssSimulationRun getRun()
	{
		return (RssSimulationRun) getSimulationRun();
	}

	/** The popup of the node. */
	public JPopupMenu buildPopup()
	{
		JPopupMenu popup = new JPopupMenu();
		JMenu overrides = new JMenu("Specify Overrides");
		buildModelMenus(getSimulationRun(), OVERRIDES_CMD, overrides);
		JMenu compute = new JMenu("Compute");
		buildModelMenus(getSimulationRun(), COMPUTE_CMD, compute);
		popup.add(overrides);
		popup.add(compute);
		return popup;
	}

	public void showPopup(MouseEvent e)
	{
		buildPopup().show(e.getComponent(), e.getX(), e.getY());
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (!(e.getSource() instanceof AbstractSimRunTreeNode$AltItemJMenuItem))
			return;
		String cmd = ((AbstractSimRunTreeNode$AltItemJMenuItem) e.getSource()).getName();
		if (OVERRIDES_CMD.equals(cmd))
		{
			// the run stays locked while its overrides are open
			if (setRunLocked(getSimulationRun(), true))
				_mode.specifyOverrides(getRun());
		}
		else if (COMPUTE_CMD.equals(cmd))
		{
			_mode.computeRun(getRun());
		}
	}
}
