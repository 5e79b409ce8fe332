package hec.rss.client;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Draws a junction as a filled circle, optionally labeled "Junction".
 */
class JunctionSymbol extends hec.map.MapSymbol{

	public JunctionSymbol(){
	}
	/**
	 * Size and colors come from the shared junction display data, and the circle is centered on
	 * (i, j).
	 */
	public void draw(Graphics graphics, int i, int j, float f,
	Color cfill, Color coutline)
	{
		RssSystemDPJunctionData data = RssSystemDPJunctionData.getJunctionData();

		int width = data.junctionWidth;
		// Half the width, truncated: a width of 9 gives 4, so the circle spans i-4 to i+4.
		int drawX = (int)((double)data.junctionWidth/2.);
		graphics.setColor(data.fillColor);
		graphics.fillOval(i-drawX,j-drawX,width,width);

		graphics.setColor(data.outlineColor);
		graphics.drawOval(i-drawX,j-drawX,width,width);

		if(data.drawName){
			//label offset 15 pixels to the right, baseline 4 pixels below the center, on a white background
			Font prevFont = graphics.getFont();
			graphics.setFont(data.nameFont);
			FontMetrics fm = graphics.getFontMetrics();
			int textHeight = fm.getHeight();
			int ascent = fm.getAscent();
			int textWidth = fm.stringWidth("Junction");
			graphics.setColor(Color.white);
			// The background's top sits at the baseline minus the ascent and is one line high, so
			// it covers the whole label.
			graphics.fillRect(i + 15, j + 4 - ascent, textWidth, textHeight);
			graphics.setColor(data.fillColor);
			graphics.drawString("Junction", i +15, j + 4);
			// Restores the caller's font so later drawing is unaffected.
			graphics.setFont(prevFont);
		}
	}
}
