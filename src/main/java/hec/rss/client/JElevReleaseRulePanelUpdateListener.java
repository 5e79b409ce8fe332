/*
 * When an item becomes selected, marks the rule panel as modified and then rebuilds its rule
 * through the static updateRule helper.
 */
package hec.rss.client;

class JElevReleaseRulePanelUpdateListener
		implements java.awt.event.ItemListener {

	final JElevReleaseRulePanel panel;

	JElevReleaseRulePanelUpdateListener(hec.rss.client.JElevReleaseRulePanel argPanel) {
		super();
		this.panel = argPanel;
	}

	public void itemStateChanged(java.awt.event.ItemEvent e) {

		// Deselect events are ignored, so each change triggers a single update.
		if (e.getStateChange() == java.awt.event.ItemEvent.DESELECTED) {
			return;
		}

		panel.setModified(true);
		JElevReleaseRulePanel.updateRule(panel);
	}
}
