package hec.gfx2d;

/**
 * The line of a glyph; its properties can be replaced.
 */
public class G2dLine {
	private G2dLineProperties _props;

	public G2dLine(G2dLineProperties props) {
		_props = props;
	}

	public G2dLineProperties getProperties() {
		return _props;
	}

	public void setProperties(G2dLineProperties props) {
		if (props != null) {
			_props = props;
		}
	}
}
