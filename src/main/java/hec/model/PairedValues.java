package hec.model;

import hec.data.Parameter;

import java.io.Serializable;

/**
 * A curve of (x, y) pairs, e.g. elevation against storage, in a unit system (1 English, 2 SI),
 * interpolated linearly (interpolation type 0) or as steps (1).
 */
public class PairedValues implements Serializable, Cloneable
{
	public static final int LINEAR = 0;
	public static final int STEP = 1;

	protected double[] _x = new double[0];
	protected double[] _y = new double[0];
	protected int _paramXId = -1;
	protected int _paramYId = -1;
	protected int _unitSystem = Parameter.ENGLISH;
	protected int _interpolationType = LINEAR;
	protected double _datum = 0.0;

	public void setData(double[] x, double[] y)
	{
		_x = x.clone();
		_y = y.clone();
	}

	public void addPair(double x, double y)
	{
		int n = _x.length;
		_x = java.util.Arrays.copyOf(_x, n + 1);
		_y = java.util.Arrays.copyOf(_y, n + 1);
		_x[n] = x;
		_y[n] = y;
	}

	public double[] getXArray()
	{
		return _x;
	}

	public double[] getYArray()
	{
		return _y;
	}

	public int getPairCount()
	{
		return _x.length;
	}

	public int size()
	{
		return _x.length;
	}

	public void clearValues()
	{
		_x = new double[0];
		_y = new double[0];
	}

	public int getNumberCurves()
	{
		return _x.length > 0 ? 1 : 0;
	}

	/** the labels of the curves as values (none for a single curve) */
	public double[] getCurveLabelValues()
	{
		return new double[0];
	}

	public void setParamXId(int id)
	{
		_paramXId = id;
	}

	public void setParamYId(int id)
	{
		_paramYId = id;
	}

	public int getParamXId()
	{
		return _paramXId;
	}

	public int getParamYId()
	{
		return _paramYId;
	}

	public String getParamXString()
	{
		return Parameter.getParamString(_paramXId);
	}

	public String getParamYString()
	{
		return Parameter.getParamString(_paramYId);
	}

	public void setUnitSystem(int unitSystem)
	{
		_unitSystem = unitSystem;
	}

	public int getUnitSystem()
	{
		return _unitSystem;
	}

	public void setInterpolationType(int type)
	{
		_interpolationType = type;
	}

	public int getInterpolationType()
	{
		return _interpolationType;
	}

	/** a datum offset added to elevation-like values */
	public void setDatum(double datum)
	{
		_datum = datum;
	}

	public double getDatum()
	{
		return _datum;
	}

	/** true when x strictly increases (so y can be found from x) */
	public boolean canInterpX()
	{
		return strictlyIncreasing(_x);
	}

	/** true when y strictly increases (so x can be found from y) */
	public boolean canInterpY()
	{
		return strictlyIncreasing(_y);
	}

	protected static boolean strictlyIncreasing(double[] a)
	{
		for (int i = 1; i < a.length; i++)
		{
			if (!(a[i] > a[i - 1]))
			{
				return false;
			}
		}
		return true;
	}

	/** y at x (clamped to the ends of the curve); negative infinity for an empty curve */
	public double interpolateY(double x)
	{
		return interp(_x, _y, x);
	}

	/** x at y (the curve must rise in y) */
	public double interpolateX(double y)
	{
		return interp(_y, _x, y);
	}

	protected double interp(double[] xs, double[] ys, double v)
	{
		int n = xs.length;
		if (n == 0)
		{
			return Double.NEGATIVE_INFINITY;
		}
		if (v <= xs[0])
		{
			return ys[0];
		}
		for (int i = 1; i < n; i++)
		{
			if (v <= xs[i])
			{
				if (_interpolationType == STEP)
				{
					return v == xs[i] ? ys[i] : ys[i - 1];
				}
				double f = (v - xs[i - 1]) / (xs[i] - xs[i - 1]);
				return ys[i - 1] + f * (ys[i] - ys[i - 1]);
			}
		}
		return ys[n - 1];
	}

	@Override
	public PairedValues clone()
	{
		try
		{
			PairedValues pv = (PairedValues) super.clone();
			pv._x = _x.clone();
			pv._y = _y.clone();
			return pv;
		}
		catch (CloneNotSupportedException e)
		{
			return null;
		}
	}
}
