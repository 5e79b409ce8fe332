package hec.map;

/** A map rectangle: west, north, east and south edges (the world rectangle of hec.geometry). */
public class WorldRect extends hec.geometry.WorldRect
{
	public WorldRect()
	{
	}

	public WorldRect(double w, double n, double e, double s)
	{
		super(w, n, e, s);
	}

	/** the square of half-width r around the point */
	public WorldRect(WorldPt p, double r)
	{
		this(p.e - r, p.n + r, p.e + r, p.n - r);
	}

	public boolean contains(WorldPt p)
	{
		return p != null && contains(p.e, p.n);
	}

	@Override
	public Object clone()
	{
		return new WorldRect(w, n, e, s);
	}
}
