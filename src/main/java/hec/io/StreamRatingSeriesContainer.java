/*
 * Holds a series of stream ratings; clone(DataContainer) copies the count and gives the target its
 * own copy of each rating through that rating's clone().
 */
package hec.io;

/**
 * A series of stream ratings (ratingCount of them, oldest first) stored as one record.
 */
public class StreamRatingSeriesContainer extends DataContainer {
	private static final long serialVersionUID = 1L;

	public int ratingCount;
	public StreamRatingContainer[] ratings;

	public StreamRatingSeriesContainer() {
	}

	@Override
	public void clone(DataContainer dc) {
		super.clone(dc);
		if (!(dc instanceof StreamRatingSeriesContainer)) return;
		StreamRatingSeriesContainer c = (StreamRatingSeriesContainer) dc;
		c.ratingCount = ratingCount;
		if (ratings != null) {
			c.ratings = new StreamRatingContainer[ratings.length];
			// Null entries stay null; ratingCount is copied as is, apart from the array length.
			for (int i = 0; i < ratings.length; i++) c.ratings[i] = ratings[i] == null ? null : (StreamRatingContainer) ratings[i].clone();
		} else {
			c.ratings = null;
		}
	}

	@Override
	public Object clone() {
		StreamRatingSeriesContainer c = new StreamRatingSeriesContainer();
		clone(c);
		return c;
	}
}
