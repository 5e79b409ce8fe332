package hec.client;

import java.awt.event.ActionEvent;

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
			case 8: // OK
				if (DataTypeEditor$NewDataTypeDialog.checkInput(dialog)) {
					DataTypeEditor$NewDataTypeDialog.setCanceled(dialog, false);
					dialog.setVisible(false);
				}
				break;
			case 4: // Cancel
				DataTypeEditor$NewDataTypeDialog.setCanceled(dialog, true);
				dialog.setVisible(false);
				break;
			default:
				break;
		}
	}
}
