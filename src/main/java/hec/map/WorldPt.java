/*
 * A mutable easting/northing pair: init overwrites a point in place, while clone and the copy
 * constructor make a new one.
 */
package hec.map;

import java.io.Serializable;

/** A point in map (world) coordinates: easting e, northing n. */
public class WorldPt implements Serializable, Cloneable
{
	public double e;
	public double n;

	public WorldPt()
	{
	}

	public WorldPt(double e, double n)
	{
		this.e = e;
		this.n = n;
	}

	public WorldPt(WorldPt p)
	{
		init(p);
	}

	public void init(WorldPt p)
	{
		e = p.e;
		n = p.n;
	}

	public void init(double e, double n)
	{
		this.e = e;
		this.n = n;
	}

	public double distToPoint(WorldPt p)
	{
		// Straight-line distance; for example, (0, 0) to (3, 4) gives 5.
		return Math.hypot(p.e - e, p.n - n);
	}

	@Override
	public boolean equals(Object o)
	{
		// Coordinates must match exactly, with no tolerance.
		return o instanceof WorldPt && ((WorldPt) o).e == e && ((WorldPt) o).n == n;
	}

	@Override
	public int hashCode()
	{
		return Double.hashCode(e) * 31 + Double.hashCode(n);
	}

	@Override
	public Object clone()
	{
		return new WorldPt(e, n);
	}

	@Override
	public String toString()
	{
		return "(" + e + ", " + n + ")";
	}
}
