/*
 * Positions only the ellipsesButton, flush against the right inset and spanning the inner height;
 * preferred and minimum sizes are simply the container's own.
 */
package hec.io;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/** Places the "..." button at the right end of a file chooser field, as tall as the text area. */
class FileChooserLayout implements LayoutManager {
	private final FileChooserFieldUI ui;

	FileChooserLayout(FileChooserFieldUI ui) {
		this.ui = ui;
	}

	@Override
	public void layoutContainer(Container parent) {
		if (ui.ellipsesButton == null) return;
		Insets in = parent.getInsets();
		int h = parent.getHeight() - in.top - in.bottom;
		// Width is the button's preferred width, capped at inner height plus 8 but never capped
		// below 20: with h 16 and preferred width 30, the width is 24.
		int w = Math.min(ui.ellipsesButton.getPreferredSize().width, Math.max(h + 8, 20));
		ui.ellipsesButton.setBounds(parent.getWidth() - in.right - w, in.top, w, h);
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		return parent.getPreferredSize();
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return parent.getMinimumSize();
	}

	@Override
	public void addLayoutComponent(String name, Component comp) {
	}

	@Override
	public void removeLayoutComponent(Component comp) {
	}
}
