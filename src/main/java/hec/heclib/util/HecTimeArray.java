package hec.heclib.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * A growable list of HecTime, as used by the time-series tables. Undefined slots hold undefined
 * times. The time zone and view time zone are carried with the times (no conversion is made).
 */
public class HecTimeArray implements Serializable {
	private static final long serialVersionUID = 1L;

	private final List<HecTime> _times = new ArrayList<>();
	private TimeZone _timeZone;
	private TimeZone _viewTimeZone;

	public HecTimeArray() {
	}

	public HecTimeArray(int size) {
		setSize(size);
	}

	/** Times in minutes from the julian base. */
	public void set(int[] times) {
		set(times, 60, 0);
	}

	/** Times in minutes counted from julianBaseDate. */
	public void set(int[] times, int julianBaseDate) {
		set(times, 60, julianBaseDate);
	}

	public void set(int[] times, int timeGranularitySeconds, int julianBaseDate) {
		_times.clear();
		if (times == null) return;
		for (int t : times) {
			HecTime h = new HecTime();
			h.set(t, timeGranularitySeconds, julianBaseDate);
			_times.add(h);
		}
	}

	/** Copies the times (and zones) of another array. */
	public void set(HecTimeArray other) {
		_times.clear();
		for (HecTime t : other._times) _times.add(new HecTime(t));
		_timeZone = other._timeZone;
		_viewTimeZone = other._viewTimeZone;
	}

	/** Sets a copy of t at index, growing the array if needed. */
	public void set(int index, HecTime t) {
		if (index < 0) return;
		while (_times.size() <= index) _times.add(new HecTime());
		_times.set(index, new HecTime(t));
	}

	public void setElementAt(HecTime t, int index) {
		set(index, t);
	}

	/** The time at index (the stored object), or a fresh undefined time if out of range. */
	public HecTime element(int index) {
		if (index < 0 || index >= _times.size()) return new HecTime();
		return _times.get(index);
	}

	public HecTime elementAt(int index) {
		return element(index);
	}

	public int numberElements() {
		return _times.size();
	}

	public void setSize(int size) {
		resize(size);
	}

	/** Truncates or pads at the end with undefined times. */
	public void resize(int size) {
		while (_times.size() > size) _times.remove(_times.size() - 1);
		while (_times.size() < size) _times.add(new HecTime());
	}

	/**
	 * Changes the size to newSize working at index: growing inserts undefined times before index,
	 * shrinking removes the elements from index on.
	 */
	public void resize(int newSize, int index) {
		int n = _times.size();
		if (index < 0) index = 0;
		if (index > n) index = n;
		if (newSize > n) {
			for (int i = 0; i < newSize - n; i++) _times.add(index, new HecTime());
		} else {
			int remove = Math.min(n - newSize, n - index);
			for (int i = 0; i < remove; i++) _times.remove(index);
			resize(newSize);
		}
	}

	/**
	 * Inserts count times at index. With an interval, the new times continue the regular spacing
	 * from their neighbours; otherwise they are undefined.
	 */
	public void resizeWithInterval(int index, int count, int intervalMinutes) {
		if (count <= 0) return;
		int n = _times.size();
		if (index < 0) index = 0;
		if (index > n) index = n;
		for (int i = 0; i < count; i++) _times.add(index, new HecTime());
		if (intervalMinutes <= 0) return;
		if (index + count < _times.size() && _times.get(index + count).isDefined()) {
			HecTime next = _times.get(index + count);
			for (int i = 0; i < count; i++) {
				HecTime t = new HecTime(next);
				t.increment(-(count - i), intervalMinutes);
				_times.set(index + i, t);
			}
		} else if (index > 0 && _times.get(index - 1).isDefined()) {
			HecTime prev = _times.get(index - 1);
			for (int i = 0; i < count; i++) {
				HecTime t = new HecTime(prev);
				t.increment(i + 1, intervalMinutes);
				_times.set(index + i, t);
			}
		}
	}

	/** Index of the last defined time, or -1. */
	public int lastDefined() {
		for (int i = _times.size() - 1; i >= 0; i--) {
			if (_times.get(i).isDefined()) return i;
		}
		return -1;
	}

	public int firstDefined() {
		for (int i = 0; i < _times.size(); i++) {
			if (_times.get(i).isDefined()) return i;
		}
		return -1;
	}

	/**
	 * Index of the time t: the exact match, or when not exact, for a regular interval the element
	 * in the same interval, else -1.
	 */
	public int index(HecTime t, boolean exact, int intervalMinutes) {
		for (int i = 0; i < _times.size(); i++) {
			if (_times.get(i).equalTo(t)) return i;
		}
		if (!exact && intervalMinutes > 0) {
			for (int i = 0; i < _times.size(); i++) {
				HecTime e = _times.get(i);
				if (e.isDefined() && e.computeNumberIntervals(t, intervalMinutes) == 0 && !t.lessThan(e)) return i;
			}
		}
		return -1;
	}

	public int index(HecTime t) {
		return index(t, true, 0);
	}

	/** Times in minutes from the julian base. */
	public int[] getTimes() {
		int[] a = new int[_times.size()];
		for (int i = 0; i < a.length; i++) a[i] = _times.get(i).value();
		return a;
	}

	public void setTimeZone(TimeZone tz) {
		_timeZone = tz;
	}

	public TimeZone getTimeZone() {
		return _timeZone;
	}

	public boolean hasTimeZone() {
		return _timeZone != null;
	}

	public void setViewTimeZone(TimeZone tz) {
		_viewTimeZone = tz;
	}

	public TimeZone getViewTimeZone() {
		return _viewTimeZone;
	}
}
