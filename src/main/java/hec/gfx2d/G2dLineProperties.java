/*
 * Holds a line's colour, width and visibility as public fields, defaulting to blue, width 1 and
 * shown; copy returns a new object with the same three values.
 */
package hec.gfx2d;

import java.awt.Color;

/**
 * How a glyph's line is drawn.
 */
public class G2dLineProperties {
	public Color lineColor = Color.blue;
	public float lineWidth = 1f;
	public boolean visible = true;

	public G2dLineProperties() {
	}

	public G2dLineProperties(Color color, float width) {
		lineColor = color;
		lineWidth = width;
	}

	public G2dLineProperties copy() {
		G2dLineProperties p = new G2dLineProperties(lineColor, lineWidth);
		p.visible = visible;
		return p;
	}
}
