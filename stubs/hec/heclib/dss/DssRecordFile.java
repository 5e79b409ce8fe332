/*
 * Stand-in for the native DSS file library (the binary HEC-DSS file format and its C/Fortran
 * routines), which is outside this program. A "DSS file" here is a plain UTF-8 text file holding
 * one block per record, found by pathname:
 *
 *   DSS-STANDIN 7
 *   [/A/B/C/D/E/F/]
 *   type=100
 *   lastWrite=1700000000000
 *   key=value          (values escaped: \\ \n \r \t)
 *
 * Record types follow the DSS numbering: 100 regular and 110 irregular time series, 200 paired
 * data, 300 text, 420 grid, 560 stream rating series. What one run writes the next reads.
 */
package hec.heclib.dss;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One record file: records by pathname (case-insensitive), loaded and saved whole. */
final class DssRecordFile {

	static final String MAGIC = "DSS-STANDIN";

	/** One record: its pathname, type, last write time and named fields. */
	static final class Record {
		String pathname;
		int type;
		long lastWrite;
		final LinkedHashMap<String, String> fields = new LinkedHashMap<>();

		Record copy(String newPathname) {
			Record r = new Record();
			r.pathname = newPathname;
			r.type = type;
			r.lastWrite = System.currentTimeMillis();
			r.fields.putAll(fields);
			return r;
		}
	}

	private static final Map<String, DssRecordFile> OPEN = new HashMap<>();

	private final File _file;
	private final LinkedHashMap<String, Record> _records = new LinkedHashMap<>();
	private int _version = 7;
	private long _loadedStamp = -1;
	private long _loadedLength = -1;

	private DssRecordFile(File file) {
		_file = file;
	}

	/** The shared record file for the path. */
	static synchronized DssRecordFile open(String path) {
		File f = new File(path).getAbsoluteFile();
		return OPEN.computeIfAbsent(f.getPath(), k -> new DssRecordFile(f));
	}

	/** Forgets the cached contents of the path (the file stays on disk). */
	static synchronized void forget(String path) {
		OPEN.remove(new File(path).getAbsoluteFile().getPath());
	}

	static String key(String pathname) {
		return pathname.trim().toUpperCase();
	}

	File getFile() {
		return _file;
	}

	synchronized int getVersion() {
		reloadIfChanged();
		return _version;
	}

	/** Creates the file (empty) if it does not exist yet. */
	synchronized void create(int version) throws IOException {
		reloadIfChanged();
		if (!_file.exists()) {
			_version = version == 6 ? 6 : 7;
			save();
		}
	}

	synchronized Record get(String pathname) {
		reloadIfChanged();
		return _records.get(key(pathname));
	}

	synchronized List<Record> all() {
		reloadIfChanged();
		return new ArrayList<>(_records.values());
	}

	synchronized void put(Record r) throws IOException {
		reloadIfChanged();
		r.lastWrite = Math.max(System.currentTimeMillis(), r.lastWrite);
		_records.put(key(r.pathname), r);
		save();
	}

	/** Removes the records; returns how many there were. */
	synchronized int remove(List<String> pathnames) throws IOException {
		reloadIfChanged();
		int n = 0;
		for (String p : pathnames) {
			if (_records.remove(key(p)) != null) n++;
		}
		if (n > 0) save();
		return n;
	}

	/** Copies (or moves) records to new pathnames; returns how many were done. */
	synchronized int copy(List<String> from, List<String> to, boolean move) throws IOException {
		reloadIfChanged();
		int n = 0;
		for (int i = 0; i < Math.min(from.size(), to.size()); i++) {
			Record r = _records.get(key(from.get(i)));
			if (r == null) continue;
			if (move) _records.remove(key(from.get(i)));
			_records.put(key(to.get(i)), r.copy(to.get(i).trim()));
			n++;
		}
		if (n > 0) save();
		return n;
	}

	private void reloadIfChanged() {
		long stamp = _file.lastModified();
		long len = _file.length();
		if (stamp == _loadedStamp && len == _loadedLength) return;
		_records.clear();
		if (_file.exists()) {
			try {
				load();
			} catch (IOException e) {
				System.out.println("DSS stand-in: cannot read " + _file + ": " + e.getMessage());
			}
		}
		_loadedStamp = stamp;
		_loadedLength = len;
	}

	private void load() throws IOException {
		try (BufferedReader in = Files.newBufferedReader(_file.toPath(), StandardCharsets.UTF_8)) {
			String line = in.readLine();
			if (line == null || !line.startsWith(MAGIC)) throw new IOException("not a DSS record file");
			try {
				_version = Integer.parseInt(line.substring(MAGIC.length()).trim());
			} catch (NumberFormatException e) {
				_version = 7;
			}
			Record cur = null;
			while ((line = in.readLine()) != null) {
				if (line.startsWith("[") && line.endsWith("]")) {
					cur = new Record();
					cur.pathname = line.substring(1, line.length() - 1);
					_records.put(key(cur.pathname), cur);
				} else if (cur != null) {
					int eq = line.indexOf('=');
					if (eq < 0) continue;
					String k = line.substring(0, eq), v = unescape(line.substring(eq + 1));
					if (k.equals("type")) cur.type = Integer.parseInt(v);
					else if (k.equals("lastWrite")) cur.lastWrite = Long.parseLong(v);
					else cur.fields.put(k, v);
				}
			}
		}
	}

	private void save() throws IOException {
		File parent = _file.getParentFile();
		if (parent != null) parent.mkdirs();
		File tmp = new File(_file.getPath() + ".tmp");
		try (BufferedWriter out = Files.newBufferedWriter(tmp.toPath(), StandardCharsets.UTF_8)) {
			out.write(MAGIC + " " + _version + "\n");
			for (Record r : _records.values()) {
				out.write("[" + r.pathname + "]\n");
				out.write("type=" + r.type + "\n");
				out.write("lastWrite=" + r.lastWrite + "\n");
				for (Map.Entry<String, String> e : r.fields.entrySet()) {
					if (e.getValue() != null) out.write(e.getKey() + "=" + escape(e.getValue()) + "\n");
				}
			}
		}
		Files.move(tmp.toPath(), _file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		_loadedStamp = _file.lastModified();
		_loadedLength = _file.length();
	}

	static String escape(String s) {
		StringBuilder b = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
			case '\\': b.append("\\\\"); break;
			case '\n': b.append("\\n"); break;
			case '\r': b.append("\\r"); break;
			case '\t': b.append("\\t"); break;
			default: b.append(c);
			}
		}
		return b.toString();
	}

	static String unescape(String s) {
		StringBuilder b = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' && i + 1 < s.length()) {
				char n = s.charAt(++i);
				b.append(n == 'n' ? '\n' : n == 'r' ? '\r' : n == 't' ? '\t' : n);
			} else {
				b.append(c);
			}
		}
		return b.toString();
	}
}
