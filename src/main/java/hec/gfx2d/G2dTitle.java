/*
 * Draws a plot's title in bold sans-serif, at a size clamped by TitleDrawProp, centred, left or
 * right according to its align code. The text comes from the title's own properties or, when that
 * is empty, from the owning panel's plot name. When nothing is to be drawn, the preferred size is
 * zero, so the layout gives the title no room.
 */
package hec.gfx2d;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;

/**
 * The title line of a plot panel. With no text of its own it shows the panel's plot name.
 */
public class G2dTitle extends JComponent {
	protected TitleDrawProp _drawProp = new TitleDrawProp();
	protected G2dPanel _panel;

	public G2dTitle(G2dPanel panel) {
		_panel = panel;
	}

	public String getText() {
		return _drawProp.text == null ? "" : _drawProp.text;
	}

	public void setText(String text) {
		_drawProp.text = text == null ? "" : text;
		revalidate();
		repaint();
	}

	public TitleDrawProp getProperties() {
		return _drawProp;
	}

	public void setProperties(TitleDrawProp prop) {
		if (prop != null) {
			_drawProp = prop;
			revalidate();
			repaint();
		}
	}

	String displayText() {
		String text = getText();
		if (text.length() == 0 && _panel != null && _panel.getPlotName() != null) {
			text = _panel.getPlotName();
		}
		return text;
	}

	private Font titleFont() {
		return new Font(Font.SANS_SERIF, Font.BOLD, _drawProp.effectiveFontSize());
	}

	@Override
	public Dimension getPreferredSize() {
		if (!_drawProp.drawTitle || displayText().length() == 0) {
			return new Dimension(0, 0);
		}
		FontMetrics fm = getFontMetrics(titleFont());
		return new Dimension(fm.stringWidth(displayText()) + 10, fm.getHeight() + 6);
	}

	public void paintGfx(Graphics g) {
		String text = displayText();
		if (!_drawProp.drawTitle || text.length() == 0) {
			return;
		}
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setFont(titleFont());
		g.setColor(_drawProp.color);
		FontMetrics fm = g.getFontMetrics();
		int w = fm.stringWidth(text);
		// Centre is the fallback, kept for any align other than 1 or 2; for example, a width of
		// 200 and text 80 wide gives x = 60.
		int x = (getWidth() - w) / 2;
		if (_drawProp.align == 1) {
			x = 5;
		} else if (_drawProp.align == 2) {
			x = getWidth() - w - 5;
		}
		// The baseline is 3 pixels below the top plus the ascent, which fits the 6 pixels of
		// padding added to the height in getPreferredSize.
		g.drawString(text, x, 3 + fm.getAscent());
	}

	@Override
	protected void paintComponent(Graphics g) {
		paintGfx(g);
	}
}
