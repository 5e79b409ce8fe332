package hec.rss.client.releaseAllocation;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import hec.rss.model.ReleaseAllocationSet;

/** Picks one of the model's existing allocation sets and tells the listeners. */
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
		setEnabled(!model.getReleaseAllocationSets().isEmpty());
	}

	public void addExistingAllocationSetListener(ExistingAllocationSetListener l) { mListeners.add(l); }

	@Override
	public void actionPerformed(ActionEvent e)
	{
		Object[] sets = mModel.getReleaseAllocationSets().toArray();
		if (sets.length == 0)
		{
			return;
		}
		Object o = JOptionPane.showInputDialog(mParent, "Allocation set:", "Use Existing Allocation Set",
				JOptionPane.QUESTION_MESSAGE, null, sets, sets[0]);
		if (o instanceof ReleaseAllocationSet)
		{
			select((ReleaseAllocationSet) o);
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
