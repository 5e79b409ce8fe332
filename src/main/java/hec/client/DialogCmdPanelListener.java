package hec.client;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;

/**
 * OK / Cancel of the new data type dialog. OK closes only when the input is complete; Cancel
 * marks the dialog canceled and closes it.
 */
class DialogCmdPanelListener implements ButtonCmdPanelListener {
	final DataTypeEditor$NewDataTypeDialog dialog;

	DialogCmdPanelListener(DataTypeEditor$NewDataTypeDialog dialog) {
		this.dialog = dialog;
	}

	public void buttonCmdActionPerformed(ActionEvent e) {
		switch (e.getID()) {
			case ButtonCmdPanel.OK_BUTTON:
				if (DataTypeEditor$NewDataTypeDialog.checkInput(dialog)) {
					DataTypeEditor$NewDataTypeDialog.setCanceled(dialog, false);
					dialog.setVisible(false);
				}
				break;
			case ButtonCmdPanel.CANCEL_BUTTON:
				DataTypeEditor$NewDataTypeDialog.setCanceled(dialog, true);
				dialog.setVisible(false);
				break;
			default:
				break;
		}
	}
}
