package hec.io;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A double click in an editable-looking file chooser field opens its chooser dialog. */
class FileChooserMouseHandler extends MouseAdapter {
	private final FileChooserFieldUI ui;

	FileChooserMouseHandler(FileChooserFieldUI ui) {
		this.ui = ui;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2 && ui.fileChooserField.isEnabled()) ui.fileChooserField.displayFileChooserDialog();
	}
}
