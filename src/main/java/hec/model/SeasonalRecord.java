/*
 * Keeps a yearly cycle of values at times measured in minutes from the start of the year and looks
 * up the value at any minute, wrapping past the year's end back to its start. Times and values are
 * parallel arrays set together, and getValue expects the times in ascending order.
 */
package hec.model;

import java.io.Serializable;

/**
 * Values through the year: each time is minutes from the start of the year (01Jan 0000 = 0),
 * values between them interpolated (type 0) or held (type 1).
 */
public class SeasonalRecord implements Serializable, Cloneable
{
	private int[] _times = new int[0];
	private double[] _values = new double[0];
	private int _interpolationType = PairedValues.LINEAR;
	private int _parameterId = -1;
	private int _unitSystem = 1;
	private int _gmtOffset = 0;

	public void setArrays(int[] times, double[] values)
	{
		_times = times.clone();
		_values = values.clone();
	}

	public int[] getTimeArray()
	{
		return _times;
	}

	public double[] getDataArray()
	{
		return _values;
	}

	public int size()
	{
		return _times.length;
	}

	public void setInterpolationType(int type)
	{
		_interpolationType = type;
	}

	public int getInterpolationType()
	{
		return _interpolationType;
	}

	public void setParameterId(int id)
	{
		_parameterId = id;
	}

	public int getParameterId()
	{
		return _parameterId;
	}

	public void setUnitSystem(int unitSystem)
	{
		_unitSystem = unitSystem;
	}

	public int getUnitSystem()
	{
		return _unitSystem;
	}

	public void setGmtOffset(int hours)
	{
		_gmtOffset = hours;
	}

	public int getGmtOffset()
	{
		return _gmtOffset;
	}

	/** the value at a time of the year (minutes from 01Jan), the year wrapping round */
	public double getValue(int minuteOfYear)
	{
		int n = _times.length;
		if (n == 0)
		{
			return Double.NEGATIVE_INFINITY;
		}
		// A year of 365 days, 525600 minutes; inputs outside it are folded back into it.
		final int year = 365 * 1440;
		int t = Math.floorMod(minuteOfYear, year);
		int i = n - 1;
		while (i >= 0 && _times[i] > t)
		{
			i--;
		}
		// A time before every entry takes the last entry as its start, so the span crosses the
		// year's end.
		int lo = i < 0 ? n - 1 : i;
		int hi = (lo + 1) % n;
		if (_interpolationType == PairedValues.STEP || n == 1)
		{
			return _values[lo];
		}
		int t0 = _times[lo], t1 = _times[hi];
		int span = Math.floorMod(t1 - t0, year);
		// Zero when both ends fall at the same time of year, which would divide by zero.
		if (span == 0)
		{
			return _values[lo];
		}
		// Times {100, 525000}, values {0, 10}, t = 50: lo = 1, hi = 0, span = 700, f = 650/700,
		// giving about 0.71.
		double f = Math.floorMod(t - t0, year) / (double) span;
		return _values[lo] + f * (_values[hi] - _values[lo]);
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// The arrays are copied so the clone can change its data without touching this record.
		SeasonalRecord r = (SeasonalRecord) super.clone();
		r._times = _times.clone();
		r._values = _values.clone();
		return r;
	}
}
