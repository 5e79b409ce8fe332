/*
 * Forwards double clicks on the model variable panel to its selectTableElement. Any other click
 * count, single or triple, is ignored.
 */
package hec.rss.client;


import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * class ModelVariableMouseListener
 * 
 * 
 */
class ModelVariableMouseListener extends MouseAdapter {
	final IndependentVariableDialog$ModelVariablePanel panel;

	/**
	 * constructor for ModelVariableMouseListener
	 */
	ModelVariableMouseListener(IndependentVariableDialog$ModelVariablePanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public void mouseClicked(MouseEvent e) {

		if (e.getClickCount() == 2) {
			panel.selectTableElement();
		}
	}
}
