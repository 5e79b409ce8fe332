package hec.rss.client;

import java.awt.Color;
import java.awt.Font;

/**
 * Display properties shared by every junction symbol on the system map.
 */
class RssSystemDPJunctionData {
	private static final RssSystemDPJunctionData JUNCTION_DATA = new RssSystemDPJunctionData();

	int junctionWidth = 9;
	Color fillColor = Color.blue;
	Color outlineColor = Color.black;
	boolean drawName = false;
	Font nameFont = new Font(Font.SANS_SERIF, Font.PLAIN, 10);

	static RssSystemDPJunctionData getJunctionData() {
		return JUNCTION_DATA;
	}
}
