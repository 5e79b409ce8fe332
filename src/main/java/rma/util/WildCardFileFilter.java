/*
 * Turns the wild card into a case-insensitive regular expression once, in the constructor. That
 * expression serves both the Swing file chooser and java.io listings.
 */
package rma.util;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts files whose names match a wild card pattern ('*' any run, '?' one character; case is
 * ignored). Directories are accepted unless setAcceptDirectories(false).
 */
public class WildCardFileFilter extends javax.swing.filechooser.FileFilter implements FileFilter
{
	private final String _wildCard;
	private final Pattern _pattern;
	private boolean _acceptDirectories = true;

	public WildCardFileFilter(String wildCard)
	{
		_wildCard = wildCard;
		StringBuilder re = new StringBuilder();
		for (char c : wildCard.toCharArray())
		{
			if (c == '*')
			{
				re.append(".*");
			}
			else if (c == '?')
			{
				re.append('.');
			}
			else
			{
				// Every other character is quoted, so "*.txt" matches "A.TXT" but not "aXtxt".
				re.append(Pattern.quote(String.valueOf(c)));
			}
		}
		_pattern = Pattern.compile(re.toString(), Pattern.CASE_INSENSITIVE);
	}

	public void setAcceptDirectories(boolean accept)
	{
		_acceptDirectories = accept;
	}

	@Override
	public boolean accept(File f)
	{
		if (f.isDirectory())
		{
			// Directories are decided by the flag alone, before any name test.
			return _acceptDirectories;
		}
		// matches() needs the whole name, so "*.txt" rejects "a.txt.bak".
		return _pattern.matcher(f.getName()).matches();
	}

	@Override
	public String getDescription()
	{
		return _wildCard;
	}
}
