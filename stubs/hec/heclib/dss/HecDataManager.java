/*
 * Stand-in for the native DSS file library's data manager (record catalog, copy, rename,
 * delete, and the reads and writes of time series, paired data, text, grids and stream ratings),
 * which is outside this program. Records are kept by pathname in a plain text file per DSS file
 * (see DssRecordFile), so what one run writes the next reads.
 */
package hec.heclib.dss;

import hec.heclib.grid.GridData;
import hec.heclib.grid.GridInfo;
import hec.heclib.util.HecDouble;
import hec.heclib.util.HecTime;
import hec.io.DataContainer;
import hec.io.PairedDataContainer;
import hec.io.StreamRatingContainer;
import hec.io.StreamRatingSeriesContainer;
import hec.io.TextContainer;
import hec.io.TimeSeriesContainer;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

public class HecDataManager {
	public static final int TYPE_RTS = 100;
	public static final int TYPE_ITS = 110;
	public static final int TYPE_PD = 200;
	public static final int TYPE_TEXT = 300;
	public static final int TYPE_GRID = 420;
	public static final int TYPE_RATING = 560;

	protected String _dssFileName;
	protected int _dssFileVersion = 7;
	protected boolean _opened;

	public HecDataManager() {
	}

	public HecDataManager(String dssFileName) {
		setDSSFileName(dssFileName);
	}

	public void setDSSFileName(String dssFileName) {
		if (dssFileName != null && !dssFileName.equals(_dssFileName)) _opened = false;
		_dssFileName = dssFileName;
	}

	public String DSSFileName() {
		return _dssFileName;
	}

	/**
	 * Only the header of a newly created record file takes this number (6 stays 6, anything else
	 * becomes 7); real DSS 6 and 7 files are different binary forms, but here both versions give
	 * the same text file.
	 */
	public void setDSSFileVersion(int version) {
		_dssFileVersion = version;
	}

	/** Opens (creating if needed) the file. Returns 0, or -1 if there is no name or it cannot be made. */
	public int open() {
		if (_dssFileName == null || _dssFileName.trim().isEmpty()) return -1;
		try {
			store().create(_dssFileVersion);
			_opened = true;
			return 0;
		} catch (IOException e) {
			System.out.println("HecDataManager.open: " + _dssFileName + ": " + e.getMessage());
			return -1;
		}
	}

	public boolean isOpened() {
		return _opened;
	}

	/**
	 * Only a flag in this stub: each write was already saved whole to disk by DssRecordFile.put,
	 * so nothing is flushed here, whereas the real library closes its handle on the file.
	 */
	public void close() {
		_opened = false;
	}

	/** Ends use of the library for this file. */
	public void done() {
		_opened = false;
	}

	/** The version of the open file (6 or 7). */
	public int getDssFileVersion() {
		return _dssFileName == null ? _dssFileVersion : store().getVersion();
	}

	DssRecordFile store() {
		return DssRecordFile.open(_dssFileName);
	}

	private DssRecordFile.Record find(String pathname) {
		if (_dssFileName == null || pathname == null) return null;
		DssRecordFile.Record r = store().get(pathname);
		if (r != null) return r;
		// A pathname whose D part names no stored record falls back to the time series stored
		// under a blank D part, so any block date, even one outside the stored span, finds the
		// whole series; in a real DSS file only a block that holds data exists as a record.
		DSSPathname p = new DSSPathname(pathname);
		p.setDPart("");
		r = store().get(p.getPathname());
		return r != null && (r.type == TYPE_RTS || r.type == TYPE_ITS) ? r : null;
	}

	/** The record type (100, 110, 200, 300, 420, 560), 0 if there is no such record, -1 with no file. */
	public int recordType(String pathname) {
		if (_dssFileName == null) return -1;
		DssRecordFile.Record r = find(pathname);
		return r == null ? 0 : r.type;
	}

	public boolean recordExists(String pathname) {
		return find(pathname) != null;
	}

	/**
	 * A time series is one record here whatever its length, so it counts once, where a real DSS
	 * file counts each of its blocks.
	 */
	public int numberRecords() {
		return _dssFileName == null ? 0 : store().all().size();
	}

	/** The pathname shown in catalogs: a time series shows the start of its first block as D part. */
	private static String catalogName(DssRecordFile.Record r) {
		// Real DSS files list one catalog entry per block of a series; here the series is one
		// record, so only the block of its first stored time is listed.
		if ((r.type == TYPE_RTS || r.type == TYPE_ITS) && r.fields.get("times") != null) {
			long[] t = longs(r.fields.get("times"));
			if (t.length > 0) {
				DSSPathname p = new DSSPathname(r.pathname);
				p.setDPart(blockDate(t[0], p.ePart()));
				return p.getPathname();
			}
		}
		return r.pathname;
	}

	/** The block D part for a time (end-of-period times, so midnight belongs to the day before). */
	private static String blockDate(long seconds, String ePart) {
		HecTime h = timeOf(seconds - 1);
		return HecTimeSeries.getDpartFromTime(h, ePart);
	}

	/**
	 * Adds to the list the pathnames matching the filter (sorted). The filter holds conditions
	 * such as "A=X@ C=FLOW" (separated by spaces or commas): '@' matches any text, a leading '#'
	 * negates a condition; a blank filter matches every record.
	 */
	public int searchCatalog(String filter, Vector out) {
		if (_dssFileName == null) return -1;
		List<String> names = new ArrayList<>();
		for (DssRecordFile.Record r : store().all()) {
			String name = catalogName(r);
			if (matches(name, filter)) names.add(name);
		}
		Collections.sort(names);
		out.addAll(names);
		return names.size();
	}

	static boolean matches(String pathname, String filter) {
		if (filter == null || filter.trim().isEmpty()) return true;
		Vector<String> parts = DSSPathname.parseDssPath(pathname);
		if (parts == null) return false;
		for (String cond : filter.trim().split("[\\s,]+")) {
			boolean negate = cond.startsWith("#");
			if (negate) cond = cond.substring(1);
			int eq = cond.indexOf('=');
			if (eq != 1) continue;
			int part = Character.toUpperCase(cond.charAt(0)) - 'A';
			if (part < 0 || part > 5) continue;
			String regex = "\\Q" + cond.substring(2).toUpperCase().replace("@", "\\E.*\\Q") + "\\E";
			boolean m = parts.get(part).toUpperCase().matches(regex);
			if (m == negate) return false;
		}
		return true;
	}

	/** Pathnames written at or after the time (ms); fills the optional lists. Returns the count. */
	public int recordsUpdated(long time, Vector<String> pathnames, Vector<Long> lastUpdated, Vector<Integer> types) {
		if (_dssFileName == null) return -1;
		int n = 0;
		for (DssRecordFile.Record r : store().all()) {
			if (r.lastWrite < time) continue;
			n++;
			if (pathnames != null) pathnames.add(catalogName(r));
			if (lastUpdated != null) lastUpdated.add(r.lastWrite);
			if (types != null) types.add(r.type);
		}
		return n;
	}

	/**
	 * Mapping each name through find lets a block pathname resolve to the single series record, so
	 * deleting, renaming or duplicating any one block acts on the whole series, while in a real
	 * DSS file it touches that block's record only.
	 */
	private List<String> storedNames(Vector pathnames) {
		List<String> l = new ArrayList<>();
		for (Object o : pathnames) {
			DssRecordFile.Record r = find(String.valueOf(o));
			l.add(r != null ? r.pathname : String.valueOf(o));
		}
		return l;
	}

	/** Target names; a time series keeps no D part (its catalog name shows the first date). */
	private List<String> targetNames(Vector pathnames, List<String> sources) {
		List<String> l = new ArrayList<>();
		for (int i = 0; i < pathnames.size(); i++) {
			String t = String.valueOf(pathnames.get(i));
			DssRecordFile.Record r = i < sources.size() ? store().get(sources.get(i)) : null;
			if (r != null && (r.type == TYPE_RTS || r.type == TYPE_ITS) && DSSPathname.parseDssPath(t) != null) {
				DSSPathname p = new DSSPathname(t);
				p.setDPart("");
				t = p.getPathname();
			}
			l.add(t);
		}
		return l;
	}

	/** Deletes the records; returns how many were deleted. */
	public int delete(Vector pathnames) {
		try {
			return store().remove(storedNames(pathnames));
		} catch (IOException e) {
			System.out.println("HecDataManager.delete: " + e.getMessage());
			return -1;
		}
	}

	public int duplicateRecords(Vector from, Vector to) {
		return copyWithin(from, to, false);
	}

	public int renameRecords(Vector from, Vector to) {
		return copyWithin(from, to, true);
	}

	private int copyWithin(Vector from, Vector to, boolean move) {
		try {
			List<String> src = storedNames(from);
			return store().copy(src, targetNames(to, src), move);
		} catch (IOException e) {
			System.out.println("HecDataManager.copy: " + e.getMessage());
			return -1;
		}
	}

	/**
	 * Copies the records named in the list (or matching it as catalog filters, or all records
	 * when it is null or empty) into the other file; returns the number copied.
	 */
	public int copyRecordsInto(HecDataManager target, Vector names) {
		if (_dssFileName == null || target._dssFileName == null) return -1;
		if (target.open() != 0) return -1;
		int n = 0;
		try {
			for (DssRecordFile.Record r : store().all()) {
				if (!selected(r, names)) continue;
				target.store().put(r.copy(r.pathname));
				n++;
			}
		} catch (IOException e) {
			System.out.println("HecDataManager.copyRecordsInto: " + e.getMessage());
			return -1;
		}
		return n;
	}

	private boolean selected(DssRecordFile.Record r, Vector names) {
		if (names == null || names.isEmpty()) return true;
		for (Object o : names) {
			String s = String.valueOf(o).trim();
			if (s.startsWith("/")) {
				DssRecordFile.Record f = find(s);
				if (f == r) return true;
			} else if (matches(catalogName(r), s.toUpperCase().replace("*", "@").replace("!", "#"))) {
				return true;
			}
		}
		return false;
	}

	/** Copies the whole file to another name. */
	public int copyFile(String newFileName) {
		if (_dssFileName == null) return -1;
		try {
			HecDataManager target = new HecDataManager(newFileName);
			target._dssFileVersion = getDssFileVersion();
			int n = copyRecordsInto(target, null);
			return n < 0 ? -1 : 0;
		} catch (RuntimeException e) {
			return -1;
		}
	}

	/** Raw 8-byte words of the file from the word address (for examining the file). */
	public long[] debugLook7(long start, int numberWords) {
		// Real DSS 7 files are binary with 8-byte words; here the file is UTF-8 text, so each word
		// read is eight bytes of that text packed big-endian by readLong, and words past the end
		// of the file stay 0.
		long[] words = new long[Math.max(0, numberWords)];
		if (_dssFileName == null) return words;
		try (RandomAccessFile f = new RandomAccessFile(_dssFileName, "r")) {
			for (int i = 0; i < words.length; i++) {
				long pos = (start + i) * 8L;
				if (pos + 8 > f.length()) break;
				f.seek(pos);
				words[i] = f.readLong();
			}
		} catch (IOException e) {
			System.out.println("debugLook7: " + e.getMessage());
		}
		return words;
	}

	// ------------------------------------------------------------------ common metadata

	private static void putMeta(DssRecordFile.Record r, DataContainer dc) {
		r.fields.put("supplementalInfo", dc.supplementalInfo);
		r.fields.put("coordinates", dc.xOrdinate + "," + dc.yOrdinate + "," + dc.zOrdinate);
		r.fields.put("coordinateInfo", dc.coordinateSystem + "," + dc.coordinateID + "," + dc.horizontalUnits + ","
				+ dc.horizontalDatum + "," + dc.verticalUnits + "," + dc.verticalDatum);
		r.fields.put("locationTimezone", dc.locationTimezone);
	}

	private void getMeta(DssRecordFile.Record r, DataContainer dc, String pathname) {
		DSSPathname p = new DSSPathname(r.pathname);
		dc.fullName = pathname == null ? r.pathname : pathname;
		dc.fileName = _dssFileName;
		dc.watershed = p.aPart();
		dc.location = p.bPart();
		dc.version = p.fPart();
		dc.supplementalInfo = r.fields.get("supplementalInfo");
		dc.lastWriteTimeMillis = r.lastWrite;
		dc.fileLastWriteTimeMillis = store().getFile().lastModified();
		dc.locationTimezone = r.fields.getOrDefault("locationTimezone", "");
		double[] c = doubles(r.fields.get("coordinates"));
		if (c.length == 3) {
			dc.xOrdinate = c[0];
			dc.yOrdinate = c[1];
			dc.zOrdinate = c[2];
		}
		long[] ci = longs(r.fields.get("coordinateInfo"));
		if (ci.length == 6) {
			dc.coordinateSystem = (int) ci[0];
			dc.coordinateID = (int) ci[1];
			dc.horizontalUnits = (int) ci[2];
			dc.horizontalDatum = (int) ci[3];
			dc.verticalUnits = (int) ci[4];
			dc.verticalDatum = (int) ci[5];
		}
	}

	private int put(DssRecordFile.Record r) {
		if (_dssFileName == null) return -1;
		if (!_opened && open() != 0) return -1;
		try {
			store().put(r);
			return 0;
		} catch (IOException e) {
			System.out.println("HecDataManager write " + r.pathname + ": " + e.getMessage());
			return -1;
		}
	}

	// ------------------------------------------------------------------ time series

	private static long secondsOf(TimeSeriesContainer tsc, int i) {
		int gran = tsc.timeGranularitySeconds <= 0 ? 60 : tsc.timeGranularitySeconds;
		return (long) tsc.times[i] * gran + (long) tsc.julianBaseDate * HecTime.SECONDS_IN_1_DAY;
	}

	/**
	 * Writes a time series. Regular store methods: 0/2/3 replace the values at the written
	 * times, 1 only fills missing values, 4 writes only non-missing values. Irregular: 0 merges,
	 * 1 deletes the stored values within the written span first. Returns 0 or -1.
	 */
	public int writeTimeSeries(TimeSeriesContainer tsc, int storeMethod, int irregularStoreMethod) {
		if (tsc.fullName == null || DSSPathname.parseDssPath(tsc.fullName) == null) return -1;
		int n = tsc.values == null ? 0 : Math.min(tsc.numberValues > 0 ? tsc.numberValues : tsc.values.length, tsc.values.length);
		if (tsc.times == null && tsc.interval > 0 && n > 0) {
			tsc.times = new int[n];
			HecTime t = tsc.getStartTime();
			for (int i = 0; i < n; i++) {
				tsc.times[i] = t.value();
				t.increment(1, tsc.interval);
			}
			tsc.timeGranularitySeconds = 60;
			tsc.julianBaseDate = 0;
		}
		// The series is stored as one record under a blank D part and merged with the values
		// already there, whatever D part the container holds; the real library splits a series
		// into records per time block, each named by its block's start date.
		DSSPathname p = new DSSPathname(tsc.fullName);
		p.setDPart("");
		boolean regular = tsc.interval > 0;
		DssRecordFile.Record old = _dssFileName == null ? null : store().get(p.getPathname());
		TreeMap<Long, long[]> data = new TreeMap<>(); // seconds -> {value bits, quality}
		boolean hasQuality = tsc.quality != null;
		if (old != null && (old.type == TYPE_RTS || old.type == TYPE_ITS)) {
			long[] t = longs(old.fields.get("times"));
			double[] v = doubles(old.fields.get("values"));
			long[] q = longs(old.fields.get("quality"));
			hasQuality |= q.length > 0;
			for (int i = 0; i < Math.min(t.length, v.length); i++) {
				data.put(t[i], new long[] {Double.doubleToLongBits(v[i]), i < q.length ? q[i] : 0});
			}
		}
		if (!regular && irregularStoreMethod == 1 && n > 0) {
			data.subMap(secondsOf(tsc, 0), true, secondsOf(tsc, n - 1), true).clear();
		}
		for (int i = 0; i < n && i < tsc.times.length; i++) {
			long s = secondsOf(tsc, i);
			double v = tsc.values[i];
			long[] prev = data.get(s);
			if (regular && storeMethod == 1 && prev != null && HecDouble.isDefined(Double.longBitsToDouble(prev[0]))) continue;
			if (regular && storeMethod == 4 && !HecDouble.isDefined(v)) continue;
			int q = tsc.quality != null && i < tsc.quality.length ? tsc.quality[i] : 0;
			data.put(s, new long[] {Double.doubleToLongBits(v), q});
		}
		DssRecordFile.Record r = new DssRecordFile.Record();
		r.pathname = p.getPathname();
		r.type = regular ? TYPE_RTS : TYPE_ITS;
		StringBuilder tb = new StringBuilder(), vb = new StringBuilder(), qb = new StringBuilder();
		for (Map.Entry<Long, long[]> e : data.entrySet()) {
			if (tb.length() > 0) {
				tb.append(',');
				vb.append(',');
				qb.append(',');
			}
			tb.append(e.getKey());
			vb.append(Double.longBitsToDouble(e.getValue()[0]));
			qb.append(e.getValue()[1]);
		}
		r.fields.put("times", tb.toString());
		r.fields.put("values", vb.toString());
		if (hasQuality) r.fields.put("quality", qb.toString());
		r.fields.put("interval", Integer.toString(tsc.interval));
		r.fields.put("units", tsc.units);
		r.fields.put("dataType", tsc.type);
		r.fields.put("precision", Integer.toString(tsc.precision));
		r.fields.put("timeZoneID", tsc.timeZoneID);
		r.fields.put("timeZoneRawOffset", Integer.toString(tsc.timeZoneRawOffset));
		putMeta(r, tsc);
		return put(r);
	}

	/**
	 * Reads a time series into the container. With a defined window only the values in it are
	 * read, and a regular series is filled out to the whole window with missing values. Trimming
	 * drops missing values at both ends. Returns 0, -1 if there is no such record, -2 if no
	 * values are in the window.
	 */
	public int readTimeSeries(String pathname, HecTime start, HecTime end, boolean trimMissing, TimeSeriesContainer tsc) {
		DssRecordFile.Record r = find(pathname);
		if (r == null || (r.type != TYPE_RTS && r.type != TYPE_ITS)) return -1;
		getMeta(r, tsc, null);
		long[] t = longs(r.fields.get("times"));
		double[] v = doubles(r.fields.get("values"));
		long[] q = longs(r.fields.get("quality"));
		tsc.interval = Integer.parseInt(r.fields.getOrDefault("interval", "0"));
		tsc.units = r.fields.getOrDefault("units", "");
		tsc.type = r.fields.getOrDefault("dataType", "");
		tsc.precision = Integer.parseInt(r.fields.getOrDefault("precision", "-1"));
		tsc.timeZoneID = r.fields.get("timeZoneID");
		tsc.timeZoneRawOffset = Integer.parseInt(r.fields.getOrDefault("timeZoneRawOffset", "0"));
		DSSPathname p = new DSSPathname(r.pathname);
		tsc.parameter = p.cPart();
		boolean window = start != null && end != null && start.isDefined() && end.isDefined();
		TreeMap<Long, Integer> index = new TreeMap<>();
		for (int i = 0; i < Math.min(t.length, v.length); i++) index.put(t[i], i);
		List<Long> times = new ArrayList<>();
		if (window && tsc.interval > 0) {
			HecTime h = new HecTime(start);
			int off = index.isEmpty() ? 0 : timeOf(index.firstKey()).getIntervalOffset(tsc.interval);
			h.adjustToIntervalOffset(tsc.interval, off);
			for (int guard = 0; !h.greaterThan(end) && guard < 5_000_000; guard++) {
				times.add(h.getSeconds());
				h.increment(1, tsc.interval);
			}
		} else {
			for (long s : index.keySet()) {
				if (!window || (s >= start.getSeconds() && s <= end.getSeconds())) times.add(s);
			}
		}
		int a = 0, b = times.size();
		if (trimMissing) {
			while (a < b && !defined(index.get(times.get(a)), v)) a++;
			while (b > a && !defined(index.get(times.get(b - 1)), v)) b--;
		}
		int n = b - a;
		tsc.times = new int[n];
		tsc.values = new double[n];
		tsc.quality = q.length > 0 ? new int[n] : null;
		tsc.julianBaseDate = 0;
		// Times always come back in minutes from base date 0 (the s / 60 below drops any seconds),
		// whatever granularity was written, while the real DSS 7 library can keep second
		// granularity.
		tsc.timeGranularitySeconds = 60;
		for (int i = 0; i < n; i++) {
			long s = times.get(a + i);
			Integer k = index.get(s);
			tsc.times[i] = (int) (s / 60);
			tsc.values[i] = k == null ? HecDouble.UNDEFINED_DOUBLE : v[k];
			if (tsc.quality != null) tsc.quality[i] = k == null || k >= q.length ? 0 : (int) q[k];
		}
		tsc.numberValues = n;
		if (n > 0) {
			tsc.startTime = tsc.times[0];
			tsc.endTime = tsc.times[n - 1];
			p.setDPart(blockDate(times.get(a), p.ePart()));
		}
		tsc.fullName = p.getPathname();
		return n == 0 ? -2 : 0;
	}

	private static boolean defined(Integer k, double[] v) {
		return k != null && HecDouble.isDefined(v[k]);
	}

	private static HecTime timeOf(long seconds) {
		HecTime h = new HecTime();
		h.setJulian((int) Math.floorDiv(seconds, 86400L), 0, 0, (int) Math.floorMod(seconds, 86400L));
		h.showTimeAsBeginningOfDay(true);
		return h;
	}

	/** The collection sequence numbers ("000001"...) of the members of the collection the pathname belongs to. */
	public String[] getCollectionSequenceList(String pathname) {
		DSSPathname want = new DSSPathname(pathname);
		String f = want.fPart();
		if (want.isCollection()) f = f.substring(9);
		List<String> seq = new ArrayList<>();
		if (_dssFileName == null) return new String[0];
		for (DssRecordFile.Record r : store().all()) {
			DSSPathname p = new DSSPathname(r.pathname);
			if (!p.isCollection() || !p.fPart().substring(9).equalsIgnoreCase(f)) continue;
			if (!p.aPart().equalsIgnoreCase(want.aPart()) || !p.bPart().equalsIgnoreCase(want.bPart())
					|| !p.cPart().equalsIgnoreCase(want.cPart()) || !p.ePart().equalsIgnoreCase(want.ePart())) continue;
			seq.add(p.fPart().substring(2, 8));
		}
		Collections.sort(seq);
		return seq.toArray(new String[0]);
	}

	// ------------------------------------------------------------------ paired data

	private static void putPaired(DssRecordFile.Record r, PairedDataContainer pdc, String prefix) {
		r.fields.put(prefix + "x", join(pdc.xOrdinates));
		StringBuilder y = new StringBuilder();
		if (pdc.yOrdinates != null) {
			for (int i = 0; i < pdc.yOrdinates.length; i++) y.append(i > 0 ? ";" : "").append(join(pdc.yOrdinates[i]));
		}
		r.fields.put(prefix + "y", y.toString());
		r.fields.put(prefix + "xunits", pdc.xunits);
		r.fields.put(prefix + "yunits", pdc.yunits);
		r.fields.put(prefix + "xtype", pdc.xtype);
		r.fields.put(prefix + "ytype", pdc.ytype);
		r.fields.put(prefix + "labels", pdc.labels == null ? null : String.join("\t", escapeAll(pdc.labels)));
		r.fields.put(prefix + "labelsUsed", Boolean.toString(pdc.labelsUsed));
		r.fields.put(prefix + "precision", Integer.toString(pdc.precision));
	}

	private static void getPaired(DssRecordFile.Record r, PairedDataContainer pdc, String prefix) {
		pdc.xOrdinates = doubles(r.fields.get(prefix + "x"));
		String y = r.fields.getOrDefault(prefix + "y", "");
		String[] rows = y.isEmpty() ? new String[0] : y.split(";", -1);
		pdc.yOrdinates = new double[rows.length][];
		for (int i = 0; i < rows.length; i++) pdc.yOrdinates[i] = doubles(rows[i]);
		pdc.numberOrdinates = pdc.xOrdinates.length;
		pdc.numberCurves = rows.length;
		pdc.xunits = r.fields.getOrDefault(prefix + "xunits", "");
		pdc.yunits = r.fields.getOrDefault(prefix + "yunits", "");
		pdc.xtype = r.fields.getOrDefault(prefix + "xtype", "");
		pdc.ytype = r.fields.getOrDefault(prefix + "ytype", "");
		String labels = r.fields.get(prefix + "labels");
		pdc.labels = labels == null ? null : unescapeAll(labels.split("\t", -1));
		pdc.labelsUsed = Boolean.parseBoolean(r.fields.get(prefix + "labelsUsed"));
		pdc.precision = Integer.parseInt(r.fields.getOrDefault(prefix + "precision", "-1"));
		DSSPathname p = new DSSPathname(r.pathname);
		String[] c = p.cPart().split("-", 2);
		pdc.xparameter = c[0];
		pdc.yparameter = c.length > 1 ? c[1] : "";
	}

	public int writePairedData(PairedDataContainer pdc) {
		if (pdc.fullName == null || DSSPathname.parseDssPath(pdc.fullName) == null) return -1;
		DssRecordFile.Record r = new DssRecordFile.Record();
		r.pathname = new DSSPathname(pdc.fullName).getPathname();
		r.type = TYPE_PD;
		putPaired(r, pdc, "");
		putMeta(r, pdc);
		return put(r);
	}

	/** Returns 0, or -1 if there is no such paired data record. */
	public int readPairedData(String pathname, PairedDataContainer pdc) {
		DssRecordFile.Record r = find(pathname);
		if (r == null || r.type != TYPE_PD) return -1;
		getMeta(r, pdc, r.pathname);
		getPaired(r, pdc, "");
		return 0;
	}

	// ------------------------------------------------------------------ text

	public int writeText(TextContainer tc) {
		if (tc.fullName == null || DSSPathname.parseDssPath(tc.fullName) == null) return -1;
		DssRecordFile.Record r = new DssRecordFile.Record();
		r.pathname = new DSSPathname(tc.fullName).getPathname();
		r.type = TYPE_TEXT;
		r.fields.put("text", tc.text);
		if (tc.textTable != null) {
			StringBuilder b = new StringBuilder();
			for (int i = 0; i < tc.textTable.length; i++) {
				b.append(i > 0 ? "\n" : "").append(String.join("\t", escapeAll(tc.textTable[i])));
			}
			r.fields.put("table", b.toString());
			r.fields.put("rows", Integer.toString(tc.textTable.length));
		}
		r.fields.put("labels", tc.labels == null ? null : String.join("\t", escapeAll(tc.labels)));
		putMeta(r, tc);
		return put(r);
	}

	/** Returns 0, or -1 if there is no such text record. */
	public int readText(String pathname, TextContainer tc) {
		DssRecordFile.Record r = find(pathname);
		if (r == null || r.type != TYPE_TEXT) return -1;
		getMeta(r, tc, r.pathname);
		tc.text = r.fields.get("text");
		String table = r.fields.get("table");
		if (table != null) {
			int rows = Integer.parseInt(r.fields.getOrDefault("rows", "0"));
			String[] lines = table.split("\n", -1);
			tc.textTable = new String[rows][];
			for (int i = 0; i < rows; i++) tc.textTable[i] = unescapeAll(lines[i].split("\t", -1));
		} else {
			tc.textTable = null;
		}
		String labels = r.fields.get("labels");
		tc.labels = labels == null ? null : unescapeAll(labels.split("\t", -1));
		return 0;
	}

	// ------------------------------------------------------------------ stream ratings

	public int writeStreamRatings(StreamRatingSeriesContainer srsc) {
		if (srsc.fullName == null || DSSPathname.parseDssPath(srsc.fullName) == null) return -1;
		DssRecordFile.Record r = new DssRecordFile.Record();
		r.pathname = new DSSPathname(srsc.fullName).getPathname();
		r.type = TYPE_RATING;
		int n = srsc.ratings == null ? 0 : Math.min(srsc.ratingCount, srsc.ratings.length);
		r.fields.put("ratingCount", Integer.toString(n));
		for (int i = 0; i < n; i++) {
			StreamRatingContainer src = srsc.ratings[i];
			String pre = "r" + i + ".";
			putPaired(r, src, pre);
			r.fields.put(pre + "name", src.fullName);
			r.fields.put(pre + "effectiveTime", Integer.toString(src.effectiveTime));
			r.fields.put(pre + "shifts", join(src.shifts));
			r.fields.put(pre + "offsets", join(src.offsets));
		}
		putMeta(r, srsc);
		return put(r);
	}

	/** Returns 0, or -1 if there is no such rating record. */
	public int readStreamRatings(String pathname, StreamRatingSeriesContainer srsc) {
		DssRecordFile.Record r = find(pathname);
		if (r == null || r.type != TYPE_RATING) return -1;
		getMeta(r, srsc, r.pathname);
		int n = Integer.parseInt(r.fields.getOrDefault("ratingCount", "0"));
		srsc.ratingCount = n;
		srsc.ratings = new StreamRatingContainer[n];
		for (int i = 0; i < n; i++) {
			String pre = "r" + i + ".";
			StreamRatingContainer src = new StreamRatingContainer();
			getMeta(r, src, r.fields.get(pre + "name"));
			getPaired(r, src, pre);
			src.effectiveTime = Integer.parseInt(r.fields.getOrDefault(pre + "effectiveTime", "0"));
			String s = r.fields.get(pre + "shifts");
			src.shifts = s == null ? null : doubles(s);
			s = r.fields.get(pre + "offsets");
			src.offsets = s == null ? null : doubles(s);
			srsc.ratings[i] = src;
		}
		return 0;
	}

	// ------------------------------------------------------------------ grids

	public int writeGrid(String pathname, GridData grid) {
		if (DSSPathname.parseDssPath(pathname) == null || grid == null || grid.getGridInfo() == null) return -1;
		GridInfo info = grid.getGridInfo();
		DssRecordFile.Record r = new DssRecordFile.Record();
		r.pathname = new DSSPathname(pathname).getPathname();
		r.type = TYPE_GRID;
		r.fields.put("info", info.toText());
		float[] d = grid.getData();
		double[] dd = new double[d == null ? 0 : d.length];
		for (int i = 0; i < dd.length; i++) dd[i] = d[i];
		r.fields.put("data", join(dd));
		return put(r);
	}

	/** The grid, or null if there is no such grid record. */
	public GridData readGrid(String pathname) {
		DssRecordFile.Record r = find(pathname);
		if (r == null || r.type != TYPE_GRID) return null;
		double[] dd = doubles(r.fields.get("data"));
		float[] d = new float[dd.length];
		for (int i = 0; i < d.length; i++) d[i] = (float) dd[i];
		return new GridData(d, GridInfo.fromText(r.fields.get("info")));
	}

	// ------------------------------------------------------------------ text helpers

	static String join(double[] a) {
		if (a == null) return "";
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < a.length; i++) b.append(i > 0 ? "," : "").append(a[i]);
		return b.toString();
	}

	static double[] doubles(String s) {
		if (s == null || s.isEmpty()) return new double[0];
		return Arrays.stream(s.split(",")).mapToDouble(Double::parseDouble).toArray();
	}

	static long[] longs(String s) {
		if (s == null || s.isEmpty()) return new long[0];
		return Arrays.stream(s.split(",")).mapToLong(Long::parseLong).toArray();
	}

	private static String[] escapeAll(String[] a) {
		String[] b = new String[a.length];
		for (int i = 0; i < a.length; i++) b[i] = a[i] == null ? "" : DssRecordFile.escape(a[i]);
		return b;
	}

	private static String[] unescapeAll(String[] a) {
		String[] b = new String[a.length];
		for (int i = 0; i < a.length; i++) b[i] = DssRecordFile.unescape(a[i]);
		return b;
	}
}
