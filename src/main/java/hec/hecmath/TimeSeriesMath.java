package hec.hecmath;

import hec.io.DataContainer;
import hec.io.TimeSeriesContainer;

/** A time series as a math object. */
public class TimeSeriesMath extends HecMath {
	public TimeSeriesMath() {
	}

	@Override
	protected boolean accepts(DataContainer dc) {
		return dc instanceof TimeSeriesContainer;
	}
}
