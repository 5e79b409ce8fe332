package hec.dataTable;

import hec.io.DataContainer;

import java.util.Vector;

/** A window or file that can save edited data containers. */
public interface SavableDataFrame {
	boolean save(DataContainer dc);

	boolean saveAs(DataContainer dc);

	/** Returns 0 when all were saved, -1 otherwise. */
	int save(Vector dataContainers);

	boolean saveAs(Vector dataContainers);
}
