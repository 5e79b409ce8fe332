package hec.map;

import java.io.Serializable;

/** A point in screen (local) coordinates. */
public class LocalPt implements Serializable
{
	public int x;
	public int y;

	public LocalPt()
	{
	}

	public LocalPt(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
}
