package hec.rss.client.releaseAllocation;

import java.util.List;

import hec.rss.model.ReleaseAllocationSet;
import hec.rss.model.ReservoirElement;

/** The release allocation sets a reservoir's operation sets can use, looked up by name. */
public interface ReleaseAllocationModel
{
	List<ReleaseAllocationSet> getReleaseAllocationSets();

	/** The set of that name, or null. */
	ReleaseAllocationSet getReleaseAllocationSet(String name);

	void addReleaseAllocation(ReleaseAllocationSet set);

	/** The reservoir whose sets these are (shown when picking a set), or null. */
	ReservoirElement getReservoirElement();
}
