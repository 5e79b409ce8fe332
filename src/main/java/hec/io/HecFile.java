package hec.io;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;

/**
 * A file of the program's file services: readable and writable through buffered streams.
 */
public interface HecFile {
	String getPath();

	String getAbsolutePath();

	boolean exists();

	boolean isDirectory();

	boolean mkdirs();

	String[] list();

	File[] listFiles();

	BufferedReader getBufferedReader() throws IOException;

	/** A writer whose text reaches the file on close or save(). */
	BufferedWriter getBufferedWriter() throws IOException;

	/** Makes sure what was written is on disk. Returns true on success. */
	boolean save();
}
