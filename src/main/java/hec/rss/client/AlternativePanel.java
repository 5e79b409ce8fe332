package hec.rss.client;

import hec.lang.NamedType;
import hec.rss.model.RssAlt;
import hec.rss.model.RssSystem;

/**
 * A tab of the AlternativeEditor: it is given the network, filled from an alternative and saves
 * its fields back into one.
 */
public interface AlternativePanel
{
	/** the title of the panel's tab */
	String getTabname();

	void setSystem(RssSystem system);

	void fillPanel(NamedType alternative);

	boolean savePanel(RssAlt alternative);

	void clearPanel();
}
