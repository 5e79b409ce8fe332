package hec.client;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * A mode that runs simulations: left of the map it has a panel for its simulation tree.
 */
public abstract class AbstractSimulationMode extends ClientMode
{
	protected final JPanel _treePanel;

	protected AbstractSimulationMode(HecClientFrame frame, String name)
	{
		super(frame, name);
		_treePanel = new AbstractSimulationMode$4(this, new BorderLayout());
		getPanel().add(_treePanel, BorderLayout.WEST);
	}
}
