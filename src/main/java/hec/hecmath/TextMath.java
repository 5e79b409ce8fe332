package hec.hecmath;

import hec.io.DataContainer;
import hec.io.TextContainer;

/** A text record as a math object. */
public class TextMath extends HecMath {
	public TextMath() {
	}

	@Override
	protected boolean accepts(DataContainer dc) {
		return dc instanceof TextContainer;
	}
}
