/*
 * Opens a fresh modal dialog with a name-and-description panel and OK/Cancel buttons each time the
 * action fires. The buttons go to a NewAllocationSetDialogListener built with this action, the
 * dialog and the panel. The model, through getAllocationModel, and the listener list are both open
 * to code in this package.
 */
package hec.rss.client.releaseAllocation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import hec.gui.NameDescriptionPanel;
import hec.rss.model.ReleaseAllocationSet;
import rma.swing.ButtonCmdPanel;

/** Asks for the name and description of a new release allocation set, adds it to the model and tells the listeners. */
public class NewAllocationSetAction extends AbstractAction
{
	/** Told of each set created. */
	public interface NewAllocationSetListener
	{
		void newAllocationSetCreated(ReleaseAllocationSet set);
	}

	final List<NewAllocationSetListener> mListeners = new ArrayList<>();
	private final ReleaseAllocationModel mModel;
	private final Component mParent;
	/**
	 * Replaced by each buildDialog call, so it holds only the most recently built dialog.
	 */
	JDialog mDialog;

	public NewAllocationSetAction(ReleaseAllocationModel model, Component parent)
	{
		super("New Allocation Set...");
		mModel = model;
		mParent = parent;
	}

	/**
	 * Static accessor giving code in this package the model of an action.
	 */
	static ReleaseAllocationModel getAllocationModel(NewAllocationSetAction a) { return a.mModel; }

	public void addNewAllocationSetListener(NewAllocationSetListener l) { mListeners.add(l); }

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// The dialog is application-modal, so setVisible blocks here until the dialog is hidden.
		buildDialog().setVisible(true);
	}

	/** The modal name dialog, its OK and Cancel wired to NewAllocationSetDialogListener. */
	JDialog buildDialog()
	{
		// A null parent gives an ownerless dialog, and setLocationRelativeTo(null) then centres it
		// on the screen.
		Window w = mParent == null ? null : SwingUtilities.getWindowAncestor(mParent);
		mDialog = new JDialog(w, "New Release Allocation Set", java.awt.Dialog.ModalityType.APPLICATION_MODAL);
		NameDescriptionPanel panel = new NameDescriptionPanel();
		ButtonCmdPanel cmd = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON | ButtonCmdPanel.CANCEL_BUTTON);
		cmd.addCmdPanelListener(new NewAllocationSetDialogListener(this, mDialog, panel));
		mDialog.getContentPane().add(panel, BorderLayout.CENTER);
		mDialog.getContentPane().add(cmd, BorderLayout.SOUTH);
		mDialog.pack();
		mDialog.setLocationRelativeTo(mParent);
		return mDialog;
	}
}
