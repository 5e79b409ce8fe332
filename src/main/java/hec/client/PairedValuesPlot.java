/*
 * Draws y curves against a shared x array inside a framed area scaled to the finite points.
 * setCurves swaps in new arrays and repaints; paintComponent then finds the bounds and draws each
 * curve.
 */
package hec.client;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * A small line plot of one or more y curves over the same x values (undefined values skipped).
 */
class PairedValuesPlot extends JComponent
{
	/**
	 * Curve c uses COLORS[c % 5], so a sixth curve repeats blue.
	 */
	private static final Color[] COLORS = {Color.BLUE, Color.RED, new Color(0, 128, 0), Color.MAGENTA, Color.ORANGE};
	private double[] _x = new double[0];
	private double[][] _ys = new double[0][];

	PairedValuesPlot()
	{
		setPreferredSize(new Dimension(250, 200));
		setBackground(Color.WHITE);
		setOpaque(true);
	}

	void setCurves(double[] x, double[][] ys)
	{
		// The arrays are kept as given, not copied, so later changes to them show at the next
		// repaint.
		_x = x;
		_ys = ys;
		repaint();
	}

	private static boolean ok(double v)
	{
		return !Double.isNaN(v) && !Double.isInfinite(v);
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (int i = 0; i < _x.length; i++)
		{
			for (double[] y : _ys)
			{
				if (i < y.length && ok(_x[i]) && ok(y[i]))
				{
					minX = Math.min(minX, _x[i]);
					maxX = Math.max(maxX, _x[i]);
					minY = Math.min(minY, y[i]);
					maxY = Math.max(maxY, y[i]);
				}
			}
		}
		int m = 10, w = getWidth() - 2 * m, h = getHeight() - 2 * m;
		g.setColor(Color.GRAY);
		g.drawRect(m, m, w, h);
		// When no pair has both values finite, the bounds keep their starting values, so only the
		// frame is drawn.
		if (minX > maxX)
			return;
		// When the bounds are equal the scale is 0, which puts every point on the left or bottom
		// edge.
		double sx = maxX > minX ? w / (maxX - minX) : 0, sy = maxY > minY ? h / (maxY - minY) : 0;
		for (int c = 0; c < _ys.length; c++)
		{
			g.setColor(COLORS[c % COLORS.length]);
			int px = -1, py = -1;
			for (int i = 0; i < _x.length && i < _ys[c].length; i++)
			{
				if (!ok(_x[i]) || !ok(_ys[c][i]))
				{
					// A NaN or infinite value breaks the line, and the next finite point starts a
					// new segment drawn as a dot.
					px = -1;
					continue;
				}
				// Screen y is flipped. E.g. a plot 250 wide gives w 230, and x from 0 to 10 gives
				// sx 23, so x 5 lands at 10 + 115 = 125.
				int x = m + (int) ((_x[i] - minX) * sx), y = m + h - (int) ((_ys[c][i] - minY) * sy);
				if (px >= 0)
					g.drawLine(px, py, x, y);
				else
					g.fillOval(x - 1, y - 1, 3, 3);
				px = x;
				py = y;
			}
		}
	}
}
