package hec.gfx2d;

import java.util.Vector;

/**
 * Layout of a G2dPanel: which parts are shown and one plot property set per viewport.
 */
public class G2dPanelProp {
	public boolean hasTitle = true;
	public boolean hasToolbar = true;
	public boolean hasLegend = true;
	public Vector<G2dPlotProp> plotProps = new Vector<G2dPlotProp>();

	public void addPlotProp(G2dPlotProp prop) {
		plotProps.add(prop);
	}
}
