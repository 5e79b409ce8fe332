package hec.gfx2d;

import hec.geometry.WorldRect;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.util.Vector;

import javax.swing.JComponent;

import com.rma.paint.isoclineg2dplot.IsoclineG2dObject;

/**
 * One plot area of a G2dPanel: x1 axis (1) at the bottom, y1 axis (2) at the left, and the glyphs
 * drawn inside. The axes span the union of the glyphs' bounds unless fixed limits or a zoom apply.
 */
public class G2dViewport extends JComponent {
	static final int LEFT = 70, RIGHT = 15, TOP = 10, BOTTOM = 45;
	/** Minutes from 31 December 1899, the base of the time labels, to 1 January 1970. */
	private static final double EPOCH_MINUTES = 25568 * 1440.0;

	private final G2dPanel _panel;
	private final G2dPlotProp _prop;
	private final Vector<G2dGlyph> _glyphs = new Vector<G2dGlyph>();
	private final G2dAxis _xAxis;
	private final G2dAxis _yAxis;
	/** Zoomed world range (w, e, s, n) or null. */
	double[] zoom;
	/** Rubber band being dragged, in pixels, or null. */
	Rectangle band;

	public G2dViewport(G2dPanel panel, G2dPlotProp prop) {
		_panel = panel;
		_prop = prop;
		_xAxis = new G2dAxis(prop.x1AxisProp);
		_yAxis = new G2dAxis(prop.y1AxisProp);
		if (panel.canRubberBand()) {
			G2dZoomAdapter zoomer = new G2dZoomAdapter();
			addMouseListener(zoomer);
			addMouseMotionListener(zoomer);
		}
	}

	public G2dPanel getPanel() {
		return _panel;
	}

	public Vector<G2dGlyph> getGlyphVector() {
		return _glyphs;
	}

	/** 1 is the x1 (bottom) axis, 2 the y1 (left) axis. */
	public G2dAxis getAxis(int axis) {
		return axis == 2 ? _yAxis : _xAxis;
	}

	public void setZoom(double w, double e, double s, double n) {
		zoom = new double[] { Math.min(w, e), Math.max(w, e), Math.min(s, n), Math.max(s, n) };
		repaint();
	}

	public void resetZoom() {
		zoom = null;
		repaint();
	}

	/** Sets the axis ranges from fixed limits, the zoom or the glyphs' bounds. */
	void computeLimits() {
		double w = Double.POSITIVE_INFINITY, e = Double.NEGATIVE_INFINITY;
		double s = Double.POSITIVE_INFINITY, n = Double.NEGATIVE_INFINITY;
		for (G2dGlyph glyph : _glyphs) {
			WorldRect r = glyph.getG2dObject().getBounds();
			if (r != null) {
				w = Math.min(w, r.w);
				e = Math.max(e, r.e);
				s = Math.min(s, r.s);
				n = Math.max(n, r.n);
			}
		}
		if (w > e) {
			w = 0;
			e = 1;
		}
		if (s > n) {
			s = 0;
			n = 1;
		}
		if (!_prop.x1AxisProp.isDefaultLimits) {
			w = _prop.x1AxisProp.min;
			e = _prop.x1AxisProp.max;
		}
		if (!_prop.y1AxisProp.isDefaultLimits) {
			s = _prop.y1AxisProp.min;
			n = _prop.y1AxisProp.max;
		}
		if (zoom != null) {
			w = zoom[0];
			e = zoom[1];
			s = zoom[2];
			n = zoom[3];
		}
		setRange(_xAxis, w, e);
		setRange(_yAxis, s, n);
	}

	private static void setRange(G2dAxis axis, double lo, double hi) {
		if (hi - lo <= Math.abs(hi) * 1e-12) {
			double pad = lo == 0 ? 1 : Math.abs(lo) * 0.05;
			lo -= pad;
			hi += pad;
		}
		axis.min = lo;
		axis.max = hi;
	}

	public double xToPixel(double x) {
		return _xAxis.toPixel(x, LEFT, getWidth() - RIGHT);
	}

	public double yToPixel(double y) {
		return _yAxis.toPixel(y, getHeight() - BOTTOM, TOP);
	}

	public double pixelToX(double px) {
		return _xAxis.fromPixel(px, LEFT, getWidth() - RIGHT);
	}

	public double pixelToY(double py) {
		return _yAxis.fromPixel(py, getHeight() - BOTTOM, TOP);
	}

	private boolean timeX() {
		if (_xAxis.isTimeAxis()) {
			return true;
		}
		for (G2dGlyph g : _glyphs) {
			if (g.getG2dObject() instanceof G2dData && ((G2dData) g.getG2dObject()).isTimeSeries()) {
				return true;
			}
		}
		return false;
	}

	/** True when x holds times in seconds from 1970 (UTC), as an isocline plot's x does. */
	private boolean secondsX() {
		for (G2dGlyph g : _glyphs) {
			if (g.getG2dObject() instanceof IsoclineG2dObject) {
				return true;
			}
		}
		return false;
	}

	/** The axis name with "%S" replaced by the units of the first data set that has them. */
	private String axisName(G2dAxisProp prop, boolean x) {
		String name = prop.name == null ? "" : prop.name;
		if (name.contains("%S")) {
			String units = "";
			for (G2dGlyph g : _glyphs) {
				if (g.getG2dObject() instanceof G2dData) {
					G2dData d = (G2dData) g.getG2dObject();
					units = x ? d.getXUnits() : d.getYUnits();
					if (units.length() > 0) {
						break;
					}
				}
			}
			name = name.replace("%S", units);
		}
		return name;
	}

	@Override
	protected void paintComponent(Graphics graphics) {
		Graphics2D g = (Graphics2D) graphics.create();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		PlotDefaults defaults = _panel.getPlotDefaults();
		computeLimits();
		int x0 = LEFT, x1 = getWidth() - RIGHT, y0 = TOP, y1 = getHeight() - BOTTOM;
		g.setColor(defaults.backgroundColor);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(defaults.viewportColor);
		g.fillRect(x0, y0, x1 - x0, y1 - y0);
		g.setFont(defaults.axisFont);
		FontMetrics fm = g.getFontMetrics();
		boolean seconds = secondsX();
		boolean time = seconds || timeX();
		// seconds from 1970 get their ticks and labels in minutes from 31 December 1899
		G2dAxis xTicks = _xAxis;
		if (seconds) {
			xTicks = new G2dAxis(_prop.x1AxisProp);
			xTicks.min = _xAxis.min / 60 + EPOCH_MINUTES;
			xTicks.max = _xAxis.max / 60 + EPOCH_MINUTES;
		}
		// as many time ticks as their labels (with a gap) fit in the plot area's width
		double fit = (x1 - x0) / (fm.stringWidth(xTicks.label(xTicks.max, time)) + 10.0);
		int labelEnd = Integer.MIN_VALUE;
		for (double t : xTicks.ticks(time, fit)) {
			int px = (int) Math.round(xToPixel(seconds ? (t - EPOCH_MINUTES) * 60 : t));
			g.setColor(defaults.gridColor);
			g.drawLine(px, y0, px, y1);
			g.setColor(defaults.axisColor);
			g.drawLine(px, y1, px, y1 + 4);
			String s = xTicks.label(t, time);
			int sw = fm.stringWidth(s);
			// centred on its tick, moved in from the right edge, and left out where it would run into the one before
			int lx = Math.min(px - sw / 2, getWidth() - sw);
			if (lx > labelEnd) {
				g.drawString(s, lx, y1 + 4 + fm.getAscent());
				labelEnd = lx + sw;
			}
		}
		for (double t : _yAxis.ticks(false, 8)) {
			int py = (int) Math.round(yToPixel(t));
			g.setColor(defaults.gridColor);
			g.drawLine(x0, py, x1, py);
			g.setColor(defaults.axisColor);
			g.drawLine(x0 - 4, py, x0, py);
			String s = _yAxis.label(t, false);
			g.drawString(s, x0 - 6 - fm.stringWidth(s), py + fm.getAscent() / 2);
		}
		g.setColor(defaults.axisColor);
		g.drawRect(x0, y0, x1 - x0, y1 - y0);
		if (_prop.hasX1Label) {
			String xs = axisName(_prop.x1AxisProp, true);
			g.drawString(xs, (x0 + x1 - fm.stringWidth(xs)) / 2, getHeight() - 4);
		}
		String ys = axisName(_prop.y1AxisProp, false);
		AffineTransform saved = g.getTransform();
		g.rotate(-Math.PI / 2);
		g.drawString(ys, -(y0 + y1 + fm.stringWidth(ys)) / 2, fm.getAscent() + 2);
		g.setTransform(saved);
		Graphics2D clip = (Graphics2D) g.create(x0, y0, x1 - x0 + 1, y1 - y0 + 1);
		clip.translate(-x0, -y0);
		for (G2dGlyph glyph : new Vector<G2dGlyph>(_glyphs)) {
			glyph.draw(clip, this);
		}
		clip.dispose();
		if (band != null) {
			g.setColor(Color.gray);
			g.draw(band);
		}
		g.dispose();
	}
}
