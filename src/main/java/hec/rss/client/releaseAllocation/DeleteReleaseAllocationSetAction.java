/*
 * Wraps one allocation set in a Swing action: actionPerformed shows a Yes/No confirmation naming
 * the set, and only a Yes reaches delete, which passes the set to each registered listener. The
 * action removes nothing itself; what deleting means is left to the listeners.
 */
package hec.rss.client.releaseAllocation;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import hec.rss.model.ReleaseAllocationSet;

/** Asks to confirm, then tells the listeners the set is deleted. */
public class DeleteReleaseAllocationSetAction extends AbstractAction
{
	/** Told of the set deleted. */
	public interface DeleteAllocationSetListener
	{
		void deleteAllocationSetSelected(ReleaseAllocationSet set);
	}

	final List<DeleteAllocationSetListener> mListeners = new ArrayList<>();
	private final ReleaseAllocationSet mSet;
	private final Component mParent;

	public DeleteReleaseAllocationSetAction(ReleaseAllocationSet set, Component parent)
	{
		super("Delete Allocation Set");
		mSet = set;
		mParent = parent;
	}

	public void addDeleteAllocationSetListener(DeleteAllocationSetListener l) { mListeners.add(l); }

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (JOptionPane.showConfirmDialog(mParent, "Delete allocation set \"" + mSet.getName() + "\"?", "Delete",
				JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
		{
			delete();
		}
	}

	/**
	 * Notifies over a copy of the list, so a listener may add or remove listeners during the call
	 * without breaking the loop.
	 */
	void delete()
	{
		for (DeleteAllocationSetListener l : new ArrayList<>(mListeners))
		{
			l.deleteAllocationSetSelected(mSet);
		}
	}
}
