/*
 * Holds how a stream alignment is drawn (line colour, line width, and whether nodes and junctions
 * are shown) and stores those settings as "key=value" lines. write emits the begin marker, the
 * four keys and the end marker. read must be called after the begin line has already been
 * consumed, and it returns at the end marker.
 */
package hec.map.streamAlignment;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;

import rma.util.RMAIO;

/**
 * How the stream alignment is drawn: line colour and width, node and junction marks. Kept in the
 * alignment file between "StreamAlignDrawPropBegin" and "StreamAlignDrawPropEnd".
 */
public class StreamAlignmentProps implements Serializable
{
	/**
	 * Defaults are opaque blue and a width of 2, and both flags start on.
	 */
	private Color _lineColor = new Color(0, 0, 255);
	private int _lineWidth = 2;
	private boolean _showNodes = true;
	private boolean _showJunctions = true;

	public Color getLineColor()
	{
		return _lineColor;
	}

	public void setLineColor(Color c)
	{
		_lineColor = c;
	}

	public int getLineWidth()
	{
		return _lineWidth;
	}

	public void setLineWidth(int w)
	{
		_lineWidth = w;
	}

	public boolean isShowNodes()
	{
		return _showNodes;
	}

	public void setShowNodes(boolean b)
	{
		_showNodes = b;
	}

	public boolean isShowJunctions()
	{
		return _showJunctions;
	}

	public void setShowJunctions(boolean b)
	{
		_showJunctions = b;
	}

	/** Reads the lines after "StreamAlignDrawPropBegin" up to "StreamAlignDrawPropEnd". */
	public void read(BufferedReader reader) throws IOException
	{
		String line;
		// Reads until the end marker or end of stream, and unknown keys are skipped, so the keys
		// may come in any order.
		while ((line = reader.readLine()) != null)
		{
			String key = RMAIO.getType(line, "=");
			String v = RMAIO.getParam(line, "=").trim();
			if (key.equals("StreamAlignDrawPropEnd"))
			{
				return;
			}
			else if (key.equals("LineColor"))
			{
				try
				{
					// write stores getRGB, whose top byte is alpha, and the true flag keeps that
					// byte. For example, opaque blue is written as -16776961 and read back with
					// alpha 255.
					_lineColor = new Color(Integer.parseInt(v), true);
				}
				catch (NumberFormatException e)
				{
					// keep the colour
				}
			}
			else if (key.equals("LineWidth"))
			{
				// The current width is passed as the fallback value for the parse.
				_lineWidth = RMAIO.parseInt(v, _lineWidth);
			}
			else if (key.equals("ShowNodes"))
			{
				// Boolean.parseBoolean gives true only for "true" in any case, so any other value
				// turns the display off.
				_showNodes = Boolean.parseBoolean(v);
			}
			else if (key.equals("ShowJunctions"))
			{
				_showJunctions = Boolean.parseBoolean(v);
			}
		}
	}

	public void write(BufferedWriter writer) throws IOException
	{
		writer.write("StreamAlignDrawPropBegin");
		writer.newLine();
		writer.write("LineColor=" + _lineColor.getRGB());
		writer.newLine();
		writer.write("LineWidth=" + _lineWidth);
		writer.newLine();
		writer.write("ShowNodes=" + _showNodes);
		writer.newLine();
		writer.write("ShowJunctions=" + _showJunctions);
		writer.newLine();
		writer.write("StreamAlignDrawPropEnd");
		writer.newLine();
	}
}
