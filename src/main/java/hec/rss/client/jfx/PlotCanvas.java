package hec.rss.client.jfx;

/**
 * Shared settings of the storage plots.
 */
public final class PlotCanvas {

	/**
	 * What the zone axes show: storage, percent of zone, or elevation.
	 */
	public enum ZoneDisplayMode {
		STORAGE, PERCENT, ELEV
	}

	private PlotCanvas() {
	}
}
