package hec.gfx2d;

import java.awt.Color;
import java.awt.Font;

/**
 * Compact defaults for small plots embedded in editors: smaller fonts, a tinted plot area and
 * heavier lines.
 */
public class HotPlotDefaults extends PlotDefaults {
	public HotPlotDefaults() {
		viewportColor = new Color(255, 255, 240);
		titleFont = new Font(Font.SANS_SERIF, Font.BOLD, 12);
		axisFont = new Font(Font.SANS_SERIF, Font.PLAIN, 10);
		lineWidth = 2f;
	}
}
