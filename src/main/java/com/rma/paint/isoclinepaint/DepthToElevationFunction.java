/*
 * Answers elevation queries with a depth function: compute takes the surface at the time and asks
 * depth = surface minus elevation, so surface 100 and elevation 92 give depth 8.
 */
package com.rma.paint.isoclinepaint;

import rma.util.RMAConst;

/**
 * A value over (time, elevation) from one over (time, depth): depth = surface(time) - elevation.
 */
public class DepthToElevationFunction implements BiFunction<Double, Double, Double>
{
	private final Function<Double, Double> _surface;
	private final BiFunction<Double, Double, Double> _byDepth;

	public DepthToElevationFunction(Function<Double, Double> surface, BiFunction<Double, Double, Double> byDepth)
	{
		_surface = surface;
		_byDepth = byDepth;
	}

	@Override
	public Double compute(Double time, Double elevation)
	{
		Double wse = _surface.compute(time);
		// Without a valid surface the depth is unknown, so the undefined marker is returned.
		if (wse == null || !RMAConst.isValidValue(wse))
		{
			return RMAConst.UNDEF_DOUBLE;
		}
		return _byDepth.compute(time, wse - elevation);
	}
}
