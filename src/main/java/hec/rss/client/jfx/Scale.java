package hec.rss.client.jfx;

/**
 * Maps between world values and local (pixel) coordinates along one axis.
 */
public interface Scale {
	double w2l(double w);

	double l2w(double l);
}
