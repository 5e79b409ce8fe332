package hec.hecmath;

import hec.io.DataContainer;

/**
 * A data set read from or written to a DSS file, held in its data container. Each subclass
 * takes one kind of container.
 */
public abstract class HecMath {
	protected DataContainer _dc;

	/** Sets the data; throws if the container is not of this math type's kind. */
	public void setData(DataContainer dc) throws HecMathException {
		if (dc == null || !accepts(dc)) {
			throw new HecMathException(getClass().getSimpleName() + " cannot hold "
					+ (dc == null ? "null" : dc.getClass().getSimpleName()));
		}
		_dc = dc;
	}

	public DataContainer getData() {
		return _dc;
	}

	protected abstract boolean accepts(DataContainer dc);
}
