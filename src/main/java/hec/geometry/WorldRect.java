/*
 * Holds a rectangle's four edges as public fields, with width, height, a containment test, a
 * copying clone and a text form.
 */
package hec.geometry;

import java.io.Serializable;

/** A rectangle in world (data) coordinates: west, north, east, south edges. */
public class WorldRect implements Serializable, Cloneable
{
	public double w;
	public double n;
	public double e;
	public double s;

	public WorldRect()
	{
	}

	public WorldRect(double w, double n, double e, double s)
	{
		this.w = w;
		this.n = n;
		this.e = e;
		this.s = s;
	}

	public double width()
	{
		return e - w;
	}

	public double height()
	{
		return n - s;
	}

	public boolean contains(double x, double y)
	{
		// Each pair of edges is ordered with min and max, so w=10, e=0 still contains x=5, even
		// though width is then -10.
		return x >= Math.min(w, e) && x <= Math.max(w, e) && y >= Math.min(s, n) && y <= Math.max(s, n);
	}

	@Override
	public Object clone()
	{
		return new WorldRect(w, n, e, s);
	}

	@Override
	public String toString()
	{
		return "WorldRect[w=" + w + ",n=" + n + ",e=" + e + ",s=" + s + "]";
	}
}
