package hec.util;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * A glass pane that dims the window, blocks the mouse and turns a spinner while active; its
 * own components (e.g. a Cancel button) stay usable.
 */
public class AnimatedWaitGlassPane extends JComponent {
	private static final long serialVersionUID = 1L;

	private Color _color = Color.BLACK;
	private int _angle;
	private final Timer _timer = new Timer(100, e -> {
		_angle = (_angle + 30) % 360;
		repaint();
	});

	public AnimatedWaitGlassPane() {
		addMouseListener(new MouseAdapter() { });
		setOpaque(false);
	}

	public void setColor(Color color) {
		_color = color;
	}

	/** Starts or stops the spinner (and shows or hides the pane). */
	public void setActive(boolean active) {
		if (active) _timer.start(); else _timer.stop();
		setVisible(active);
	}

	public boolean isActive() {
		return _timer.isRunning();
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f));
		g2.setColor(_color);
		g2.fillRect(0, 0, getWidth(), getHeight());
		g2.setComposite(AlphaComposite.SrcOver);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setStroke(new BasicStroke(4f));
		int r = 20, cx = getWidth() / 2, cy = getHeight() / 2 - 40;
		g2.drawArc(cx - r, cy - r, 2 * r, 2 * r, _angle, 270);
		g2.dispose();
	}
}
