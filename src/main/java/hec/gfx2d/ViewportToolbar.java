/*
 * Builds a non-floating row of toggle buttons from a ViewportToolbarProp and turns a click into a
 * mouse mode on the panel's viewports. Each button calls activate with its adapter class name.
 * activate takes the previous adapter off every viewport, makes the new one through its
 * no-argument constructor, and adds it as a mouse listener, a motion listener or both.
 */
package hec.gfx2d;

import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * Toolbar of mutually exclusive mouse modes. Selecting a button puts a new instance of its adapter
 * class on every viewport of the panel, replacing the previous mode's adapter.
 */
public class ViewportToolbar extends JToolBar {
	private final G2dPanel _panel;
	/**
	 * Holds the exact instance that was added, so the next activate can remove it; null while no
	 * mode is on.
	 */
	private Object _activeAdapter;

	public ViewportToolbar(G2dPanel panel) {
		_panel = panel;
		setFloatable(false);
	}

	public void configureToolbar(ViewportToolbarProp prop) {
		// Clearing first lets the toolbar be configured again without keeping the old buttons.
		removeAll();
		ButtonGroup group = new ButtonGroup();
		for (ToolbarButtonProp bp : prop.buttonProps) {
			JToggleButton button = new JToggleButton();
			ImageIcon up = icon(bp.up);
			if (up != null) {
				button.setIcon(up);
				ImageIcon on = icon(bp.on);
				if (on != null) {
					button.setSelectedIcon(on);
				}
			} else {
				// Without an icon, the button shows the class's simple name with the suffixes
				// stripped: "a.b.G2dZoomMouseAdapter" gives "Zoom". A null class name shows "?".
				String name = bp.adapter == null ? "?" : bp.adapter.substring(bp.adapter.lastIndexOf('.') + 1);
				button.setText(name.replace("MouseAdapter", "").replace("Adapter", "").replace("G2d", ""));
			}
			button.setToolTipText(bp.adapter);
			button.addActionListener(e -> activate(bp.adapter));
			group.add(button);
			add(button);
		}
		revalidate();
		repaint();
	}

	/** Installs a new adapter of the named class; a class that cannot be made leaves no mode. */
	void activate(String className) {
		for (G2dViewport vp : _panel.getViewports()) {
			if (_activeAdapter instanceof MouseListener) {
				vp.removeMouseListener((MouseListener) _activeAdapter);
			}
			if (_activeAdapter instanceof MouseMotionListener) {
				vp.removeMouseMotionListener((MouseMotionListener) _activeAdapter);
			}
		}
		// Clearing before the new instance is made means a failed creation leaves no adapter on
		// any viewport.
		_activeAdapter = null;
		try {
			_activeAdapter = Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (Exception | LinkageError e) {
			return;
		}
		for (G2dViewport vp : _panel.getViewports()) {
			if (_activeAdapter instanceof MouseListener) {
				vp.addMouseListener((MouseListener) _activeAdapter);
			}
			if (_activeAdapter instanceof MouseMotionListener) {
				vp.addMouseMotionListener((MouseMotionListener) _activeAdapter);
			}
		}
	}

	Object getActiveAdapter() {
		return _activeAdapter;
	}

	private static ImageIcon icon(String resource) {
		if (resource == null) {
			return null;
		}
		URL url = ViewportToolbar.class.getClassLoader().getResource(resource);
		return url == null ? null : new ImageIcon(url);
	}
}
