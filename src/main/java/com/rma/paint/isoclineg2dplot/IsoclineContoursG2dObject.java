/*
 * Draws dashed black curves, one per one-argument function, across the pixel columns spanned by
 * the bounds' west and east edges. setData supplies the functions and bounds, and draw samples
 * each function at every second column, converting the column back to a world x. Consecutive valid
 * results are joined into one path. Any other result lifts the pen, so the curve shows a gap there
 * instead of a jump. Nothing is drawn before bounds are set or while the lines are hidden.
 */
package com.rma.paint.isoclineg2dplot;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.List;

import com.rma.paint.isoclinepaint.Function;

import hec.geometry.WorldRect;
import hec.gfx2d.G2dLineProperties;
import hec.gfx2d.G2dObject;
import hec.gfx2d.G2dViewport;

import rma.util.RMAConst;

/**
 * Contour lines y = f(x), one per function, drawn across the x range of the bounds (dashed,
 * black) while shown.
 */
public class IsoclineContoursG2dObject extends G2dObject
{
	private List<Function> _functions = new ArrayList<>();
	private WorldRect _bounds;
	private boolean _showContourLines = true;
	private String _yAxisName = "";
	private int _yParameterId;

	public void setData(List<Function> functions, WorldRect bounds)
	{
		// The list is copied, so later changes to the caller's list do not reach drawing; null
		// gives no curves.
		_functions = functions == null ? new ArrayList<>() : new ArrayList<>(functions);
		_bounds = bounds;
	}

	public void setShowContourLines(boolean show)
	{
		_showContourLines = show;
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

	@Override
	public WorldRect getBounds()
	{
		return _bounds;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void draw(Graphics2D g, G2dViewport vp, G2dLineProperties props)
	{
		if (!_showContourLines || _bounds == null)
		{
			return;
		}
		// Min and max keep the loop ascending even when the viewport maps east to the smaller
		// pixel.
		int x0 = (int) Math.min(vp.xToPixel(_bounds.w), vp.xToPixel(_bounds.e));
		int x1 = (int) Math.max(vp.xToPixel(_bounds.w), vp.xToPixel(_bounds.e));
		g.setColor(Color.black);
		g.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] { 4f, 4f }, 0f));
		for (Function f : _functions)
		{
			Path2D.Double path = new Path2D.Double();
			boolean pen = false;
			// Sampling every second pixel: bounds spanning pixels 100 to 300 give 101 samples, at
			// 100, 102, and so on up to 300.
			for (int px = x0; px <= x1; px += 2)
			{
				Object y = f.compute(vp.pixelToX(px));
				// A non-Number result or an undefined value breaks the line, so the next valid
				// point starts a new segment with moveTo.
				if (y instanceof Number && RMAConst.isValidValue(((Number) y).doubleValue()))
				{
					double py = vp.yToPixel(((Number) y).doubleValue());
					if (pen)
					{
						path.lineTo(px, py);
					}
					else
					{
						path.moveTo(px, py);
					}
					pen = true;
				}
				else
				{
					pen = false;
				}
			}
			g.draw(path);
		}
	}
}
