package hec.rss.compute;

import hec.model.ComputeInfo;
import hec.rss.model.RssAlt;
import hec.rss.model.RssRun;
import hec.rss.server.RssRmiWorkspaceImpl;
import hec.server.RMIComputeCanceledCallbackImpl;

/** Computes a run of an alternative in its own way (e.g. over several threads). */
public interface ResSimComputeLauncher
{
	void setComputeInformation(ComputeInfo info, RssRmiWorkspaceImpl workspace, RssRun run, RssAlt alt,
			RMIComputeCanceledCallbackImpl impl);

	/** @return 0 computed, 2 failed, 3 canceled */
	int compute();
}
