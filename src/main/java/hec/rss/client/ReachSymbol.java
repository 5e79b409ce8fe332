/*
 * Draws a reach as a 20 by 4 pixel rectangle whose top-left corner is at (i, j), filled and then
 * outlined in colors from the shared reach data rather than from the color arguments.
 */
package hec.rss.client;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Draws a reach as a small filled rectangle, 20 by 4 pixels.
 */
class ReachSymbol extends hec.map.MapSymbol{

	public ReachSymbol(){
	}

	@Override
	public void draw(Graphics graphics, int i, int j, float f,
	Color cfill, Color coutline)
	{
		RssSystemDPReachData data = RssSystemDPReachData.getReachData();

	// Corners go clockwise from (i, j); at i=100, j=50 the rectangle covers x 100 to 120 and y 50
	// to 54.
	xcoord[0] = i + 0;
	ycoord[0] = j + 0;

	xcoord[1] = i + 20 ;
	ycoord[1] = j + 0;

	xcoord[2] = i + 20 ;
	ycoord[2] = j + 4  ;

	xcoord[3] = i + 0;
	ycoord[3] = j + 4 ;

	graphics.setColor(data.fillColor);
	graphics.fillPolygon( xcoord, ycoord, 4);

	graphics.setColor(data.outlineColor);
	graphics.drawPolygon( xcoord, ycoord, 4);

	}
}
