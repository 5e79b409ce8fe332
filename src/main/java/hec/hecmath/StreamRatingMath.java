package hec.hecmath;

import hec.io.DataContainer;
import hec.io.StreamRatingSeriesContainer;

/** A stream rating series as a math object. */
public class StreamRatingMath extends HecMath {
	public StreamRatingMath() {
	}

	@Override
	protected boolean accepts(DataContainer dc) {
		return dc instanceof StreamRatingSeriesContainer;
	}
}
