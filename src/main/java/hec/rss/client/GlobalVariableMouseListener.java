package hec.rss.client;


import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * picks up double clicks on the global variable panel
 */
class GlobalVariableMouseListener extends MouseAdapter {

	/** the global variable panel */
	final IndependentVariableDialog$GlobalVariablePanel panel;

	/** constructor for GlobalVariableMouseListener */
	GlobalVariableMouseListener(IndependentVariableDialog$GlobalVariablePanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// Only an exact double click refreshes; a third click in the same sequence has count 3 and
		// is ignored.
		if (e.getClickCount() == 2) {
			IndependentVariableDialog$GlobalVariablePanel.refreshSelectedGlobalVariable(panel);
		}
	}
}
