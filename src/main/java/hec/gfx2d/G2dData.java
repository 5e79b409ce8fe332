package hec.gfx2d;

import hec.geometry.WorldRect;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;

/**
 * Plot data made of one or more x-y curves. Undefined values (NaN, infinite or the -3.4e38 missing
 * flag) break a curve.
 */
public abstract class G2dData extends G2dObject {
	/** Legend name; setName and getName use it too. */
	public String name = "";
	/** Name of the line style group (e.g. "Flow"). */
	public String lineStyleName = "";

	public abstract int getCurveCount();

	public abstract double[] getXValues(int curve);

	public abstract double[] getYValues(int curve);

	/** Units of the x values, shown for "%S" in an axis name. */
	public String getXUnits() {
		return "";
	}

	public String getYUnits() {
		return "";
	}

	/** True when x holds times, in minutes from 31 December 1899. */
	public boolean isTimeSeries() {
		return false;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	static boolean isDefined(double v) {
		return !Double.isNaN(v) && !Double.isInfinite(v) && v > -3.0e38;
	}

	@Override
	public WorldRect getBounds() {
		double w = Double.POSITIVE_INFINITY, e = Double.NEGATIVE_INFINITY;
		double s = Double.POSITIVE_INFINITY, n = Double.NEGATIVE_INFINITY;
		for (int c = 0; c < getCurveCount(); c++) {
			double[] x = getXValues(c);
			double[] y = getYValues(c);
			int len = Math.min(x.length, y.length);
			for (int i = 0; i < len; i++) {
				if (isDefined(x[i]) && isDefined(y[i])) {
					w = Math.min(w, x[i]);
					e = Math.max(e, x[i]);
					s = Math.min(s, y[i]);
					n = Math.max(n, y[i]);
				}
			}
		}
		if (w > e && isTimeSeries()) {
			// no defined value: a time series still spans its times, with no value range (s > n)
			for (int c = 0; c < getCurveCount(); c++) {
				for (double t : getXValues(c)) {
					if (isDefined(t)) {
						w = Math.min(w, t);
						e = Math.max(e, t);
					}
				}
			}
		}
		if (w > e) {
			return null;
		}
		return new WorldRect(w, n, e, s);
	}

	@Override
	public void draw(Graphics2D g, G2dViewport vp, G2dLineProperties props) {
		g.setColor(props.lineColor);
		g.setStroke(new BasicStroke(props.lineWidth));
		for (int c = 0; c < getCurveCount(); c++) {
			double[] x = getXValues(c);
			double[] y = getYValues(c);
			Path2D.Double path = new Path2D.Double();
			boolean down = false;
			for (int i = 0; i < Math.min(x.length, y.length); i++) {
				if (!isDefined(x[i]) || !isDefined(y[i])) {
					down = false;
					continue;
				}
				double px = vp.xToPixel(x[i]);
				double py = vp.yToPixel(y[i]);
				if (down) {
					path.lineTo(px, py);
				} else {
					path.moveTo(px, py);
					down = true;
				}
			}
			g.draw(path);
		}
	}
}
