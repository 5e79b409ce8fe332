package com.rma.paint.isoclineg2dplot;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import hec.gfx2d.G2dGlyph;
import hec.gfx2d.G2dViewport;

/**
 * The pointer mode of a plot: pressing or dragging in a viewport points the IsoclineG2dObjects
 * there at that place.
 */
public class PointerMouseAdapter extends MouseAdapter
{
	@Override
	public void mousePressed(MouseEvent e)
	{
		point(e);
	}

	@Override
	public void mouseDragged(MouseEvent e)
	{
		point(e);
	}

	private static void point(MouseEvent e)
	{
		if (!(e.getSource() instanceof G2dViewport))
		{
			return;
		}
		G2dViewport vp = (G2dViewport) e.getSource();
		double x = vp.pixelToX(e.getX());
		double y = vp.pixelToY(e.getY());
		for (G2dGlyph glyph : vp.getGlyphVector())
		{
			if (glyph.getG2dObject() instanceof IsoclineG2dObject)
			{
				((IsoclineG2dObject) glyph.getG2dObject()).pointOver(x, y);
			}
		}
		vp.repaint();
	}
}
