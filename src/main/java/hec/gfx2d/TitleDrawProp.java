package hec.gfx2d;

import java.awt.Color;

/**
 * How a title is drawn. align: 0 centre, 1 left, 2 right.
 */
public class TitleDrawProp {
	public String text = "";
	public int align = 0;
	public boolean drawTitle = true;
	public int fontSize = 14;
	public int maxFontSize = 18;
	public int minFontSize = 8;
	public Color color = Color.black;

	public void setLabel(String label) {
		text = label == null ? "" : label;
	}

	public String getLabel() {
		return text;
	}

	public void setFontSize(int size) {
		fontSize = size;
	}

	public void setMaxFontSize(int size) {
		maxFontSize = size;
	}

	public void setMinFontSize(int size) {
		minFontSize = size;
	}

	public void setDrawTitle(boolean draw) {
		drawTitle = draw;
	}

	/** The font size used: fontSize kept within minFontSize and maxFontSize. */
	int effectiveFontSize() {
		return Math.max(minFontSize, Math.min(maxFontSize, fontSize));
	}
}
