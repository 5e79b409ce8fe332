/*
 * Hands the component that permanently lost focus to the water account panel's handleFocusLost.
 * Temporary focus changes return early without any update.
 */
package hec.rss.client;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class YieldWAccountFocusListener extends FocusAdapter {
	final YieldDemandWAcountPanel wAccountPanel;

	YieldWAccountFocusListener(YieldDemandWAcountPanel wAccountPanel) {
		super();
		this.wAccountPanel = wAccountPanel;
	}

	public void focusLost(FocusEvent e) {
		if (e.isTemporary()) {
			return;
		}
		wAccountPanel.handleFocusLost(e.getSource());
	}
}
