package hec.map;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Base of the map symbols: draws itself at a pixel point. xcoord and ycoord are scratch corner
 * arrays for polygon symbols.
 */
public abstract class MapSymbol {
	protected int[] xcoord = new int[8];
	protected int[] ycoord = new int[8];

	/**
	 * Draws the symbol at (i, j) with the given size factor and colours.
	 */
	public abstract void draw(Graphics graphics, int i, int j, float f, Color cfill, Color coutline);
}
