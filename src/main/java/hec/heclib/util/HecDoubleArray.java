package hec.heclib.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A growable list of HecDouble sharing one precision (decimals shown; -1 = unset).
 */
public class HecDoubleArray implements Serializable {
	private static final long serialVersionUID = 1L;

	private final List<HecDouble> _values = new ArrayList<>();
	private int _precision = -1;

	public HecDoubleArray() {
	}

	public void set(double[] values) {
		_values.clear();
		for (double v : values) add(v);
	}

	private void add(double v) {
		HecDouble d = new HecDouble(v);
		d.setPrecision(_precision);
		_values.add(d);
	}

	/** Sets a copy of the value at index, growing the array if needed. */
	public void set(int index, HecDouble value) {
		while (_values.size() <= index) add(HecDouble.UNDEFINED_DOUBLE);
		_values.get(index).set(value);
	}

	public HecDouble element(int index) {
		if (index < 0 || index >= _values.size()) {
			HecDouble d = new HecDouble();
			d.setPrecision(_precision);
			return d;
		}
		return _values.get(index);
	}

	public int numberElements() {
		return _values.size();
	}

	public int lastDefined() {
		for (int i = _values.size() - 1; i >= 0; i--) {
			if (_values.get(i).isDefined()) return i;
		}
		return -1;
	}

	/** Truncates or pads with undefined values at the end. */
	public void resize(int size) {
		while (_values.size() > size) _values.remove(_values.size() - 1);
		while (_values.size() < size) add(HecDouble.UNDEFINED_DOUBLE);
	}

	/** Grows by inserting undefined values before index, or shrinks by removing from index on. */
	public void resize(int size, int index) {
		int n = _values.size();
		index = Math.max(0, Math.min(index, n));
		if (size > n) {
			for (int i = 0; i < size - n; i++) {
				HecDouble d = new HecDouble();
				d.setPrecision(_precision);
				_values.add(index, d);
			}
		} else {
			for (int i = 0; i < Math.min(n - size, n - index); i++) _values.remove(index);
			resize(size);
		}
	}

	public double[] getDoubleArray() {
		double[] a = new double[_values.size()];
		for (int i = 0; i < a.length; i++) a[i] = _values.get(i).value();
		return a;
	}

	public void setPrecision(int precision) {
		_precision = precision;
		for (HecDouble d : _values) d.setPrecision(precision);
	}

	public int precision() {
		return _precision;
	}

	/** Decimals needed to show the defined values (at most 6). */
	public int estimatePrecision() {
		int best = 0;
		for (HecDouble d : _values) {
			if (!d.isDefined()) continue;
			double v = Math.abs(d.value());
			int p = 0;
			while (p < 6 && Math.abs(v * Math.pow(10, p) - Math.rint(v * Math.pow(10, p))) > 1e-6 * Math.max(1, v * Math.pow(10, p))) p++;
			best = Math.max(best, p);
		}
		return best;
	}
}
