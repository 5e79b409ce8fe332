package hec.rss.client;


import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * picks up double clicks on the state variable panel
 */
class StateVariableMouseListener extends MouseAdapter {

	/** the state variable panel */
	final StateVariablePanel panel;

	/** constructor for StateVariableMouseListener */
	StateVariableMouseListener(StateVariablePanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// Only an exact double click refreshes the state variable; a triple click has count 3 and
		// does nothing.
		if (e.getClickCount() == 2) {
			StateVariablePanel.refreshSelectedStateVariable(panel);
		}
	}
}
