package hec.gfx2d;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * One axis of a viewport: its range, direction and tick labels.
 */
public class G2dAxis {
	private static final LocalDateTime TIME_BASE = LocalDateTime.of(1899, 12, 31, 0, 0);
	private static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern("ddMMMyy HH:mm");
	private static final double[] TIME_STEPS = { 15, 60, 180, 360, 720, 1440, 2880, 10080, 43200, 525600 };

	private final G2dAxisProp _prop;
	private boolean _reversed;
	double min = 0;
	double max = 1;

	public G2dAxis(G2dAxisProp prop) {
		_prop = prop;
		_reversed = prop.isReversed;
	}

	public G2dAxisProp getProperties() {
		return _prop;
	}

	public boolean isReversed() {
		return _reversed;
	}

	public void setReversed(boolean reversed) {
		_reversed = reversed;
	}

	public boolean isTimeAxis() {
		return _prop.type == G2dAxisProp.TYPE_TIME;
	}

	public double getMin() {
		return min;
	}

	public double getMax() {
		return max;
	}

	/** Maps a world value into [p0, p1] (p0 is where min goes unless the axis is reversed). */
	double toPixel(double v, double p0, double p1) {
		double f = (v - min) / (max - min);
		if (_reversed) {
			f = 1 - f;
		}
		return p0 + f * (p1 - p0);
	}

	double fromPixel(double p, double p0, double p1) {
		double f = (p - p0) / (p1 - p0);
		if (_reversed) {
			f = 1 - f;
		}
		return min + f * (max - min);
	}

	/** Tick values: 1, 2 or 5 times a power of ten, about five to ten per axis; times at most 8 and at most {@code fit}. */
	double[] ticks(boolean timeValues, double fit) {
		double range = max - min;
		double step;
		if (timeValues) {
			step = TIME_STEPS[TIME_STEPS.length - 1];
			for (double s : TIME_STEPS) {
				if (range / s <= Math.min(8, fit)) {
					step = s;
					break;
				}
			}
		} else {
			double mag = Math.pow(10, Math.floor(Math.log10(range / 5)));
			step = mag;
			if (range / step > 10) {
				step = 2 * mag;
			}
			if (range / step > 10) {
				step = 5 * mag;
			}
		}
		double first = Math.ceil(min / step) * step;
		int n = (int) Math.floor((max - first) / step + 1e-9) + 1;
		double[] t = new double[Math.max(n, 0)];
		for (int i = 0; i < t.length; i++) {
			t[i] = first + i * step;
		}
		return t;
	}

	String label(double v, boolean timeValues) {
		if (timeValues) {
			return TIME_BASE.plusMinutes(Math.round(v)).format(TIME_FORMAT);
		}
		if (Math.abs(v) < 1e-9 * Math.max(1, Math.abs(max - min))) {
			v = 0;
		}
		if (v == Math.rint(v) && Math.abs(v) < 1e15) {
			return Long.toString((long) v);
		}
		return String.format("%.4g", v);
	}
}
