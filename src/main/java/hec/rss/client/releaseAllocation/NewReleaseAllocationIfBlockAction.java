/*
 * Builds a new modal dialog with a name-and-description panel and OK/Cancel buttons on each
 * firing. Its buttons are handled by a NewAllocationIfBlockDialogListener given this action, the
 * dialog and the panel. Unlike the allocation-set action, no model is held and the dialog is not
 * kept in a field.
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
import hec.model.ConditionalBlock;
import rma.swing.ButtonCmdPanel;

/** Asks for the name of a new IF block of allocation sets and tells the listeners of the block. */
public class NewReleaseAllocationIfBlockAction extends AbstractAction
{
	/** Told of each IF block created. */
	public interface NewAllocationSetIfBlockListener
	{
		void newAllocationSetCreated(ConditionalBlock block);
	}

	/**
	 * Package-visible, so code in this package can reach the listeners directly.
	 */
	final List<NewAllocationSetIfBlockListener> mListeners = new ArrayList<>();
	private final Component mParent;

	public NewReleaseAllocationIfBlockAction(Component parent)
	{
		super("New IF Block...");
		mParent = parent;
	}

	public void addNewAllocationSetIfBlockListener(NewAllocationSetIfBlockListener l) { mListeners.add(l); }

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// The dialog is application-modal, so setVisible blocks here until it is hidden.
		buildDialog().setVisible(true);
	}

	JDialog buildDialog()
	{
		Window w = mParent == null ? null : SwingUtilities.getWindowAncestor(mParent);
		JDialog d = new JDialog(w, "New IF Block", java.awt.Dialog.ModalityType.APPLICATION_MODAL);
		NameDescriptionPanel panel = new NameDescriptionPanel();
		ButtonCmdPanel cmd = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON | ButtonCmdPanel.CANCEL_BUTTON);
		cmd.addCmdPanelListener(new NewAllocationIfBlockDialogListener(this, d, panel));
		d.getContentPane().add(panel, BorderLayout.CENTER);
		d.getContentPane().add(cmd, BorderLayout.SOUTH);
		d.pack();
		d.setLocationRelativeTo(mParent);
		return d;
	}
}
