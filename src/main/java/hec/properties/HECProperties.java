/*
 * Loads the settings from a file when constructed and writes them all back on save. setProp
 * changes only the in-memory Properties table until save is called.
 */
package hec.properties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Application settings kept in a properties file.
 */
public class HECProperties extends Properties
{
	private final File _file;

	public HECProperties(File file)
	{
		_file = file;
		// A null file, a missing file or a directory leaves the settings empty. A failed read is
		// only printed, never thrown.
		if (file != null && file.isFile())
		{
			try (InputStream in = new FileInputStream(file))
			{
				load(in);
			}
			catch (IOException e)
			{
				System.out.println("HECProperties: failed to read " + file + " " + e);
			}
		}
	}

	/** The value of key, or def when it is not set. */
	public String getProp(String key, String def)
	{
		return getProperty(key, def);
	}

	public void setProp(String key, String value)
	{
		setProperty(key, value);
	}

	public boolean save()
	{
		if (_file == null)
			return false;
		// Missing parent folders are created first so a new location can be written. A null file
		// or a failed write returns false.
		File dir = _file.getParentFile();
		if (dir != null)
			dir.mkdirs();
		try (OutputStream out = new FileOutputStream(_file))
		{
			store(out, null);
			return true;
		}
		catch (IOException e)
		{
			System.out.println("HECProperties: failed to write " + _file + " " + e);
			return false;
		}
	}
}
