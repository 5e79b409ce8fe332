/*
 * Lets the user pick one of the model's allocation sets in a ReleaseAllocationSetDialog that is
 * given the model's reservoir, then hands a non-null choice to each listener. The action is
 * enabled only if the model had sets when the action was built.
 */
package hec.rss.client.releaseAllocation;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

import hec.rss.client.ReleaseAllocationSetDialog;
import hec.rss.model.ReleaseAllocationSet;

/** Picks one of the model's existing allocation sets in a ReleaseAllocationSetDialog and tells the listeners. */
public class UseExistingAllocationSetAction extends AbstractAction
{
	/** Told of the set chosen. */
	public interface ExistingAllocationSetListener
	{
		void exisitingAllocationSetSelected(ReleaseAllocationSet set);
	}

	final List<ExistingAllocationSetListener> mListeners = new ArrayList<>();
	private final ReleaseAllocationModel mModel;
	private final Component mParent;

	public UseExistingAllocationSetAction(ReleaseAllocationModel model, Component parent)
	{
		super("Use Existing Allocation Set...");
		mModel = model;
		mParent = parent;
		// Calls the model at once, so the model must not be null; the enabled state is not updated
		// when sets are added later.
		setEnabled(!model.getReleaseAllocationSets().isEmpty());
	}

	public void addExistingAllocationSetListener(ExistingAllocationSetListener l) { mListeners.add(l); }

	@Override
	public void actionPerformed(ActionEvent e)
	{
		List<ReleaseAllocationSet> sets = mModel.getReleaseAllocationSets();
		// Rechecked here because the enabled state reflects only construction time.
		if (sets.isEmpty())
		{
			return;
		}
		Window w = mParent == null ? null : SwingUtilities.getWindowAncestor(mParent);
		ReleaseAllocationSetDialog d = new ReleaseAllocationSetDialog(w, mModel.getReservoirElement(), sets);
		d.setLocationRelativeTo(mParent);
		d.setVisible(true);
		// The choice is read after setVisible returns, and the dialog is then disposed; a null
		// choice notifies nobody.
		ReleaseAllocationSet set = d.getSelectedSet();
		d.dispose();
		if (set != null)
		{
			select(set);
		}
	}

	void select(ReleaseAllocationSet set)
	{
		for (ExistingAllocationSetListener l : new ArrayList<>(mListeners))
		{
			l.exisitingAllocationSetSelected(set);
		}
	}
}
