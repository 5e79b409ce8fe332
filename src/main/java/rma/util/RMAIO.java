package rma.util;

import java.awt.Component;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Small input/output helpers: number parsing, "type=param" lines, paths and messages.
 */
public final class RMAIO
{
	public static final int WINDOWS = 0;
	public static final int UNIX = 1;
	private static final Logger LOGGER = Logger.getLogger(RMAIO.class.getName());

	private RMAIO()
	{
	}

	/** 0 on Windows, 1 on any other system. */
	public static int getOSType()
	{
		return System.getProperty("os.name", "").toLowerCase().startsWith("windows") ? WINDOWS : UNIX;
	}

	/** The integer in value (a Number or integer text), or RMAConst.UNDEF_INT when there is none. */
	public static int parseInt(Object value)
	{
		return parseInt(value, RMAConst.UNDEF_INT);
	}

	/** The integer in value (a Number or integer text), or def when there is none. */
	public static int parseInt(Object value, int def)
	{
		if (value instanceof Number)
		{
			return ((Number) value).intValue();
		}
		if (value == null)
		{
			return def;
		}
		try
		{
			return Integer.parseInt(value.toString().trim());
		}
		catch (NumberFormatException e)
		{
			return def;
		}
	}

	public static double parseDouble(Object value)
	{
		return parseDouble(value, RMAConst.UNDEF_DOUBLE);
	}

	/** The number in value (a Number or text), or def when there is none. */
	public static double parseDouble(Object value, double def)
	{
		if (value instanceof Number)
		{
			return ((Number) value).doubleValue();
		}
		if (value == null)
		{
			return def;
		}
		try
		{
			return Double.parseDouble(value.toString().trim());
		}
		catch (NumberFormatException e)
		{
			return def;
		}
	}

	/** The long in s, or null when s holds none. */
	public static Long parseLong(String s)
	{
		if (s == null)
		{
			return null;
		}
		try
		{
			return Long.valueOf(s.trim());
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	public static long parseLong(String s, long def)
	{
		Long l = parseLong(s);
		return l == null ? def : l.longValue();
	}

	/** The part of line before the first delim (trimmed), or the whole line when there is none. */
	public static String getType(String line, String delim)
	{
		if (line == null)
		{
			return "";
		}
		int i = line.indexOf(delim);
		return (i < 0 ? line : line.substring(0, i)).trim();
	}

	/** The part of line after the first delim, or "" when there is none. */
	public static String getParam(String line, String delim)
	{
		if (line == null)
		{
			return "";
		}
		int i = line.indexOf(delim);
		return i < 0 ? "" : line.substring(i + delim.length());
	}

	/** Writes s and a line end; a write error is printed, as its callers' write methods throw none. */
	public static void fout(Writer writer, String s)
	{
		try
		{
			writer.write(s);
			if (writer instanceof BufferedWriter)
			{
				((BufferedWriter) writer).newLine();
			}
			else
			{
				writer.write(System.lineSeparator());
			}
		}
		catch (IOException e)
		{
			System.out.println("fout: " + e);
		}
	}

	public static String toTable(int i)
	{
		return String.valueOf(i);
	}

	public static String toTable(long l)
	{
		return String.valueOf(l);
	}

	public static String toTable(double d)
	{
		return String.valueOf(d);
	}

	public static String formatDate(long millis)
	{
		return formatDate(millis, "ddMMMyyyy HHmm", TimeZone.getDefault());
	}

	public static String formatDate(long millis, String pattern, TimeZone tz)
	{
		SimpleDateFormat fmt = new SimpleDateFormat(pattern);
		if (tz != null)
		{
			fmt.setTimeZone(tz);
		}
		return fmt.format(new Date(millis));
	}

	/** Shows an error message over parent (logged when there is no screen). */
	public static void postError(Component parent, String message)
	{
		postError(parent, message, "Error");
	}

	/** Shows an error message with a title over parent (logged when there is no screen). */
	public static void postError(Component parent, String message, String title)
	{
		LOGGER.log(Level.WARNING, message);
		if (java.awt.GraphicsEnvironment.isHeadless())
		{
			return;
		}
		Runnable r = () -> JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
		if (SwingUtilities.isEventDispatchThread())
		{
			r.run();
		}
		else
		{
			SwingUtilities.invokeLater(r);
		}
	}

	public static boolean isFullPath(String path)
	{
		if (path == null || path.isEmpty())
		{
			return false;
		}
		return path.startsWith("/") || path.startsWith("\\") || path.matches("^[A-Za-z]:[/\\\\].*")
			|| new File(path).isAbsolute();
	}

	/** Path with forward slashes, no doubled separators and no trailing separator. */
	public static String parsePathName(String path)
	{
		if (path == null)
		{
			return null;
		}
		String p = path.trim().replace('\\', '/');
		boolean unc = p.startsWith("//");
		p = p.replaceAll("/{2,}", "/");
		if (unc)
		{
			p = "/" + p;
		}
		if (p.length() > 1 && p.endsWith("/"))
		{
			p = p.substring(0, p.length() - 1);
		}
		return p;
	}

	public static String concatPath(String dir, String name)
	{
		if (dir == null || dir.isEmpty())
		{
			return name;
		}
		if (dir.endsWith("/") || dir.endsWith("\\"))
		{
			return dir + name;
		}
		return dir + File.separator + name;
	}

	/** path relative to dir when it lies below dir, else path unchanged. */
	public static String getRelativePath(String dir, String path)
	{
		if (dir == null || path == null || !isFullPath(path))
		{
			return path;
		}
		try
		{
			Path d = Paths.get(dir).toAbsolutePath().normalize();
			Path p = Paths.get(path).toAbsolutePath().normalize();
			if (p.startsWith(d))
			{
				return d.relativize(p).toString().replace('\\', '/');
			}
		}
		catch (RuntimeException e)
		{
			// not a path of this system
		}
		return path;
	}

	public static String getFileFromPath(String path)
	{
		if (path == null)
		{
			return null;
		}
		int i = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
		return path.substring(i + 1);
	}

	public static String getDirectoryFromPath(String path)
	{
		if (path == null)
		{
			return null;
		}
		int i = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
		return i < 0 ? "" : path.substring(0, i);
	}

	/** The extension with its dot (".txt"), or "" when the file name has none. */
	public static String getFileExtension(String path)
	{
		String name = getFileFromPath(path);
		if (name == null)
		{
			return "";
		}
		int i = name.lastIndexOf('.');
		return i < 0 ? "" : name.substring(i);
	}

	public static String getFileNameNoExtension(String path)
	{
		String name = getFileFromPath(path);
		if (name == null)
		{
			return null;
		}
		int i = name.lastIndexOf('.');
		return i <= 0 ? name : name.substring(0, i);
	}

	/** A file name made from a user's name: characters not allowed in file names become '_'. */
	public static String userNameToFileName(String name)
	{
		if (name == null)
		{
			return null;
		}
		return name.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
	}

	/** text as html, broken into lines of at most lineLength characters at spaces. */
	public static String toHtmlString(String text, int lineLength)
	{
		StringBuilder sb = new StringBuilder("<html>");
		if (text != null)
		{
			int len = 0;
			for (String word : text.split(" "))
			{
				if (len > 0 && len + word.length() > lineLength)
				{
					sb.append("<br>");
					len = 0;
				}
				else if (len > 0)
				{
					sb.append(' ');
					len++;
				}
				sb.append(word.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>"));
				len += word.length();
			}
		}
		return sb.append("</html>").toString();
	}

	/** The version.properties resource next to cls (empty when there is none). */
	public static Properties getAppVersionProperties(Class<?> cls)
	{
		Properties p = new Properties();
		try (InputStream in = cls.getResourceAsStream("version.properties"))
		{
			if (in != null)
			{
				p.load(in);
			}
		}
		catch (IOException e)
		{
			LOGGER.log(Level.WARNING, "Cannot read version properties", e);
		}
		return p;
	}
}
