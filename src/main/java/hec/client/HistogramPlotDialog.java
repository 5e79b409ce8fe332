/*
 * Computes and draws a histogram of one output variable's values. createView builds a plot panel
 * without toolbar or legend; showVariable finds the values' range, picks the bin count, counts
 * values per bin and turns the counts into one stepped outline curve. HistogramData hands that
 * outline to the panel, and the counts are kept for getCounts.
 */
package hec.client;

import hec.gfx2d.G2dData;
import hec.gfx2d.G2dPanel;
import hec.gfx2d.G2dPanelProp;
import hec.gfx2d.G2dPlotProp;
import hec.model.OutputVariable;
import hec.model.RunTimeWindow;

import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * Histogram of the selected output variable's values: the count of events per value bin, drawn
 * as a stepped outline. The number of bins is the square root of the count, 1 to 30.
 */
public class HistogramPlotDialog extends ScalarOutputDialog {
	private G2dPanel _plot;
	private int[] _counts = new int[0];

	public HistogramPlotDialog(List<OutputVariable> outVars, RunTimeWindow runTimeWindow) {
		super("Histogram Plot", outVars, runTimeWindow);
	}

	@Override
	protected JComponent createView() {
		_plot = new G2dPanel();
		G2dPanelProp prop = new G2dPanelProp();
		prop.hasToolbar = false;
		prop.hasLegend = false;
		G2dPlotProp plot = new G2dPlotProp();
		plot.x1AxisProp.name = "Value";
		plot.y1AxisProp.name = "Number of Events";
		prop.addPlotProp(plot);
		_plot.configurePanel(prop);
		return _plot;
	}

	@Override
	protected void showVariable(OutputVariable var) {
		// Nothing is drawn before createView has built the panel.
		if (_plot == null) {
			return;
		}
		double[] values = var == null ? null : var.getValues();
		if (values == null || values.length == 0) {
			_counts = new int[0];
			_plot.setTitle("");
			_plot.clearPanel();
			return;
		}
		double min = Double.POSITIVE_INFINITY, max = Double.NEGATIVE_INFINITY;
		for (double v : values) {
			min = Math.min(min, v);
			max = Math.max(max, v);
		}
		// For example 10 values give ceil(sqrt(10)) = 4 bins, and 1000 values give 32, capped to
		// 30.
		int bins = Math.max(1, Math.min(30, (int) Math.ceil(Math.sqrt(values.length))));
		// When all values are equal the width is 1, so every value falls in bin 0 with no division
		// by zero.
		double width = max > min ? (max - min) / bins : 1;
		_counts = new int[bins];
		for (double v : values) {
			// The maximum value gives index bins and is clamped into the last bin; with min 0, max
			// 8 and 4 bins of width 2, the value 8 gives 4, counted in bin 3.
			_counts[Math.min(bins - 1, (int) ((v - min) / width))]++;
		}
		// Outline: up from zero, across each bin, down to zero at the end.
		double[] x = new double[2 * bins + 2];
		double[] y = new double[2 * bins + 2];
		// Points 0 and 2*bins+1 keep the array's default y of 0, closing the outline at the base
		// on both ends.
		x[0] = min;
		for (int b = 0; b < bins; b++) {
			x[2 * b + 1] = min + b * width;
			x[2 * b + 2] = min + (b + 1) * width;
			y[2 * b + 1] = _counts[b];
			y[2 * b + 2] = _counts[b];
		}
		x[2 * bins + 1] = min + bins * width;
		_plot.setTitle(var.getName());
		Vector<Object> data = new Vector<Object>();
		data.add(new HistogramData(var.getName(), x, y));
		_plot.setPlotObjects(data);
	}

	int[] getCounts() {
		return _counts;
	}

	/** The histogram outline as plot data. */
	static class HistogramData extends G2dData {
		private final double[] x;
		private final double[] y;

		HistogramData(String name, double[] x, double[] y) {
			this.name = name;
			this.x = x;
			this.y = y;
		}

		@Override
		public int getCurveCount() {
			return 1;
		}

		@Override
		public double[] getXValues(int curve) {
			return x;
		}

		@Override
		public double[] getYValues(int curve) {
			return y;
		}
	}
}
