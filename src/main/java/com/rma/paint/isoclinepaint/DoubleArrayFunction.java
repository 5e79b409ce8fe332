package com.rma.paint.isoclinepaint;

import java.util.Arrays;
import java.util.Comparator;

import rma.util.RMAConst;

/**
 * y(x) by linear interpolation in a table double[2][n] (row 0 x, row 1 y; x in any order).
 * Outside the x range, or with no points, the result is RMAConst.UNDEF_DOUBLE.
 */
public class DoubleArrayFunction implements Function<Double, Double>
{
	private final double[] _x;
	private final double[] _y;

	public DoubleArrayFunction(double[][] points)
	{
		int n = points == null || points.length < 2 ? 0 : Math.min(points[0].length, points[1].length);
		Integer[] order = new Integer[n];
		for (int i = 0; i < n; i++)
		{
			order[i] = i;
		}
		Arrays.sort(order, Comparator.comparingDouble(i -> points[0][i]));
		_x = new double[n];
		_y = new double[n];
		for (int i = 0; i < n; i++)
		{
			_x[i] = points[0][order[i]];
			_y[i] = points[1][order[i]];
		}
	}

	@Override
	public Double compute(Double a)
	{
		return value(a == null ? Double.NaN : a.doubleValue());
	}

	double value(double x)
	{
		int n = _x.length;
		if (n == 0 || Double.isNaN(x) || x < _x[0] || x > _x[n - 1])
		{
			return RMAConst.UNDEF_DOUBLE;
		}
		int i = Arrays.binarySearch(_x, x);
		if (i >= 0)
		{
			return _y[i];
		}
		int hi = -i - 1;
		int lo = hi - 1;
		double f = (x - _x[lo]) / (_x[hi] - _x[lo]);
		return _y[lo] + f * (_y[hi] - _y[lo]);
	}
}
