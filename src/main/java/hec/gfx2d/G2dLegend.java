/*
 * Legend row that collects the glyphs of all the panel's viewports, in viewport order. It sizes
 * itself at one text row per glyph, plus one for a non-empty legend name, and paints a colour
 * sample and the object name on each row.
 */
package hec.gfx2d;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Legend row of a G2dPanel: the legend name (if any), then a line sample and name per glyph.
 */
class G2dLegend extends JComponent {
	private final G2dPanel _panel;

	G2dLegend(G2dPanel panel) {
		_panel = panel;
	}

	private List<G2dGlyph> glyphs() {
		List<G2dGlyph> list = new ArrayList<G2dGlyph>();
		for (G2dViewport vp : _panel.getViewports()) {
			list.addAll(vp.getGlyphVector());
		}
		return list;
	}

	@Override
	public Dimension getPreferredSize() {
		FontMetrics fm = getFontMetrics(_panel.getPlotDefaults().axisFont);
		int rows = glyphs().size() + (hasHeader() ? 1 : 0);
		// For example, three glyphs and a header with a font height of 14 give 4 × 16 + 4 = 68
		// pixels; the width is fixed at 100.
		return new Dimension(100, rows * (fm.getHeight() + 2) + 4);
	}

	private boolean hasHeader() {
		String n = _panel.getLegendName();
		return n != null && n.length() > 0;
	}

	@Override
	protected void paintComponent(Graphics graphics) {
		Graphics2D g = (Graphics2D) graphics;
		g.setFont(_panel.getPlotDefaults().axisFont);
		FontMetrics fm = g.getFontMetrics();
		int y = 2 + fm.getAscent();
		if (hasHeader()) {
			g.setColor(_panel.getPlotDefaults().axisColor);
			g.drawString(_panel.getLegendName(), 10, y);
			y += fm.getHeight() + 2;
		}
		for (G2dGlyph glyph : glyphs()) {
			G2dLineProperties p = glyph.getLine().getProperties();
			g.setColor(p.lineColor);
			// The sample is 30 pixels wide, as thick as the line but at least 2 pixels, and
			// centred near the middle of the text ascent.
			g.fillRect(10, y - fm.getAscent() / 2 - 1, 30, Math.max(2, (int) p.lineWidth));
			g.setColor(_panel.getPlotDefaults().axisColor);
			// String.valueOf prints "null" when an object has no name.
			g.drawString(String.valueOf(glyph.getG2dObject().getName()), 48, y);
			y += fm.getHeight() + 2;
		}
	}
}
