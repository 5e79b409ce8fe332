package rma.swing;

import java.awt.Color;

/**
 * Colors written as text.
 */
public final class RmaColor
{
	private RmaColor()
	{
	}

	/**
	 * The color of "r,g,b" or "r,g,b,a" (0-255), "#rrggbb", a decimal RGB number or a name of a
	 * java.awt.Color constant ("red"); null when the text is none of those.
	 */
	public static Color parseColorString(String s)
	{
		if (s == null || s.trim().isEmpty())
		{
			return null;
		}
		String t = s.trim();
		try
		{
			if (t.indexOf(',') > 0)
			{
				String[] p = t.split(",");
				int[] v = new int[p.length];
				for (int i = 0; i < p.length; i++)
				{
					v[i] = Integer.parseInt(p[i].trim());
				}
				return p.length >= 4 ? new Color(v[0], v[1], v[2], v[3]) : new Color(v[0], v[1], v[2]);
			}
			if (t.startsWith("#") || t.startsWith("0x") || t.matches("-?\\d+"))
			{
				return Color.decode(t);
			}
			try
			{
				return (Color) Color.class.getField(t).get(null);
			}
			catch (NoSuchFieldException e)
			{
				return (Color) Color.class.getField(t.toLowerCase()).get(null);
			}
		}
		catch (ReflectiveOperationException | IllegalArgumentException | ClassCastException
				| ArrayIndexOutOfBoundsException e)
		{
			return null;
		}
	}
}
