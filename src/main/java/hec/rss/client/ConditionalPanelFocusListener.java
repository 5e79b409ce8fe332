/*
 * Forwards a permanent loss of focus from a field to the conditional panel, passing the field that
 * lost focus.
 */
package hec.rss.client;

class ConditionalPanelFocusListener
			extends java.awt.event.FocusAdapter {

		final ConditionalPanel panel;

		ConditionalPanelFocusListener(hec.rss.client.ConditionalPanel argPanel) {
			super();
			this.panel = argPanel;
		}

		public void focusLost(java.awt.event.FocusEvent theEvent) {

			if (theEvent.isTemporary()) {   // Don't do anything if focus is leaving temporarily
				return;
			}

			panel.valueDateFldChanged(theEvent.getSource());
		}
	}
