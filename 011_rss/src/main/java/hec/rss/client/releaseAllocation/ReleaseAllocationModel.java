package hec.rss.client.releaseAllocation;

import java.util.List;

import hec.rss.model.ReleaseAllocationSet;

/** The release allocation sets a reservoir's operation sets can use, looked up by name. */
public interface ReleaseAllocationModel
{
	List<ReleaseAllocationSet> getReleaseAllocationSets();

	/** The set of that name, or null. */
	ReleaseAllocationSet getReleaseAllocationSet(String name);

	void addReleaseAllocation(ReleaseAllocationSet set);
}
