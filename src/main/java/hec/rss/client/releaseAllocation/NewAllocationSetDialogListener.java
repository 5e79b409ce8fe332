/*
 * Handles OK and Cancel for the dialog that creates a release allocation set. OK rejects an empty
 * name, or one the allocation model already holds, by posting an error and leaving the dialog
 * open. Otherwise it hides the dialog, adds a new set with the entered name and description to the
 * model, and then notifies each listener on the action.
 */
package hec.rss.client.releaseAllocation;

import hec.gui.NameDescriptionPanel;
import hec.rss.model.ReleaseAllocationSet;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;
import rma.util.RMAIO;

class NewAllocationSetDialogListener implements ButtonCmdPanelListener {
	
	private final Dialog dialog;
	private final NameDescriptionPanel descriptionPanel;
	
	final NewAllocationSetAction action;

	public NewAllocationSetDialogListener(NewAllocationSetAction action, Dialog newAllocationSetDialog,
			NameDescriptionPanel descriptionPanel){
		super();
		this.action = action;
		this.dialog = newAllocationSetDialog;
		this.descriptionPanel = descriptionPanel;
	}
	
	@Override
	public void buttonCmdActionPerformed(ActionEvent evt) {
		switch (evt.getID()) {
		case ButtonCmdPanel.CANCEL_BUTTON:
			dialog.setVisible(false);
			break;
		case ButtonCmdPanel.OK_BUTTON:
			String name = descriptionPanel.getName();
			String desc = descriptionPanel.getDescription();
			if (name == null || name.isEmpty()) {
				RMAIO.postError(
						dialog, 
						"Release Allocation Name cannot be empty.\nPlease choose a new name.", 
						"Undefined Name");
				return;
			}
			if(isNameTaken(name)) {
				RMAIO.postError(
						dialog, 
						"Release Allocation Name \""+name+"\" is already in use.\nPlease choose a new name.", 
						"Name Already Exists");
				return;
			}

			dialog.setVisible(false);
			ReleaseAllocationSet releaseAllocationSet = new ReleaseAllocationSet();
			releaseAllocationSet.setName(name);
			releaseAllocationSet.setDescription(desc);
			// The set is added to the model before the listeners run, so any listener that looks
			// it up by name will find it. A second OK with the same name is then rejected by
			// isNameTaken.
			NewAllocationSetAction.getAllocationModel(action).addReleaseAllocation(releaseAllocationSet);
			for (NewAllocationSetAction.NewAllocationSetListener l : action.mListeners)
				l.newAllocationSetCreated(releaseAllocationSet);
			break;
		}
	}
	/**
	 * A name counts as taken when the model returns a set for it; how names are matched is left to
	 * the model's lookup.
	 */
	private boolean isNameTaken(String name) {

		return NewAllocationSetAction.getAllocationModel(action).getReleaseAllocationSet(name) != null;
	}
}
