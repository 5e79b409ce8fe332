/*
 * A java.io.File that also serves as a HecFile, opening buffered readers and writers on itself and
 * remembering the last writer so save can flush it.
 */
package hec.io;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * A local HecFile.
 */
public class HecFileImpl extends File implements HecFile {
	private static final long serialVersionUID = 1L;

	private transient BufferedWriter _writer;

	public HecFileImpl(FilePath path) {
		super(path.getPath());
	}

	@Override
	public BufferedReader getBufferedReader() throws IOException {
		return new BufferedReader(new FileReader(this));
	}

	@Override
	public BufferedWriter getBufferedWriter() throws IOException {
		File parent = getParentFile();
		// Parent folders are created first, so writing into a new folder works.
		if (parent != null) parent.mkdirs();
		_writer = new BufferedWriter(new FileWriter(this));
		return _writer;
	}

	@Override
	public boolean save() {
		// With no writer opened, save only reports whether the file exists.
		if (_writer == null) return exists();
		try {
			_writer.flush();
			return true;
		} catch (IOException e) {
			System.out.println("HecFileImpl.save: " + getPath() + " " + e);
			return false;
		}
	}
}
