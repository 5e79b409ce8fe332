package hec.hecmath;

import hec.data.VerticalDatumException;
import hec.io.DataContainer;
import hec.io.PairedDataContainerVertDatum;

/** Elevations with vertical datum information as a math object. */
public class PairedDataMathVertDatum extends PairedDataMath {
	public PairedDataMathVertDatum() {
	}

	@Override
	protected boolean accepts(DataContainer dc) {
		return dc instanceof PairedDataContainerVertDatum;
	}

	/** Labels the values as being in the datum, without changing them. */
	public void forceVerticalDatum(String datum) throws VerticalDatumException {
		((PairedDataContainerVertDatum) _dc).forceVerticalDatum(datum);
	}

	/** Converts the values to the datum. */
	public void toVerticalDatum(String datum) throws VerticalDatumException {
		((PairedDataContainerVertDatum) _dc).toVerticalDatum(datum);
	}
}
