/*
 * Copies a time-series container's times and values into x and y arrays once, in the constructor,
 * turning each time into minutes from the Julian base; it reports a single time-series curve.
 */
package hec.gfx2d;

import hec.io.TimeSeriesContainer;

/**
 * Plot data from a time-series container. x is the time in minutes from 31 December 1899.
 */
public class TimeSeriesDataSet extends G2dData {
	protected TimeSeriesContainer _tsc;
	private double[] _x;
	private double[] _y;

	public TimeSeriesDataSet(TimeSeriesContainer tsc) {
		_tsc = tsc;
		if (tsc.fullName != null) {
			name = tsc.fullName;
		}
		// Points are limited to the shorter of times and values and, when it is positive, to
		// numberValues; null arrays give no points.
		int n = tsc.times == null || tsc.values == null ? 0 : Math.min(tsc.times.length, tsc.values.length);
		if (tsc.numberValues > 0) {
			n = Math.min(n, tsc.numberValues);
		}
		double minutesPerUnit = tsc.getTimeGranularitySeconds() / 60.0;
		double base = tsc.getJulianBaseDate() * 1440.0;
		_x = new double[n];
		_y = new double[n];
		for (int i = 0; i < n; i++) {
			// For example, a granularity of 60 seconds gives 1 minute per unit, so time 30 lands
			// at base plus 30.
			_x[i] = base + tsc.times[i] * minutesPerUnit;
			_y[i] = tsc.values[i];
		}
	}

	public TimeSeriesContainer getTimeSeriesContainer() {
		return _tsc;
	}

	@Override
	public int getCurveCount() {
		return 1;
	}

	@Override
	public double[] getXValues(int curve) {
		return _x;
	}

	@Override
	public double[] getYValues(int curve) {
		return _y;
	}

	@Override
	public String getYUnits() {
		return _tsc.units == null ? "" : _tsc.units;
	}

	@Override
	public boolean isTimeSeries() {
		return true;
	}
}
