package hec.gfx2d;

/**
 * Settings of one plot axis. In the name, "%S" stands for the units of the plotted data.
 */
public class G2dAxisProp {
	public static final int TYPE_LINEAR = 0;
	public static final int TYPE_TIME = 2;

	public String name = "";
	public int type = TYPE_LINEAR;
	public boolean isReversed = false;
	public int numTicLabelLayers = 2;
	/** When false, min and max below fix the axis range. */
	public boolean isDefaultLimits = true;
	public double min = 0;
	public double max = 1;
}
