package hec.rss.client.jfx;

import rma.lang.RmaMath;

/**
 * maps linear function between world and local coordinates
 *   
 * 
 */
public class LinearScale implements Scale{
	
	private final double localStart;
	private final double worldStart;
	private final double localEnd;
	private final double worldEnd;
	
	
	/**
	 * The constructor takes world/local pairs: (worldStart, localStart) and (worldEnd, localEnd)
	 * are the two points that define the line.
	 */
	public LinearScale(double worldStartIn, double localStartIn, double worldEndIn, double localEndIn) { 
		worldStart = worldStartIn;
		localStart = localStartIn;
		worldEnd = worldEndIn;
		localEnd = localEndIn;
	}
	

	/* (non-Javadoc)
	 * @see hec.rss.client.jfx.Scale#w2l(double)
	 */
	@Override
	public double w2l(double w) {
		// Both directions delegate to RmaMath.linearInterpolate using the same four end values.
		return RmaMath.linearInterpolate(worldStart, worldEnd, localStart, localEnd, w);
	}


	/* (non-Javadoc)
	 * @see hec.rss.client.jfx.Scale#l2w(double)
	 */
	@Override
	public double l2w(double l) {
		return RmaMath.linearInterpolate(worldEnd, worldStart, localEnd, localStart, l);
	}

}
