/*
 * Fills the bounds' pixel rectangle with square cells colored by a two-argument function, then
 * marks the last pointed place with a crosshair. setData and setColorGradient supply the function,
 * bounds and colors. pointOver stores the place and notifies listeners, and the mark appears at
 * the next draw. Cells whose value is missing or undefined are left unpainted, and valued cells
 * are gray when no gradient is set.
 */
package com.rma.paint.isoclineg2dplot;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import com.rma.paint.isoclinepaint.BiFunction;
import com.rma.paint.isoclinepaint.ColorGradient;

import hec.geometry.WorldRect;
import hec.gfx2d.G2dLineProperties;
import hec.gfx2d.G2dObject;
import hec.gfx2d.G2dViewport;

import rma.util.RMAConst;

/**
 * A plot of a value over (x, y) as colored cells (color from a ColorGradient); places without a
 * value stay blank. The pointed place (see PointerMouseAdapter) is marked and told to the
 * PointOverListeners.
 */
public class IsoclineG2dObject extends G2dObject
{
	/** Told the world x and y of the pointed place. */
	public interface PointOverListener
	{
		void pointOver(Double x, Double y);
	}

	/**
	 * Cell edge in pixels; each cell costs one function call, so smaller cells mean more calls.
	 */
	private static final int CELL = 4;
	private final List<PointOverListener> _listeners = new ArrayList<>();
	private BiFunction<Double, Double, Double> _function;
	private WorldRect _bounds;
	private ColorGradient _gradient;
	private String _yAxisName = "";
	private int _yParameterId;
	private Double _pointX;
	private Double _pointY;

	public void setData(BiFunction<Double, Double, Double> function, WorldRect bounds)
	{
		_function = function;
		_bounds = bounds;
	}

	public void setColorGradient(ColorGradient gradient)
	{
		_gradient = gradient;
	}

	public String getYAxisName()
	{
		return _yAxisName;
	}

	public void setYAxisName(String name)
	{
		_yAxisName = name;
	}

	public int getYParameterId()
	{
		return _yParameterId;
	}

	public void setYParameterId(int id)
	{
		_yParameterId = id;
	}

	public void addPointOverListener(PointOverListener l)
	{
		_listeners.add(l);
	}

	public void removePointOverListener(PointOverListener l)
	{
		_listeners.remove(l);
	}

	/** Marks (x, y) and tells the listeners. */
	public void pointOver(double x, double y)
	{
		_pointX = x;
		_pointY = y;
		// Notifying over a copy lets a listener add or remove listeners during the call without
		// breaking the iteration.
		for (PointOverListener l : new ArrayList<>(_listeners))
		{
			l.pointOver(x, y);
		}
	}

	@Override
	public WorldRect getBounds()
	{
		return _bounds;
	}

	@Override
	public void draw(Graphics2D g, G2dViewport vp, G2dLineProperties props)
	{
		if (_function == null || _bounds == null)
		{
			return;
		}
		// Floor and ceil cover partly covered pixels, and min and max order the edges whichever
		// way the viewport maps them.
		int x0 = (int) Math.floor(Math.min(vp.xToPixel(_bounds.w), vp.xToPixel(_bounds.e)));
		int x1 = (int) Math.ceil(Math.max(vp.xToPixel(_bounds.w), vp.xToPixel(_bounds.e)));
		int y0 = (int) Math.floor(Math.min(vp.yToPixel(_bounds.n), vp.yToPixel(_bounds.s)));
		int y1 = (int) Math.ceil(Math.max(vp.yToPixel(_bounds.n), vp.yToPixel(_bounds.s)));
		// The last cell may pass the edge: a 10-pixel span gives cells at 0, 4 and 8, the last
		// reaching pixel 12.
		for (int px = x0; px < x1; px += CELL)
		{
			// Each cell is evaluated at its centre; for the cell at pixel 100 that is pixel 102.0.
			double x = vp.pixelToX(px + CELL / 2.0);
			for (int py = y0; py < y1; py += CELL)
			{
				Double z = _function.compute(x, vp.pixelToY(py + CELL / 2.0));
				if (z != null && RMAConst.isValidValue(z))
				{
					g.setColor(_gradient != null ? _gradient.getColor(z) : Color.gray);
					g.fillRect(px, py, CELL, CELL);
				}
			}
		}
		// pointOver sets both coordinates together, so _pointY is set whenever _pointX is.
		if (_pointX != null)
		{
			int px = (int) vp.xToPixel(_pointX);
			int py = (int) vp.yToPixel(_pointY);
			g.setColor(Color.black);
			// The vertical line spans the full plotted height; the horizontal tick is 11 pixels
			// wide at the pointed y.
			g.drawLine(px, y0, px, y1);
			g.drawLine(px - 5, py, px + 5, py);
		}
	}
}
