/*
 * Contract for a plug-in's editor tab: getTabname names the tab, setSystem passes in the network,
 * and the other methods act on an alternative or on a list of alternative items.
 */
package hec.rss.plugins;

import hec.model.AltItem;
import hec.rss.model.RssAlt;
import hec.rss.model.RssSystem;

import java.util.Vector;

/** A plug-in's tab in the alternative editor. */
public interface ResSimPluginModelPanel
{
	String getTabname();

	void setSystem(RssSystem system);

	boolean createPluginAlternative(RssAlt alternative);

	void deleteAltManager(RssAlt alt);

	boolean updateAltItemList(Vector<AltItem> altList);

	boolean savePanel(RssAlt alt);
}
