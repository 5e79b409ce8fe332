package hec.rss.client;

import hec.client.SimTrialRunTreeNode;
import hec.client.SimulationRunTreeNode;
import hec.client.SimulationTree;
import hec.client.SimulationTreeNode;
import hec.model.AltItem;
import hec.model.Manager;
import hec.model.ModelAlt;
import hec.model.SimulationPeriod;
import hec.model.SimulationRun;

import rma.util.RMAIO;

/**
 * A SimulationTree that will show additional information for the tooltip.
 * 
 */
public class RunTooltipTree extends SimulationTree {

	public RunTooltipTree(SimulationTreeNode root) {
		super(root);
	}

	/**
	 * Returns the tip for a given SimulationRunTreeNode. If the simulation run
	 * is an "RssSimTrialRun" sim trial, the description of the "rss" ModelAlt's
	 * manager is used.
	 */
	protected String getSimulationRunTreeNodeToolTipText(SimulationRunTreeNode node) {
		SimulationRun simRun = node.getSimulationRun();
		SimulationPeriod simulationPeriod = node.getSimulation();
        
		// Only runs with exactly one alternative get the detailed tooltip; every other run falls
		// back to the node's own text.
		if (simRun.getAltList().size() == 1) {
			AltItem altItem = (AltItem)(simRun.getAltList().get(0));
			ModelAlt modelAlt = simRun.getModelAlt(altItem);
			// A null return shows no tooltip for this node.
			if (modelAlt == null) {
				return null;
			}
			if (modelAlt.getManagerProxy() == null) {
				return null;
			}   
			// for a trial run of the Rss engine use the description of the rss manager
			if (node instanceof SimTrialRunTreeNode) {
				SimTrialRunTreeNode singleTrialNode = (SimTrialRunTreeNode) node;
				simRun = singleTrialNode.getTrialSimulationRun();
				// Matches on a substring of the class name, so any class whose name contains the
				// text qualifies.
				if (simRun.getClass().getName().contains("RssSimTrialRun")) {
					modelAlt = simRun.getModelAlt("rss");
					if (modelAlt != null) {
						Manager manager = modelAlt.getManager();
						// The description stays empty when the rss alternative has no manager.
						String description = "";
						if (manager != null) {
							description = manager.getDescription();
						}
						return buildTooltipHtml(simulationPeriod, simRun, description);
					}
				}
			}
			// For a trial node, simRun is already the trial run here, so its key and description
			// are used instead of those of the parent run.
			return buildTooltipHtml(simulationPeriod, simRun, simRun.getDescription());
		}
		// otherwise just use the text of the simulation run tree node
		return node.toString();
	}

	private String buildTooltipHtml(SimulationPeriod simPeriod, SimulationRun simRun, String description) {
		String stringID = simRun.getKey();
        StringBuilder sb = new StringBuilder();
        sb.append("<html>");
        sb.append(stringID);
        sb.append("<br>");
        // The html wrapper from toHtmlString is stripped so the text nests inside the single outer
        // html block built here.
        sb.append(RMAIO.toHtmlString(description, 25).replace("<html>", "").replace("</html>", ""));
        // add the compute status when there is a run for this simulation run
        if (RunStatusHelper.getRunFromSimulationRun(simRun) != null) {
			sb.append("<br>");
            AltItem altItem = RunStatusHelper.getAltItem(simRun);
            String modelAltName = "";
            String modelAltKey = "";
            if (altItem != null) {
                modelAltName = altItem.getAltName();
                modelAltKey = Integer.toString(altItem.getAltIndex());
            }
			// The compute time is looked up by alternative name followed by its index; for
			// example, name "Base" and index 2 give "Base2". Both parts are empty when altItem is
			// null.
			sb.append(RunStatusHelper.getComputeStatusText(simRun, simPeriod.getAltComputeTime((modelAltName + modelAltKey), "rss")));
        }
        return sb.toString();
	}
}
