/*
 * Marks the elevation-release rule panel as modified whenever an item becomes selected.
 */
package hec.rss.client;

class JElevReleaseRulePanelEnableListener
		implements java.awt.event.ItemListener {

	final JElevReleaseRulePanel panel;

	JElevReleaseRulePanelEnableListener(hec.rss.client.JElevReleaseRulePanel argPanel) {
		super();
		this.panel = argPanel;
	}

	public void itemStateChanged(java.awt.event.ItemEvent e) {

		// Deselect events are skipped, so one selection change is handled only once.
		if (e.getStateChange() == java.awt.event.ItemEvent.DESELECTED) {
			return;
		}

		panel.setModified(true);
	}
}
