/*
 * Asks for a new name in an input dialog prefilled with the current one and passes it to rename.
 * rename trims the name and rejects it when it is blank or held by another set in the model's
 * lookup. Otherwise it sets the name and notifies each listener.
 */
package hec.rss.client.releaseAllocation;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import hec.rss.model.ReleaseAllocationSet;

/** Renames a set (the name must be new in the model) and tells the listeners. */
public class RenameReleaseAllocationAction extends AbstractAction
{
	/** Told of the set renamed. */
	public interface RenameAllocationSetListener
	{
		void releaseAllocationSetRenamed(ReleaseAllocationSet set);
	}

	final List<RenameAllocationSetListener> mListeners = new ArrayList<>();
	private final ReleaseAllocationSet mSet;
	private final ReleaseAllocationModel mModel;
	private final Component mParent;

	public RenameReleaseAllocationAction(ReleaseAllocationSet set, ReleaseAllocationModel model, Component parent)
	{
		super("Rename Allocation Set...");
		mSet = set;
		mModel = model;
		mParent = parent;
	}

	public void addRenameAllocationSetListener(RenameAllocationSetListener l) { mListeners.add(l); }

	@Override
	public void actionPerformed(ActionEvent e)
	{
		String n = JOptionPane.showInputDialog(mParent, "New name:", mSet.getName());
		// rename runs first. A cancelled dialog (null) skips everything, and a blank entry fails
		// rename but shows no message, so the error appears only for a name already in use.
		if (n != null && !rename(n) && !n.trim().isEmpty())
		{
			JOptionPane.showMessageDialog(mParent, "The name \"" + n.trim() + "\" is already in use.", "Name Already Exists",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/** False when the name is blank or used by another set. */
	boolean rename(String name)
	{
		String n = name.trim();
		ReleaseAllocationSet other = mModel == null ? null : mModel.getReleaseAllocationSet(n);
		// Keeping the set's own name passes, since the lookup then finds mSet itself; a null model
		// skips the duplicate check.
		if (n.isEmpty() || (other != null && other != mSet))
		{
			return false;
		}
		mSet.setName(n);
		for (RenameAllocationSetListener l : new ArrayList<>(mListeners))
		{
			l.releaseAllocationSetRenamed(mSet);
		}
		return true;
	}
}
