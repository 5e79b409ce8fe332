package hec.client;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * JPanel that caches its preferred size once computed.
 */
class AbstractSimulationMode$4 extends JPanel
{
    // cache for preferred size
    Dimension dd = null;

    AbstractSimulationMode$4(AbstractSimulationMode outer, LayoutManager l) {
        super(l);
        this.outer = outer;
    }

    final AbstractSimulationMode outer;

    // Override the preferred size of this panel
    public Dimension getPreferredSize() {
        // Check if the preferred size is cached.
        if (dd == null)
            dd = super.getPreferredSize();

        // The first computed size is returned for the panel's lifetime, even after its contents
        // change.
        return dd;
    }

}
