/*
 * Recomputes the panel's evaporation through updateEvaporation each time a table cell edit stops.
 * A canceled edit changes nothing.
 */
package hec.rss.client;

class JEvaporationCardPanelCellEditorListener
		implements javax.swing.event.CellEditorListener {

	final JEvaporationCardPanel panel;

	JEvaporationCardPanelCellEditorListener(hec.rss.client.JEvaporationCardPanel argPanel) {
		super();
		this.panel = argPanel;
	}

	public void editingCanceled(javax.swing.event.ChangeEvent e) {

		// do nothing
	}

	public void editingStopped(javax.swing.event.ChangeEvent e) {

		JEvaporationCardPanel.updateEvaporation(panel);
	}
}
