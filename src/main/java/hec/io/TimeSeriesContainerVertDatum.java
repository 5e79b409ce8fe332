package hec.io;

import hec.data.VerticalDatumException;

/**
 * A TimeSeriesContainer of elevations with its vertical datum information.
 */
public class TimeSeriesContainerVertDatum extends TimeSeriesContainer {
	private static final long serialVersionUID = 1L;

	private final VerticalDatumContainer _vdc;

	/** Copies the container's data and keeps the datum information. */
	public TimeSeriesContainerVertDatum(TimeSeriesContainer dc, VerticalDatumContainer vdc) throws VerticalDatumException {
		if (vdc == null) throw new VerticalDatumException("No vertical datum information");
		dc.clone(this);
		_vdc = vdc;
	}

	public VerticalDatumContainer getVerticalDatumContainer() {
		return _vdc;
	}

	public String getCurrentVerticalDatum() throws VerticalDatumException {
		return _vdc.getCurrentVerticalDatum();
	}

	/** Labels the values as being in the datum, without changing them. */
	public void forceVerticalDatum(String datum) throws VerticalDatumException {
		_vdc.getOffset(datum);
		_vdc.toVerticalDatum(datum);
	}

	/** Converts the values to the datum. */
	public void toVerticalDatum(String datum) throws VerticalDatumException {
		double delta = _vdc.toVerticalDatum(datum);
		if (values != null) for (int i = 0; i < values.length; i++) if (values[i] != -Float.MAX_VALUE) values[i] += delta;
	}
}
