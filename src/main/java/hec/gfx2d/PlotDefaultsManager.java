package hec.gfx2d;

/**
 * Holds the plot defaults used by panels configured from now on.
 */
public class PlotDefaultsManager {
	private static PlotDefaults _defaults = new PlotDefaults();

	private PlotDefaultsManager() {
	}

	public static synchronized PlotDefaults getDefaults() {
		return _defaults;
	}

	/** A null value restores the standard defaults. */
	public static synchronized void setDefaults(PlotDefaults defaults) {
		_defaults = defaults == null ? new PlotDefaults() : defaults;
	}
}
