/*
 * Marks a storage panel's owner as modified on every selection or deselection event, and skips
 * panels with no owner.
 */
package hec.dataexchange.services.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * listener to update modified status...
 */
class StoragePanelItemListener implements ItemListener {
	final StoragePanel panel;

	private StoragePanelItemListener(StoragePanel storagePanel) {
		panel=storagePanel;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		if ((e.getStateChange() == ItemEvent.DESELECTED ||
				e.getStateChange() == ItemEvent.SELECTED)) {
			if (StoragePanel.getOwner(panel) != null) {
				StoragePanel.getOwner(panel).setModified(true);
			}
		}
	}

	/**
	 * Package-visible entry point; the tag only distinguishes it from the private constructor.
	 */
	StoragePanelItemListener(StoragePanel storagePanel, PrivateAccessTag tag) {
		this(storagePanel);
	}
}
