package hec.map;

import java.io.Serializable;

/** A map rectangle: west, north, east and south edges. */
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

	/** the square of half-width r around the point */
	public WorldRect(WorldPt p, double r)
	{
		this(p.e - r, p.n + r, p.e + r, p.n - r);
	}

	public boolean contains(WorldPt p)
	{
		return p != null && p.e >= Math.min(w, e) && p.e <= Math.max(w, e) && p.n >= Math.min(s, n)
				&& p.n <= Math.max(s, n);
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
