/*
 * Recalculates the panel's firm energy through updateFirmEnergy each time a table cell edit stops.
 * Canceled edits leave it unchanged.
 */
package hec.rss.client;

class JFirmEnergyRulePanelCellEditorListener
		implements javax.swing.event.CellEditorListener {

	final JFirmEnergyRulePanel panel;

	JFirmEnergyRulePanelCellEditorListener(hec.rss.client.JFirmEnergyRulePanel argPanel) {
		super();
		this.panel = argPanel;
	}

	public void editingCanceled(javax.swing.event.ChangeEvent e) {

		// do nothing
	}

	public void editingStopped(javax.swing.event.ChangeEvent e) {

		JFirmEnergyRulePanel.updateFirmEnergy(panel);
	}
}
