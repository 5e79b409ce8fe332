package hec.gfx2d;

import hec.geometry.WorldRect;

import java.awt.Graphics2D;

/**
 * Something a plot viewport can draw: it has a name for the legend, world bounds for the axes, and
 * draws itself through the viewport's world-to-pixel mapping.
 */
public abstract class G2dObject {
	protected String _name = "";

	public String getName() {
		return _name;
	}

	public void setName(String name) {
		_name = name;
	}

	/**
	 * World extent (w, n, e, s) of the object; null when it has nothing to show.
	 */
	public abstract WorldRect getBounds();

	/**
	 * Draws the object in the viewport with the given line properties.
	 */
	public abstract void draw(Graphics2D g, G2dViewport viewport, G2dLineProperties props);

	@Override
	public String toString() {
		return getName();
	}
}
