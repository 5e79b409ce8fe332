package hec.rss.client;

import hec.rss.model.RssAlt;
import hec.rss.model.RssRun;

/**
 * Fills the run options from an alternative on the event thread: the alternative's options are
 * shown the way a run of it would show them, without marking the panel modified.
 */
class FillAltOptionsRunnable implements Runnable
{
	final RssRunOptionPanel panel;
	final RssAlt alt;

	FillAltOptionsRunnable(RssRunOptionPanel p, RssAlt a)
	{
		panel = p;
		alt = a;
	}

	@Override
	public void run()
	{
		RssRun view = new RssRun(alt.getName());
		view.setAlternative(alt);
		view.setComputeUnReg(alt.getComputeUnReg());
		view.setComputeHoldout(alt.getComputeHoldout());
		view.setLogLevel(alt.getLogLevel());
		boolean ignore = panel.isIgnoreModifiedEvents();
		panel.setIgnoreModifiedEvents(true);
		panel.fillPanel(view);
		panel.setIgnoreModifiedEvents(ignore);
		panel.setModified(false);
	}
}
