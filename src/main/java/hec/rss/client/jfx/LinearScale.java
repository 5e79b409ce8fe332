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
	 * The constructor takes the world range, then the local range: worldStart maps to localStart
	 * and worldEnd to localEnd.
	 */
	public LinearScale(double worldStartIn, double worldEndIn, double localStartIn, double localEndIn) { 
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
		// Both directions delegate to RmaMath.linearInterpolate(x1, x2, y1, y2, x), l2w with the
		// ranges swapped.
		return RmaMath.linearInterpolate(worldStart, worldEnd, localStart, localEnd, w);
	}


	/* (non-Javadoc)
	 * @see hec.rss.client.jfx.Scale#l2w(double)
	 */
	@Override
	public double l2w(double l) {
		return RmaMath.linearInterpolate(localStart, localEnd, worldStart, worldEnd, l);
	}

}
