package hec.client;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.LayoutManager;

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
		_treePanel = new CachedSizePanel(this, new BorderLayout());
		getPanel().add(_treePanel, BorderLayout.WEST);
	}

	/**
	 * JPanel that caches its preferred size once computed.
	 */
	static class CachedSizePanel extends JPanel
	{
		// cache for preferred size
		Dimension _preferredSize = null;

		CachedSizePanel(AbstractSimulationMode outer, LayoutManager l) {
			super(l);
			this.outer = outer;
		}

		final AbstractSimulationMode outer;

		// Override the preferred size of this panel
		public Dimension getPreferredSize() {
			// Check if the preferred size is cached.
			if (_preferredSize == null)
				_preferredSize = super.getPreferredSize();

			// The first computed size is returned for the panel's lifetime, even after its contents
			// change.
			return _preferredSize;
		}

	}
}
