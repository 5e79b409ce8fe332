/*
 * Calls the panel's showSystemGenerationReqDialog on every action event and ignores the event
 * details.
 */
package hec.rss.client;

class JFirmEnergyRulePanelActionListener
		implements java.awt.event.ActionListener {

	final JFirmEnergyRulePanel panel;

	JFirmEnergyRulePanelActionListener(hec.rss.client.JFirmEnergyRulePanel argPanel) {
		super();
		this.panel = argPanel;
	}

	public void actionPerformed(java.awt.event.ActionEvent e) {

		panel.showSystemGenerationReqDialog();
	}
}
