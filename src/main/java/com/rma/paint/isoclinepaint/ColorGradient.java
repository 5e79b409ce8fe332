package com.rma.paint.isoclinepaint;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * Colors for values: value i of the (ascending) stops has color i; values between two stops get
 * the blend of their colors, values past the ends the end colors.
 */
public class ColorGradient
{
	private final List<Double> _values;
	private final List<Color> _colors;

	public ColorGradient(List<Double> values, List<Color> colors)
	{
		int n = Math.min(values.size(), colors.size());
		_values = new ArrayList<>(values.subList(0, n));
		_colors = new ArrayList<>(colors.subList(0, n));
	}

	public Color getColor(double value)
	{
		int n = _values.size();
		if (n == 0)
		{
			return Color.gray;
		}
		if (value <= _values.get(0))
		{
			return _colors.get(0);
		}
		for (int i = 1; i < n; i++)
		{
			double hi = _values.get(i);
			if (value <= hi)
			{
				double lo = _values.get(i - 1);
				double f = hi == lo ? 1.0 : (value - lo) / (hi - lo);
				Color a = _colors.get(i - 1);
				Color b = _colors.get(i);
				return new Color(mix(a.getRed(), b.getRed(), f), mix(a.getGreen(), b.getGreen(), f), mix(a.getBlue(), b.getBlue(), f));
			}
		}
		return _colors.get(n - 1);
	}

	private static int mix(int a, int b, double f)
	{
		return (int) Math.round(a + f * (b - a));
	}
}
