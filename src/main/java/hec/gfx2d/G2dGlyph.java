package hec.gfx2d;

import java.awt.Graphics2D;

/**
 * A plot object placed in a viewport, with the line it is drawn with.
 */
public class G2dGlyph {
	private final G2dObject _object;
	private final G2dLine _line;

	public G2dGlyph(G2dObject object, G2dLineProperties props) {
		_object = object;
		_line = new G2dLine(props);
	}

	public G2dObject getG2dObject() {
		return _object;
	}

	public G2dLine getLine() {
		return _line;
	}

	void draw(Graphics2D g, G2dViewport vp) {
		if (_line.getProperties().visible) {
			_object.draw(g, vp, _line.getProperties());
		}
	}
}
