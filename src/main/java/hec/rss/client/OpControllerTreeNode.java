package hec.rss.client;

import java.util.Map;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import hec.rss.model.Element;
import hec.rss.model.OpController;
import hec.rss.model.ReleaseAllocation;
import hec.rss.model.ReleaseAllocationSet;
import hec.rss.model.ReservoirElement;
import hec.rss.model.ReservoirOutletElement;

/**
 * A reservoir's controller within an allocation set: its children are the reservoir's outlets in the
 * order the set's allocation for this controller gives (the rest after).
 */
public class OpControllerTreeNode extends DefaultMutableTreeNode
{
	final JTree _tree;
	final ReleaseAllocationSet _set;
	final OpController _controller;

	public OpControllerTreeNode(JTree tree, TreeNode parent, ReleaseAllocationSet set, OpController controller)
	{
		super(controller);
		_tree = tree;
		_set = set;
		_controller = controller;
		buildChildren();
	}

	public OpControllerTreeNode(JTree tree, TreeNode parent, ReleaseAllocationSet set, ReservoirElement reservoir)
	{
		this(tree, parent, set, reservoir.getReservoirOp().getController());
	}

	/** The allocation key of this controller: its reservoir's index. */
	int getKey()
	{
		ReservoirElement r = getReservoir();
		return r == null ? 0 : r.getIndex();
	}

	ReservoirElement getReservoir()
	{
		return _controller == null || _controller.getReservoirOp() == null ? null : _controller.getReservoirOp().getReservoirElement();
	}

	public ReleaseAllocationSet getReleaseAllocationSet() { return _set; }

	public ReleaseAllocation getReleaseAllocation()
	{
		return _set == null ? null : _set.getReleaseAllocation(getKey());
	}

	/** Stores the allocation in the set and rebuilds the outlet children. */
	public void setReleaseAllocation(ReleaseAllocation ra)
	{
		if (_set != null)
		{
			_set.addReleaseAllocation(getKey(), ra);
		}
		buildChildren();
	}

	/** The reservoir's outlets, those of the allocation first in its order. */
	public java.util.List<Element> getOrderedOutlets()
	{
		java.util.List<Element> out = new java.util.ArrayList<>();
		ReservoirElement r = getReservoir();
		if (r == null)
		{
			return out;
		}
		java.util.List<ReservoirOutletElement> outlets = new java.util.ArrayList<>();
		for (Object o : r.getElementsByClass(ReservoirOutletElement.class, null))
		{
			outlets.add((ReservoirOutletElement) o);
		}
		ReleaseAllocation ra = getReleaseAllocation();
		if (ra != null)
		{
			for (Map.Entry<Integer, Double> e : ra.getFractions().entrySet())
			{
				for (ReservoirOutletElement o : outlets)
				{
					if (o.getIndex() == e.getKey() && !out.contains(o)) out.add(o);
				}
			}
		}
		for (ReservoirOutletElement o : outlets)
		{
			if (!out.contains(o)) out.add(o);
		}
		return out;
	}

	private void buildChildren()
	{
		removeAllChildren();
		for (Element e : getOrderedOutlets())
		{
			add(new DefaultMutableTreeNode(e, false));
		}
	}

	@Override
	public String toString()
	{
		ReservoirElement r = getReservoir();
		return r != null ? r.getName() : _controller != null ? _controller.getName() : "";
	}
}
