package hec.dssgui;

import java.util.Vector;

/** A list of DataReference, handed around as one set of records. */
public class DataReferenceSet extends Vector<DataReference> {
	private static final long serialVersionUID = 1L;

	public DataReferenceSet() {
	}
}
