package hec.rss.client;

import java.awt.Color;

/**
 * Display properties shared by every reach symbol on the system map.
 */
class RssSystemDPReachData {
	private static final RssSystemDPReachData REACH_DATA = new RssSystemDPReachData();

	Color fillColor = new Color(0, 128, 255);
	Color outlineColor = Color.black;

	static RssSystemDPReachData getReachData() {
		return REACH_DATA;
	}
}
