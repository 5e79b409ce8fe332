package hec.hecmath;

import hec.io.DataContainer;
import hec.io.PairedDataContainer;

/** Paired data as a math object. */
public class PairedDataMath extends HecMath {
	public PairedDataMath() {
	}

	@Override
	protected boolean accepts(DataContainer dc) {
		return dc instanceof PairedDataContainer;
	}
}
