/*
 * Presents a reservoir's release allocation sets as one list: first those referenced by its
 * operation sets' allocation objects, then the sets added through this model. Name lookup searches
 * that same combined list, so added sets are found too.
 */
package hec.rss.client.releaseAllocation;

import java.util.ArrayList;
import java.util.List;

import hec.rss.model.OpSet;
import hec.rss.model.ReleaseAllocationObject;
import hec.rss.model.ReleaseAllocationSet;
import hec.rss.model.ReservoirElement;
import hec.rss.model.ReservoirOp;

/** The allocation sets used by a reservoir's operation sets, plus those created since. */
public class OpSetAllocationModel implements ReleaseAllocationModel
{
	private final ReservoirOp _op;
	private final List<ReleaseAllocationSet> _added = new ArrayList<>();

	public OpSetAllocationModel(ReservoirOp op)
	{
		_op = op;
	}

	@Override
	public List<ReleaseAllocationSet> getReleaseAllocationSets()
	{
		// Rebuilt on each call, with operation-set sets in their order first. Duplicates (by
		// equals) and null sets are skipped, and a null op leaves only the added sets.
		List<ReleaseAllocationSet> sets = new ArrayList<>();
		if (_op != null)
		{
			for (OpSet s : _op.getOperationSets())
			{
				ReleaseAllocationObject rao = s.getReleaseAllocationObject();
				if (rao != null)
				{
					for (ReleaseAllocationSet r : rao.getAllReleaseAllocationSets())
					{
						if (r != null && !sets.contains(r)) sets.add(r);
					}
				}
			}
		}
		for (ReleaseAllocationSet r : _added)
		{
			if (!sets.contains(r)) sets.add(r);
		}
		return sets;
	}

	@Override
	public ReleaseAllocationSet getReleaseAllocationSet(String name)
	{
		for (ReleaseAllocationSet r : getReleaseAllocationSets())
		{
			// Case-insensitive, and the first match wins, so "Flood" finds a set named "FLOOD"; a
			// null name matches nothing and gives null.
			if (r.getName().equalsIgnoreCase(name)) return r;
		}
		return null;
	}

	@Override
	public void addReleaseAllocation(ReleaseAllocationSet set)
	{
		// Duplicates may pile up here, but the list getter drops them.
		_added.add(set);
	}

	@Override
	public ReservoirElement getReservoirElement()
	{
		return _op == null ? null : _op.getReservoirElement();
	}
}
