package hec.rss.client;

import hec.rss.client.IndependentVariableDialog.ModelVariablePanel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * class ModelVariableMouseListener
 * 
 * 
 */
class ModelVariableMouseListener extends MouseAdapter {
	final hec.rss.client.IndependentVariableDialog.ModelVariablePanel panel;

	/**
	 * constructor for ModelVariableMouseListener
	 */
	ModelVariableMouseListener(ModelVariablePanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public void mouseClicked(MouseEvent e) {

		// Only an exact double click selects the element; further clicks in the same sequence are
		// ignored.
		if (e.getClickCount() == 2) {
			panel.selectTableElement();
		}
	}
}
