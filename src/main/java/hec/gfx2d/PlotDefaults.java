package hec.gfx2d;

import java.awt.Color;
import java.awt.Font;

/**
 * Look of new plots: colours, fonts and the line colour cycle. A panel takes the defaults in force
 * (PlotDefaultsManager) when it is configured.
 */
public class PlotDefaults {
	public Color backgroundColor = Color.white;
	public Color viewportColor = Color.white;
	public Color gridColor = new Color(220, 220, 220);
	public Color axisColor = Color.black;
	public Font titleFont = new Font(Font.SANS_SERIF, Font.BOLD, 14);
	public Font axisFont = new Font(Font.SANS_SERIF, Font.PLAIN, 11);
	public Color[] lineColors = { Color.blue, Color.red, new Color(0, 128, 0), Color.magenta,
			Color.orange, Color.cyan.darker(), Color.black };
	public float lineWidth = 1f;

	public Color getLineColor(int i) {
		return lineColors[i % lineColors.length];
	}
}
