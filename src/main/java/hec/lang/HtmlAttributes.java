package hec.lang;

import java.io.Serializable;

/** Display attributes (colour, bold, italic) for the next lines written to an HTML progress log. */
public class HtmlAttributes implements Serializable
{
	public String color;
	public boolean bold;
	public boolean italic;

	public HtmlAttributes()
	{
	}

	public HtmlAttributes(String color, boolean bold, boolean italic)
	{
		this.color = color;
		this.bold = bold;
		this.italic = italic;
	}
}
