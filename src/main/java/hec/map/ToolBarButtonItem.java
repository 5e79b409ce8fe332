package hec.map;

import hec.io.Identifier;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * One toolbar button of a mode file: the lines after "ToolBarButtonItemBegin" up to
 * "ToolBarButtonItemEnd", as Key=Value:
 * Name, GlyphClass, ChildGlyphClass, AttributeName, UnselectedIcon, SelectedIcon, ToolTip.
 */
public class ToolBarButtonItem
{
	public static final String END = "ToolBarButtonItemEnd";

	private String _name;
	private Identifier _glyphId;
	private Identifier _childGlyphId;
	private String _attributeName;
	private String _unselectedIconName;
	private String _selectedIconName;
	private String _toolTipText;

	public ToolBarButtonItem()
	{
	}

	/** Reads the item's lines up to its end marker (or the end of the reader). */
	public void read(BufferedReader reader) throws IOException
	{
		String line;
		while ((line = reader.readLine()) != null)
		{
			line = line.trim();
			if (line.startsWith(END))
				return;
			int eq = line.indexOf('=');
			if (eq <= 0)
				continue;
			String key = line.substring(0, eq).trim();
			String value = line.substring(eq + 1).trim();
			if (value.isEmpty())
				continue;
			switch (key)
			{
				case "Name":
					_name = value;
					break;
				case "GlyphClass":
					_glyphId = glyphId(value);
					break;
				case "ChildGlyphClass":
					_childGlyphId = glyphId(value);
					break;
				case "AttributeName":
					_attributeName = value;
					break;
				case "UnselectedIcon":
					_unselectedIconName = value;
					break;
				case "SelectedIcon":
					_selectedIconName = value;
					break;
				case "ToolTip":
					_toolTipText = value;
					break;
				default:
					break;
			}
		}
	}

	private static Identifier glyphId(String className)
	{
		String shortName = className.substring(className.lastIndexOf('.') + 1);
		return new Identifier(className, shortName, className, null);
	}

	public String getName()
	{
		return _name;
	}

	/** The map glyph class the button selects, or null. */
	public Identifier getGlyphId()
	{
		return _glyphId;
	}

	/** A glyph class inside the glyph, or null. */
	public Identifier getChildGlyphId()
	{
		return _childGlyphId;
	}

	public String getAttributeName()
	{
		return _attributeName;
	}

	public String getUnselectedIconName()
	{
		return _unselectedIconName;
	}

	public String getSelectedIconName()
	{
		return _selectedIconName;
	}

	public String getToolTipText()
	{
		return _toolTipText;
	}
}
