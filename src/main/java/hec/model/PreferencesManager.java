package hec.model;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;

/**
 * User preference files, kept in the folder the system property "hec.prefs.dir" names
 * (default: ".hec" in the user's home). Scope 0 is the user's own folder.
 */
public final class PreferencesManager
{
	private PreferencesManager()
	{
	}

	public static File getPreferencesDirectory(int scope)
	{
		String dir = System.getProperty("hec.prefs.dir");
		if (dir == null || dir.isEmpty())
		{
			dir = System.getProperty("user.home") + File.separator + ".hec";
		}
		return scope == 0 ? new File(dir) : new File(dir, "scope" + scope);
	}

	/** the properties kept in the file (empty when there is none) */
	public static Properties getProperties(int scope, String fileName)
	{
		Properties p = new Properties();
		File f = new File(getPreferencesDirectory(scope), fileName);
		if (f.isFile())
		{
			try (Reader r = new FileReader(f))
			{
				p.load(r);
			}
			catch (IOException e)
			{
				System.out.println("PreferencesManager: cannot read " + f + " " + e);
			}
		}
		return p;
	}

	/** Writes the properties to the file; false when it cannot be written. */
	public static boolean setProperties(int scope, String fileName, Properties props, String header)
	{
		File f = new File(getPreferencesDirectory(scope), fileName);
		f.getParentFile().mkdirs();
		try (Writer w = new FileWriter(f))
		{
			props.store(w, header);
			return true;
		}
		catch (IOException e)
		{
			System.out.println("PreferencesManager: cannot write " + f + " " + e);
			return false;
		}
	}

	/** a reader of the user's file at the relative path, or null when there is none */
	public static BufferedReader getBufferedReader(String relativePath)
	{
		File f = new File(getPreferencesDirectory(0), relativePath);
		if (!f.isFile())
		{
			return null;
		}
		try
		{
			return new BufferedReader(new FileReader(f));
		}
		catch (IOException e)
		{
			return null;
		}
	}
}
