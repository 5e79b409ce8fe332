/*
 * Draws induced-surcharge curves on a plain panel. Each curve is an array of releases indexed like
 * the elevation array, and it is plotted with release along x and elevation along y. plotRule
 * gathers the data: the rule's release-function curve, one constant line per plot inflow, and the
 * summed capacity of the reservoir's outlets. setData stores the arrays, plotSurchargeCurves
 * recounts the curves and repaints, and paintCurves draws from the stored fields. The View check
 * items are handed to listener objects, and plotRateOfRise sets its flag and replots.
 */
package hec.rss.client;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import hec.model.PairedValues;
import hec.rss.model.InducedSurchargeOpRule;
import hec.rss.model.ReservoirElement;
import hec.rss.model.ReservoirOutletElement;
import hec.rss.server.RssComputeOptions;

import rma.swing.RmaJDialog;

/**
 * Plots induced-surcharge curves: release against elevation, one curve per inflow, with the
 * discharge-capacity curve and the rate-of-rise curve switched on from the View menu. File > Options...
 * edits the network's induced-surcharge compute options; File > Inflow Values... the rule's plot inflows.
 */
public class InducedSurchargePlotDialog extends RmaJDialog
{
	/**
	 * These flags decide what plotSurchargeCurves counts and paintCurves draws. The capacity flag
	 * starts true to match its checked menu item.
	 */
	boolean _showDischargeCapacity = true;
	boolean _showRateOfRise;
	final JCheckBoxMenuItem _showCapacityCurve_Mi = new JCheckBoxMenuItem("Discharge Capacity", true);
	final JCheckBoxMenuItem _plotRateOfRise_Mi = new JCheckBoxMenuItem("Rate of Rise", false);
	private final JMenuItem _closeMi = new JMenuItem("Close");
	private final JMenuItem _optionsMi = new JMenuItem("Options...");
	private final JMenuItem _inflowValuesMi = new JMenuItem("Inflow Values...");
	private InducedSurchargeOpRule _rule;
	/**
	 * The y values of the rule's release function. It is null when the function has no paired
	 * values, and ruleCurves then leaves it out.
	 */
	private double[] _ruleRelease = new double[0];
	private RssComputeOptions _options;
	private double[] _elevations = new double[0];
	private double[][] _releases = new double[0][];
	private double[] _capacity;
	private double[] _rateOfRise;
	private int _plotCount;
	/**
	 * The panel paints its background first, then the curves from the dialog's current fields.
	 */
	private final JPanel _plotPanel = new JPanel()
	{
		@Override
		protected void paintComponent(Graphics g)
		{
			super.paintComponent(g);
			paintCurves((Graphics2D) g);
		}
	};

	public InducedSurchargePlotDialog(Frame owner)
	{
		super(owner, "Induced Surcharge Curves", false);
		JMenuBar bar = new JMenuBar();
		JMenu file = new JMenu("File");
		file.add(_optionsMi);
		file.add(_inflowValuesMi);
		file.add(_closeMi);
		// Options and Inflow Values stay disabled until plotRule supplies the options and rule
		// that editOptions and editInflowValues read.
		_optionsMi.setEnabled(false);
		_optionsMi.addActionListener(e -> editOptions());
		_inflowValuesMi.setEnabled(false);
		_inflowValuesMi.addActionListener(e -> editInflowValues());
		JMenu view = new JMenu("View");
		view.add(_showCapacityCurve_Mi);
		view.add(_plotRateOfRise_Mi);
		bar.add(file);
		bar.add(view);
		setJMenuBar(bar);
		_closeMi.addActionListener(new InducedSurchargePlotDialogActionListener(this));
		_showCapacityCurve_Mi.addItemListener(new InducedSurchargePlotCapacityCurveListener(this));
		_plotRateOfRise_Mi.addItemListener(new InducedSurchargePlotRateOfRiseListener(this));
		_plotPanel.setPreferredSize(new Dimension(400, 300));
		_plotPanel.setBackground(Color.white);
		getContentPane().add(_plotPanel, BorderLayout.CENTER);
		pack();
	}

	/** Shows the rule's release curve and the reservoir's total outlet capacity at its elevations. */
	public static InducedSurchargePlotDialog plotRule(Component parent, InducedSurchargeOpRule rule, ReservoirElement res)
	{
		PairedValues pv = rule.getFunctionRelease().getPairedValues();
		// Without paired values the elevation array is empty, so nothing is drawn, because
		// paintCurves needs at least two elevations.
		double[] elev = pv == null ? new double[0] : pv.getXArray();
		double[] cap = new double[elev.length];
		for (Object o : res.getSystem().getElementVectorByClass(ReservoirOutletElement.class))
		{
			ReservoirOutletElement outlet = (ReservoirOutletElement) o;
			// Only outlets whose reservoir is `res` add capacity. For example, outlets giving 100
			// and 50 at an elevation produce 150 there.
			for (int i = 0; i < elev.length && outlet.getReservoir() == res; i++) cap[i] += outlet.getCapacity(elev[i]);
		}
		InducedSurchargePlotDialog d = new InducedSurchargePlotDialog(JOptionPane.getFrameForComponent(parent));
		// `_rule`, `_elevations` and `_ruleRelease` must be set before ruleCurves reads them on
		// the next line.
		d._rule = rule;
		d._elevations = elev;
		d._ruleRelease = pv == null ? null : pv.getYArray();
		// Rate of rise is passed as null, so the Rate of Rise item draws nothing for a rule plot.
		d.setData(elev, d.ruleCurves(), cap, null);
		d._options = res.getSystem().getComputeOptions();
		d._optionsMi.setEnabled(true);
		d._inflowValuesMi.setEnabled(true);
		d.setLocationRelativeTo(parent);
		d.setVisible(true);
		return d;
	}

	/** Edits the induced-surcharge compute options in a modal dialog; OK saves them. */
	void editOptions()
	{
		InducedSurchargeAdvanceOptDialog d = new InducedSurchargeAdvanceOptDialog(this, true);
		d.fill(_options);
		d.setVisible(true);
		d.dispose();
	}

	/**
	 * The rule's release curve, then for each of the rule's plot inflows the curve of release equal
	 * to that inflow at every elevation.
	 */
	private double[][] ruleCurves()
	{
		double[] inflows = _rule.getPlotInflows();
		// n is 1 when a release curve exists, and inflow curves start at index n. For example, a
		// release curve with inflows {1000, 2000} gives three curves, and curve 1 holds 1000 at
		// every elevation.
		int n = _ruleRelease == null ? 0 : 1;
		double[][] curves = new double[n + inflows.length][];
		if (n == 1) curves[0] = _ruleRelease;
		for (int i = 0; i < inflows.length; i++)
		{
			curves[n + i] = new double[_elevations.length];
			java.util.Arrays.fill(curves[n + i], inflows[i]);
		}
		return curves;
	}

	/** Edits the rule's plot inflows in a modal dialog; OK stores them in the rule and replots. */
	void editInflowValues()
	{
		InflowValuesForSurchargePlot d = new InflowValuesForSurchargePlot(this, true);
		d.fill(_rule.getPlotInflows());
		d.setLocationRelativeTo(this);
		d.setVisible(true);
		d.dispose();
		// Nothing is stored or replotted when the returned values equal the current ones.
		if (!java.util.Arrays.equals(d.getValues(), _rule.getPlotInflows()))
		{
			_rule.setPlotInflows(d.getValues());
			if (_rule.getRssSystem() != null) _rule.getRssSystem().setModified(true);
			// The current capacity and rate-of-rise arrays are kept, and only the release curves
			// are rebuilt.
			setData(_elevations, ruleCurves(), _capacity, _rateOfRise);
		}
	}

	/** releases[i][j]: release for inflow curve i at elevations[j]; capacity and rateOfRise may be null. */
	public void setData(double[] elevations, double[][] releases, double[] capacity, double[] rateOfRise)
	{
		_elevations = elevations;
		_releases = releases;
		_capacity = capacity;
		_rateOfRise = rateOfRise;
		plotSurchargeCurves();
	}

	public void plotSurchargeCurves()
	{
		// For example, three release curves with capacity shown and no rate of rise give 4.
		_plotCount = _releases.length + (_showDischargeCapacity && _capacity != null ? 1 : 0)
				+ (_showRateOfRise && _rateOfRise != null ? 1 : 0);
		_plotPanel.repaint();
	}

	public void plotRateOfRise(boolean show)
	{
		_showRateOfRise = show;
		plotSurchargeCurves();
	}

	/** The menu's Close item. */
	public void menuItemAction()
	{
		setVisible(false);
	}

	/** How many curves the last plot drew. */
	public int getPlotCount() { return _plotCount; }

	private void paintCurves(Graphics2D g)
	{
		// The y scale divides by the elevation range, and each segment needs two points.
		if (_elevations.length < 2)
		{
			return;
		}
		// Starting at 1 keeps the x divisor positive even when every value is zero or negative.
		// Only release and capacity values set the scale.
		double maxQ = 1;
		for (double[] r : _releases)
		{
			for (double v : r) maxQ = Math.max(maxQ, v);
		}
		if (_capacity != null)
		{
			for (double v : _capacity) maxQ = Math.max(maxQ, v);
		}
		double e0 = _elevations[0], e1 = _elevations[_elevations.length - 1];
		// The plot area leaves a 10-pixel margin on each side.
		int w = _plotPanel.getWidth() - 20, h = _plotPanel.getHeight() - 20;
		g.setColor(Color.blue);
		for (double[] r : _releases)
		{
			drawCurve(g, r, maxQ, e0, e1, w, h);
		}
		if (_showDischargeCapacity && _capacity != null)
		{
			g.setColor(Color.red);
			// The stroke is not reset, so a rate-of-rise curve drawn after the capacity curve is
			// also 2 pixels wide.
			g.setStroke(new BasicStroke(2f));
			drawCurve(g, _capacity, maxQ, e0, e1, w, h);
		}
		if (_showRateOfRise && _rateOfRise != null)
		{
			g.setColor(Color.green.darker());
			drawCurve(g, _rateOfRise, maxQ, e0, e1, w, h);
		}
	}

	private void drawCurve(Graphics2D g, double[] q, double maxQ, double e0, double e1, int w, int h)
	{
		// Segments join consecutive points, stopping at the shorter of the curve and the elevation
		// array.
		for (int j = 1; j < q.length && j < _elevations.length; j++)
		{
			// For example, w = 380, q = 500 and maxQ = 1000 give x = 10 + 190 = 200.
			int x0 = 10 + (int) (w * q[j - 1] / maxQ), x1 = 10 + (int) (w * q[j] / maxQ);
			// y is inverted so that e0 sits at the bottom (10 + h) and e1 at the top (10).
			int y0 = 10 + h - (int) (h * (_elevations[j - 1] - e0) / (e1 - e0));
			int y1 = 10 + h - (int) (h * (_elevations[j] - e0) / (e1 - e0));
			g.drawLine(x0, y0, x1, y1);
		}
	}
}
