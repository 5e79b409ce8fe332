package hec.io;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/** Shows the arrow cursor over the "..." button and the text cursor over the text. */
class FileChooserMotionHandler extends MouseMotionAdapter {
	private final FileChooserFieldUI ui;

	FileChooserMotionHandler(FileChooserFieldUI ui) {
		this.ui = ui;
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		boolean overButton = ui.ellipsesButton != null && ui.ellipsesButton.getBounds().contains(e.getPoint());
		ui.fileChooserField.setCursor(Cursor.getPredefinedCursor(overButton ? Cursor.DEFAULT_CURSOR : Cursor.TEXT_CURSOR));
	}
}
