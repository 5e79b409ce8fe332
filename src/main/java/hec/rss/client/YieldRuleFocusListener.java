/*
 * Passes a permanent focus loss on a yield rule field to the panel, naming the field. Temporary
 * losses, such as a window switch, are ignored.
 */
package hec.rss.client;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class YieldRuleFocusListener extends FocusAdapter {
	final YieldDemandRulePanel rulePanel;

	YieldRuleFocusListener(YieldDemandRulePanel pnlPanel) {
		super();
		this.rulePanel = pnlPanel;
	}

	public void focusLost(FocusEvent e) {
		if (e.isTemporary()) {
			return;
		}
		rulePanel.handleFocusLost(e.getSource());
	}
}
