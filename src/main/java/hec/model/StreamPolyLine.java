package hec.model;

import hec.map.WorldPt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The line of a stream: points from the first (coord 0, downstream end) to the last
 * (coord 1, upstream end). A coord is the distance along the line over its length.
 */
public class StreamPolyLine implements Serializable
{
	private final List<WorldPt> _pts = new ArrayList<>();
	private transient double _length = -1;

	public StreamPolyLine()
	{
	}

	public StreamPolyLine(List<WorldPt> pts)
	{
		for (WorldPt p : pts)
		{
			_pts.add(new WorldPt(p));
		}
	}

	public void addPoint(WorldPt p)
	{
		_pts.add(new WorldPt(p));
		invalidate();
	}

	public List<WorldPt> getPoints()
	{
		return _pts;
	}

	public int size()
	{
		return _pts.size();
	}

	public WorldPt getFirstPt()
	{
		return _pts.isEmpty() ? null : _pts.get(0);
	}

	public WorldPt getLastPt()
	{
		return _pts.isEmpty() ? null : _pts.get(_pts.size() - 1);
	}

	/** forgets cached measures after points were moved */
	public void invalidate()
	{
		_length = -1;
	}

	public double getLength()
	{
		if (_length <= 0)
		{
			double l = 0;
			for (int i = 1; i < _pts.size(); i++)
			{
				l += _pts.get(i - 1).distToPoint(_pts.get(i));
			}
			_length = l;
		}
		return _length;
	}

	/**
	 * The distance from wp to the line; near is set to the nearest point on it.
	 * @return the distance, or negative infinity when the line has fewer than two points
	 */
	public double getNearestLocation(WorldPt wp, WorldPt near)
	{
		double[] r = nearest(wp);
		if (r == null)
		{
			return Double.NEGATIVE_INFINITY;
		}
		near.init(r[0], r[1]);
		return r[2];
	}

	/** As getNearestLocation, with the distance negative when wp lies right of the line's direction. */
	public double getNearestLocationSigned(WorldPt wp, WorldPt near)
	{
		double[] r = nearest(wp);
		if (r == null)
		{
			return Double.NEGATIVE_INFINITY;
		}
		near.init(r[0], r[1]);
		return r[4] < 0 ? -r[2] : r[2];
	}

	public boolean nearPt(WorldPt wp, double radius)
	{
		double[] r = nearest(wp);
		return r != null && r[2] <= radius;
	}

	/** the coord of the point of the line nearest to pt, or negative infinity for an empty line */
	public double getCoordAtLocation(WorldPt pt)
	{
		double[] r = nearest(pt);
		double len = getLength();
		if (r == null || len <= 0)
		{
			return Double.NEGATIVE_INFINITY;
		}
		return Math.max(0, Math.min(1, r[3] / len));
	}

	/** the point at a coord (0 first point, 1 last point) */
	public WorldPt getLocationAtCoord(double coord)
	{
		if (_pts.isEmpty())
		{
			return null;
		}
		double target = Math.max(0, Math.min(1, coord)) * getLength();
		double along = 0;
		for (int i = 1; i < _pts.size(); i++)
		{
			WorldPt a = _pts.get(i - 1), b = _pts.get(i);
			double d = a.distToPoint(b);
			if (along + d >= target && d > 0)
			{
				double f = (target - along) / d;
				return new WorldPt(a.e + f * (b.e - a.e), a.n + f * (b.n - a.n));
			}
			along += d;
		}
		return new WorldPt(getLastPt());
	}

	/** the part of the line between two coords */
	public StreamPolyLine getSubLine(double c1, double c2)
	{
		double lo = Math.min(c1, c2), hi = Math.max(c1, c2);
		double len = getLength();
		StreamPolyLine sub = new StreamPolyLine();
		sub.addPoint(getLocationAtCoord(lo));
		double along = 0;
		for (int i = 1; i < _pts.size() - 1; i++)
		{
			along += _pts.get(i - 1).distToPoint(_pts.get(i));
			double c = len > 0 ? along / len : 0;
			if (c > lo && c < hi)
			{
				sub.addPoint(_pts.get(i));
			}
		}
		sub.addPoint(getLocationAtCoord(hi));
		return sub;
	}

	/** {e, n, distance, distance along the line, side (cross product)} of the nearest point */
	private double[] nearest(WorldPt wp)
	{
		if (_pts.size() < 2 || wp == null)
		{
			return null;
		}
		double[] best = null;
		double along = 0;
		for (int i = 1; i < _pts.size(); i++)
		{
			WorldPt a = _pts.get(i - 1), b = _pts.get(i);
			double dx = b.e - a.e, dy = b.n - a.n;
			double l2 = dx * dx + dy * dy;
			double t = l2 == 0 ? 0 : ((wp.e - a.e) * dx + (wp.n - a.n) * dy) / l2;
			t = Math.max(0, Math.min(1, t));
			double pe = a.e + t * dx, pn = a.n + t * dy;
			double d = Math.hypot(wp.e - pe, wp.n - pn);
			if (best == null || d < best[2])
			{
				double cross = dx * (wp.n - a.n) - dy * (wp.e - a.e);
				best = new double[] {pe, pn, d, along + t * Math.sqrt(l2), cross};
			}
			along += Math.sqrt(l2);
		}
		return best;
	}
}
