/*
 * Stand-in for the native DSS file library's file-level manager (version facts, unmapping a
 * file from memory), which is outside this program. See DssRecordFile for the file form.
 */
package hec.heclib.dss;

public class HecDSSFileDataManager extends HecDataManager {
	/** Version and date of the stand-in library. */
	public static final String LIBRARY_VERSION = "7-standin";
	public static final String LIBRARY_DATE = "17 Dec 2026";

	public HecDSSFileDataManager() {
	}

	/** Drops what is held in memory for the file, so it can be moved or deleted. */
	public void unmapFile(String fileName) {
		DssRecordFile.forget(fileName);
	}
}
