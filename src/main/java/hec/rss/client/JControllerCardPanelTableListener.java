/*
 * On any table data change, refreshes the controller panel and then sets the capacity plot's
 * display units to the client application's current unit system.
 */
package hec.rss.client;

import hec.client.ClientApp;

class JControllerCardPanelTableListener
		implements rma.swing.event.TableChangeListener {

	final JControllerCardPanel panel;

	JControllerCardPanelTableListener(hec.rss.client.JControllerCardPanel argPanel) {
		super();
		this.panel = argPanel;
	}

	public void tableDataChanged(rma.swing.event.TableUpdateEvent theEvent) {
		JControllerCardPanel.refresh(panel);
		// The unit system is read again on every change rather than cached.
		int clientUnitSystem = ClientApp.app().getClientUnitSystem();
		panel._jCapacityPlot.setDisplayUnitsSystem(clientUnitSystem);
	}
}
