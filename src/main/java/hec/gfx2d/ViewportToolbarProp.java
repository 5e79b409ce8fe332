package hec.gfx2d;

import java.util.Vector;

/**
 * The buttons of a viewport toolbar, in order.
 */
public class ViewportToolbarProp {
	public Vector<ToolbarButtonProp> buttonProps = new Vector<ToolbarButtonProp>();

	public void addButtonProp(ToolbarButtonProp prop) {
		buttonProps.add(prop);
	}
}
