package hec.client;

import hec.model.SimulationPeriod;
import hec.model.SimulationRun;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Simple default detail panel which does nothing beyond logging
 * what it is asked to show.
 *
 */
public final class DefaultSimulationRunDetailsPanel extends
        AbstractSimulationRunDetailsPanel {

    private static final Logger LOGGER = Logger.getLogger(DefaultSimulationRunDetailsPanel.class.getName());

    /**
     * Logs the passed simulation period and run.
     *
     * @param simulationPeriod Simulation period considered.
     * @param simulationRun Simulation run selected.
     */
    @Override
    public void fillPanel(final SimulationPeriod simulationPeriod, final SimulationRun simulationRun ) {
        // Logged at FINEST, so nothing appears under the default INFO level; the two arguments
        // fill {0} and {1} only when the record is formatted.
        LOGGER.log( Level.FINEST, "{0}, {1}", new Object[]{simulationPeriod, simulationRun} );
    }
}
