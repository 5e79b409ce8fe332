package hec.dssgui;

import hec.heclib.dss.HecDataManager;
import hec.io.PairedDataContainer;
import hec.io.StreamRatingSeriesContainer;
import hec.io.TextContainer;
import hec.io.TimeSeriesContainer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Vector;

/**
 * Access to one DSS file at a time, on this machine or (remote) through the DSS file server.
 * The server is reached as this machine's file system (see HecDSSUtilitiesRemote), so both
 * modes go through the DSS library's data manager; the remote flag tells callers how the file
 * was named. Every call works on the file named last by setDSSFileName.
 */
public class CombinedDataManager {
	protected String _dssFileName;
	protected int _dssFileVersion = 7;
	private final boolean _remote;
	private final HecDataManager _dm = new HecDataManager();
	private boolean _forceNewCatalog;
	private boolean _multiUser;
	private int _unit;

	public CombinedDataManager(boolean remote) {
		_remote = remote;
	}

	public boolean isRemote() {
		return _remote;
	}

	public void setDSSFileName(String fileName) {
		_dssFileName = fileName;
		_dm.setDSSFileName(fileName);
	}

	/**
	 * Names the file; versionOrMode is the DSS version (6 or 7) used when the file is created
	 * (other values, such as an access mode, keep the default version).
	 */
	public void setDSSFileName(String fileName, boolean openNow, int versionOrMode) {
		if (versionOrMode == 6 || versionOrMode == 7) {
			_dssFileVersion = versionOrMode;
			_dm.setDSSFileVersion(versionOrMode);
		}
		setDSSFileName(fileName);
		if (openNow) open();
	}

	public String DSSFileName() {
		return _dssFileName;
	}

	public boolean fileOpened() {
		return _dm.isOpened();
	}

	/** Opens (creating if needed) the file; returns 0 or -1. */
	public int open() {
		return _dm.open();
	}

	public void close() {
		_dm.close();
	}

	public void done() {
		_dm.done();
	}

	public void forceMultiUserAccess() {
		_multiUser = true;
	}

	public boolean isMultiUserAccess() {
		return _multiUser;
	}

	public void setUnit(int unit) {
		_unit = unit;
	}

	public void setForceNewCatalog(boolean force) {
		_forceNewCatalog = force;
	}

	public int recordsUpdated(long time, Vector<String> pathnames, Vector<Long> lastUpdated, Vector<Integer> inquiredData) {
		return _dm.recordsUpdated(time, pathnames, lastUpdated, inquiredData);
	}

	public int duplicateRecords(Vector from, Vector to) {
		return _dm.duplicateRecords(from, to);
	}

	public int renameRecords(Vector from, Vector to) {
		return _dm.renameRecords(from, to);
	}

	public int delete(Vector pathnames) {
		return _dm.delete(pathnames);
	}

	/** Copies the records of sourceFile (all, or those the filter names or matches) into this file. */
	public int copyRecordsFrom(CombinedDataManager source, String sourceFile, Vector nameFilter) {
		source.setDSSFileName(sourceFile);
		if (!new File(sourceFile).exists()) return -1;
		return source._dm.copyRecordsInto(_dm, nameFilter);
	}

	/** Copies the records of this file (all, or those the filter names or matches) into targetFile. */
	public int copyRecordsInto(CombinedDataManager target, String targetFile, Vector nameFilter) {
		target.setDSSFileName(targetFile);
		return _dm.copyRecordsInto(target._dm, nameFilter);
	}

	/** Copies every record of this file into the destination manager's file, named fileName. */
	public int copyFile(CombinedDataManager destination, String fileName) {
		destination.setDSSFileName(fileName);
		int n = _dm.copyRecordsInto(destination._dm, null);
		return n < 0 ? -1 : 0;
	}

	/** Copies a whole file byte for byte. */
	public static void copyBinaryFile(boolean sourceRemote, String source, boolean targetRemote, String target)
			throws IOException {
		File t = new File(target);
		if (t.getParentFile() != null) t.getParentFile().mkdirs();
		Files.copy(new File(source).toPath(), t.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	public int numberRecords() {
		return _dm.numberRecords();
	}

	public int recordType(String pathname) {
		return _dm.recordType(pathname);
	}

	public boolean recordExists(String pathname) {
		return _dm.recordExists(pathname);
	}

	/** Adds the pathnames matching the DSS filter (e.g. "A=X@", " " for all) to the list. */
	public int searchDSSPaths(String filter, Vector pathnames) {
		return _dm.searchCatalog(filter, pathnames);
	}

	/** As searchDSSPaths, through the file's catalog (rebuilt each time by this library). */
	public int searchDSSCatalog(String filter, Vector pathnames) {
		_forceNewCatalog = false;
		return _dm.searchCatalog(filter, pathnames);
	}

	/** Reads a time series in the reference's window; 0, -1 no record, -2 no data in the window. */
	public int readData(DataReference ref, TimeSeriesContainer tsc, boolean trimMissing) {
		return _dm.readTimeSeries(ref.pathname(), ref.getStartTime(), ref.getEndTime(), trimMissing, tsc);
	}

	public int readData(DataReference ref, PairedDataContainer pdc) {
		return _dm.readPairedData(ref.pathname(), pdc);
	}

	public int readData(DataReference ref, TextContainer tc) {
		return _dm.readText(ref.pathname(), tc);
	}

	public int readData(DataReference ref, StreamRatingSeriesContainer srsc) {
		return _dm.readStreamRatings(ref.pathname(), srsc);
	}

	/** Writes a time series with the regular and irregular store methods; 0 or -1. */
	public int writeData(TimeSeriesContainer tsc, int storeMethod, int irregularStoreMethod) {
		return _dm.writeTimeSeries(tsc, storeMethod, irregularStoreMethod);
	}

	public int writeData(PairedDataContainer pdc) {
		return _dm.writePairedData(pdc);
	}

	public int writeData(TextContainer tc) {
		return _dm.writeText(tc);
	}

	public int writeData(StreamRatingSeriesContainer srsc) {
		return _dm.writeStreamRatings(srsc);
	}
}
