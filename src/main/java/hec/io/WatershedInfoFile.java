package hec.io;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The watershed's log of dated records (comments and the like), one line each, appended. */
public class WatershedInfoFile {
	private final String _path;

	public WatershedInfoFile(String path) {
		_path = path;
	}

	public String getPath() {
		return _path;
	}

	/**
	 * Appends "date time  user  type: text" and returns that line, or null if it cannot be
	 * written. Line breaks in the text become spaces.
	 */
	public String addRecord(String type, String text) {
		String line = new SimpleDateFormat("ddMMMyyyy HH:mm").format(new Date()) + "  "
				+ System.getProperty("user.name", "") + "  " + type + ": " + text.replaceAll("[\\r\\n]+", " ");
		File f = new File(_path);
		if (f.getParentFile() != null) f.getParentFile().mkdirs();
		try (BufferedWriter w = new BufferedWriter(new FileWriter(f, true))) {
			w.write(line);
			w.newLine();
		} catch (IOException e) {
			System.out.println("WatershedInfoFile.addRecord: " + e.getMessage());
			return null;
		}
		return line;
	}
}
