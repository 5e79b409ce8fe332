package hec.rss.client;

import hec.rss.client.IndependentVariableDialog.GlobalVariablePanel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * picks up double clicks on the global variable panel
 */
class GlobalVariableMouseListener extends MouseAdapter {

	/** the global variable panel */
	final hec.rss.client.IndependentVariableDialog.GlobalVariablePanel panel;

	/** constructor for GlobalVariableMouseListener */
	GlobalVariableMouseListener(GlobalVariablePanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// Only an exact double click refreshes; a third click in the same sequence has count 3 and
		// is ignored.
		if (e.getClickCount() == 2) {
			GlobalVariablePanel.refreshSelectedGlobalVariable(panel);
		}
	}
}
