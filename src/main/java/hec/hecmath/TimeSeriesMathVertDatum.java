package hec.hecmath;

import hec.data.VerticalDatumException;
import hec.io.DataContainer;
import hec.io.TimeSeriesContainerVertDatum;

/** Elevations with vertical datum information as a math object. */
public class TimeSeriesMathVertDatum extends TimeSeriesMath {
	public TimeSeriesMathVertDatum() {
	}

	@Override
	protected boolean accepts(DataContainer dc) {
		return dc instanceof TimeSeriesContainerVertDatum;
	}

	/** Labels the values as being in the datum, without changing them. */
	public void forceVerticalDatum(String datum) throws VerticalDatumException {
		((TimeSeriesContainerVertDatum) _dc).forceVerticalDatum(datum);
	}

	/** Converts the values to the datum. */
	public void toVerticalDatum(String datum) throws VerticalDatumException {
		((TimeSeriesContainerVertDatum) _dc).toVerticalDatum(datum);
	}
}
