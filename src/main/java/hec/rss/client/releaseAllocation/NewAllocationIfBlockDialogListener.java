/*
 * Handles the OK and Cancel buttons of the dialog that creates a conditional block. Cancel just
 * hides the dialog. OK requires a non-empty name, then hides the dialog, builds the block with two
 * initial conditionals and hands it to each listener registered on the action. Any other button ID
 * is ignored.
 */
package hec.rss.client.releaseAllocation;

import hec.gui.NameDescriptionPanel;
import hec.model.Conditional;
import hec.model.ConditionalBlock;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;
import rma.util.RMAIO;

class NewAllocationIfBlockDialogListener implements ButtonCmdPanelListener {
	
	private final Dialog dialog;
	private final NameDescriptionPanel descriptionPanel;
	
	final NewReleaseAllocationIfBlockAction action;

	public NewAllocationIfBlockDialogListener(NewReleaseAllocationIfBlockAction action, Dialog newAllocationSetDialog,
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
						"Conditaionl Block Name cannot be empty.\nPlease choose a new name.", 
						"Undefined Name");
				// Returning before the dialog is hidden keeps it open, so the user can correct the
				// name.
				return;
			}
			

			dialog.setVisible(false);
			ConditionalBlock releaseAllocationSet = new ConditionalBlock();
			releaseAllocationSet.setName(name);
			releaseAllocationSet.setDescription(desc);
			// Each new block starts with two conditionals, built with the arguments 0 and 2.
			releaseAllocationSet.addConditional(new Conditional(0));
			releaseAllocationSet.addConditional(new Conditional(2));

			// No name uniqueness check is made here, and listeners receive the block exactly as
			// built.
			for (NewReleaseAllocationIfBlockAction.NewAllocationSetIfBlockListener l : action.mListeners)
				l.newAllocationSetCreated(releaseAllocationSet);
			break;
		}
	}

}
