package hec.io;

import hec.data.VerticalDatumException;

/**
 * A PairedDataContainer of elevations with its vertical datum information.
 */
public class PairedDataContainerVertDatum extends PairedDataContainer {
	private static final long serialVersionUID = 1L;

	private final VerticalDatumContainer _vdc;

	/** Copies the container's data and keeps the datum information. */
	public PairedDataContainerVertDatum(PairedDataContainer dc, VerticalDatumContainer vdc) throws VerticalDatumException {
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
		if (yOrdinates != null) for (double[] y : yOrdinates) for (int i = 0; i < y.length; i++) if (y[i] != -Float.MAX_VALUE) y[i] += delta;
	}
}
