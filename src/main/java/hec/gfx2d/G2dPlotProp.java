package hec.gfx2d;

/**
 * Settings of one viewport (plot area) of a G2dPanel.
 */
public class G2dPlotProp {
	public boolean hasXScroll = true;
	public boolean hasYScroll = true;
	/** Whether the bottom (x1) axis shows its name. */
	public boolean hasX1Label = true;
	public G2dAxisProp x1AxisProp = new G2dAxisProp();
	public G2dAxisProp y1AxisProp = new G2dAxisProp();
}
