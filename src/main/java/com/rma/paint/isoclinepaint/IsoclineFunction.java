package com.rma.paint.isoclinepaint;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

import rma.util.RMAConst;

/**
 * A value over (time, depth) from profiles: profile i (double[2][n], row 0 depth, row 1 value)
 * was taken at time i. Time is given as epoch seconds at UTC. The value is interpolated in depth
 * within the two profiles around the time, then in time; undefined outside the times or depths.
 */
public class IsoclineFunction implements BiFunction<Double, Double, Double>
{
	private final double[] _times;
	private final List<DoubleArrayFunction> _profiles = new ArrayList<>();

	public IsoclineFunction(List<LocalDateTime> times, List<double[][]> profiles)
	{
		int n = Math.min(times.size(), profiles.size());
		_times = new double[n];
		for (int i = 0; i < n; i++)
		{
			_times[i] = times.get(i).toEpochSecond(ZoneOffset.UTC);
			_profiles.add(new DoubleArrayFunction(profiles.get(i)));
		}
	}

	@Override
	public Double compute(Double time, Double depth)
	{
		int n = _times.length;
		double t = time.doubleValue();
		double d = depth.doubleValue();
		if (n == 0 || t < _times[0] || t > _times[n - 1])
		{
			return RMAConst.UNDEF_DOUBLE;
		}
		int hi = 0;
		while (hi < n - 1 && _times[hi] < t)
		{
			hi++;
		}
		double vHi = _profiles.get(hi).value(d);
		if (_times[hi] == t || hi == 0)
		{
			return vHi;
		}
		double vLo = _profiles.get(hi - 1).value(d);
		if (!RMAConst.isValidValue(vLo) || !RMAConst.isValidValue(vHi))
		{
			return RMAConst.UNDEF_DOUBLE;
		}
		double f = (t - _times[hi - 1]) / (_times[hi] - _times[hi - 1]);
		return vLo + f * (vHi - vLo);
	}
}
