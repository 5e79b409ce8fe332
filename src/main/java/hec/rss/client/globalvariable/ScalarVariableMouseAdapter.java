package hec.rss.client.globalvariable;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * 
 * The Class ScalarVariableMouseAdapter.
 */
class ScalarVariableMouseAdapter extends MouseAdapter {
	
	/**
	 * Instantiates a new scalar variable mouse adapter.
	 *
	 * @param panel the panel
	 */
	ScalarVariableMouseAdapter(ScalarVariablePanel panel) {
		super();
		this.panel = panel;
	}
		
	@Override
	public void mouseClicked(MouseEvent ev) {
		// The click is handled before the refresh, so the refreshed state includes its effect.
		ScalarVariablePanel.handleClick(panel);
		ScalarVariablePanel.refreshState(panel);
	}
	
	final ScalarVariablePanel panel;

}
